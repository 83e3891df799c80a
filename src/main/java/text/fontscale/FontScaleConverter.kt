package text.fontscale

import diagnostics.Logger2
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Best effort converter for mapping non-linear SP↔DP scaling at runtime.
 *
 * Allows mapping SP values to DP values and vice versa, using piecewise linear interpolation across the given reference points.
 */
class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray,
) : FontScaler {
    init {
        // Both arrays must be non-empty, because interpolate indexes the last element and would
        // otherwise go out of bounds.
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            Logger2.fail("Array lengths must match and be nonzero")
        }
    }

    /**
     * Both arrays serve as binary-search keys, so each must be sorted ascending.
     */
    override fun dpToSp(dp: Float): Float {
        return interpolate(dp, toDpValues, fromSpValues)
    }

    override fun spToDp(sp: Float): Float {
        return interpolate(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false

        val that = other

        return Arrays.equals(this.fromSpValues, that.fromSpValues) &&
                Arrays.equals(toDpValues, that.toDpValues)
    }

    override fun hashCode(): Int {
        var result = Arrays.hashCode(fromSpValues)
        result = 31 * result + Arrays.hashCode(toDpValues)
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + Arrays.toString(fromSpValues) +
                ", toDpValues=" + Arrays.toString(toDpValues) +
                '}'
    }

    companion object {
        private fun interpolate(
            input: Float,
            fromValues: FloatArray,
            toValues: FloatArray
        ): Float {
            // Only the magnitude is looked up, then the sign is restored, so negative inputs
            // mirror positive ones and zero maps to zero.
            val value = abs(input)
            val sign = Math.signum(input)
            // check for an exact match to an input point first
            val exactMatchIndex = Arrays.binarySearch(fromValues, value)
            if (exactMatchIndex >= 0) {
                return sign * toValues[exactMatchIndex]
            }

            // The binary search returns -(insertion point) - 1, so this is the index of the last
            // point below value; -1 means below the first point.
            val lowerMatchIndex = -(exactMatchIndex + 1) - 1

            if (lowerMatchIndex >= fromValues.size - 1) {
                // see if input has exceeded max point. if yes, we need to linearly
                // interpolate with final point plus a line through 0
                val spLast = fromValues[fromValues.size - 1]
                val dpLast = toValues[fromValues.size - 1]
                // Guards the division by spLast.
                if (spLast == 0f) return 0.0f
                // Past the last point, values follow the line through the origin, e.g. last
                // 100→200 maps 150 to 300.
                return sign * (dpLast / spLast) * value
            }

            // below the first point the segment starts at the origin
            var spMax = if (lowerMatchIndex == -1) (fromValues[0]) else (fromValues[lowerMatchIndex + 1])
            var spMin = if (lowerMatchIndex == -1) 0f else (fromValues[lowerMatchIndex])
            var dpMax = if (lowerMatchIndex == -1) (toValues[0]) else (toValues[lowerMatchIndex + 1])
            val dpMin = if (lowerMatchIndex == -1) 0f else (toValues[lowerMatchIndex])

            // Equal endpoints would divide by zero, so the segment's lower value is used.
            var ratio = if (spMin == spMax) {
                0.0f
            } else {
                (value - spMin) / (spMax - spMin)
            }
            // clamp to 0..1 range
            ratio = max(0.0f, min(1.0f, ratio))
            // With points 10→20 and 20→30, input 15 gives ratio 0.5 and 25. Below a first point of
            // 8→12, input 4 gives 6.
            return sign * (dpMin + (dpMax - dpMin) * ratio)
        }
    }
}
