/*
 * Abstract base for path interpolation whose companion loads the androidx.graphics.path native
 * library when the class is first initialized.
 */
package path.curves

import android.graphics.Path

abstract class CurvePathInterpolator(
    path: Path,
    pointsAsQuadraticsOrCubics: PathApproximationMode = PathApproximationMode.AsQuadratics,
    curvePrecision: Float = 0.25f
) {

    companion object {
        init {
            // Load the native library
            System.loadLibrary("androidx.graphics.path")
        }

    }

}
