/*
 * Implements a render layer for a Compose view whose transform, clip, outline and drawing live in
 * a platform node: RenderNodeLayer from Android Q onward, LegacyLayer below it.
 * updateLayerProperties receives flag-masked property scopes, copies only the flagged values into
 * the node, and then either marks the layer dirty or just tells the parent to redraw. drawLayer
 * records the display list through updateDisplayList on hardware canvases, or replays the draw
 * block directly on software canvases. A shared MatrixCache holds the node matrix and its inverse,
 * and it is invalidated whenever position, size or transform properties change. Every change of
 * the dirty flag goes through setDirty, which reports it to the owner view.
 */
package app.dispatch

import android.graphics.Matrix
import android.os.Build
import androidx.compose.ui.platform.AndroidComposeView
import androidx.datastore.preferences.protobuf.v1_2
import drawing.DrawParams
import geometry.MutableRect
import geometry.Offset
import graphics.CanvasBuilder
import graphics.ComposeCanvas
import graphics.LayerPaint
import graphics.MatrixUtils
import graphics.ScopeBuilder
import graphics.ScopeDefaults
import graphics.TransformOrigin
import graphics.toNativeCanvas
import kotlin.math.round
import node.RenderLayer

internal class ViewLayer(
    private val ownerView: AndroidComposeView,
    private var drawBlock: ((ComposeCanvas, DrawParams?) -> Unit)?,
    private var invalidateCallback: (() -> Unit)?
) : RenderLayer {
    /**
     * Set by destroy and cleared by reuse; while it is true, invalidate, resize and
     * updateLayerProperties do not mark the layer dirty.
     */
    private var isDestroyed = false
    /**
     * True while the recorded drawing is out of date; it changes only through setDirty, so the
     * owner view hears of every flip.
     */
    private var isDirty = false
    /**
     * Pivot fractions read with TransformOrigin.pivotFractionX/Y; resize and updateLayerProperties
     * multiply them by the node size to get pivot pixels.
     */
    private var transformOrigin: Long = TransformOrigin.Center

    // Scope fields left over from the previous property update
    private var changedFlags: Int = 0

    /**
     * Bounds clipping starts off; updateLayerProperties turns it on only when the scope clips with
     * the default shape.
     */
    private val renderNode: LayerNode =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RenderNodeLayer(ownerView)
        } else {
            LegacyLayer(ownerView)
        }.apply {
            initialize()
            clipToBounds = false
        }

    /**
     * Supplies the outline, the manual clip path and the outline hit test used for shapes other
     * than the default.
     */
    private val outlineHelper: OutlineHelper = OutlineHelper()
    /**
     * Set by each hardware draw from the node's elevation; updateLayerProperties invokes the
     * parent callback only while it is false.
     */
    private var drawnWithLayer = false
    /**
     * Created on the first software draw with alpha below 1 and reused after that.
     */
    private var layerPaint: LayerPaint? = null
    private val matrixCache = MatrixCache(getMatrix)
    private val layerContext = CanvasBuilder()

    /**
     * Maps the given [rect] through the layer matrix, or through its inverse when [inverse] is set.
     */
    override fun inverseTransform(rect: MutableRect, inverse: Boolean) {
        with(matrixCache) {
            if (inverse) {
                // The inverse is recomputed only when it is marked dirty, so repeated mappings
                // between invalidations reuse it.
                if (isInverseDirty) {
                    isInverseValid = v1_2.G(getMatrix(renderNode), inverseMatrix)
                    isInverseDirty = false
                }
                val inverse = if (isInverseValid) inverseMatrix else null
                // With no valid inverse, the rect collapses to all zeros instead of being left
                // unmapped.
                if (inverse == null) {
                    rect.left = 0F
                    rect.top = 0F
                    rect.right = 0F
                    rect.bottom = 0F
                } else if (!isIdentity) {
                    MatrixUtils.mapRect(inverse, rect)
                }
            } else {
                val matrix = getMatrix(renderNode)
                // Mapping is skipped when the cache reports an identity matrix, because the rect
                // would not change.
                if (!isIdentity) {
                    MatrixUtils.mapRect(matrix, rect)
                }
            }
        }
    }

    /**
     * Maps the given [offset] through the layer matrix, or through its inverse when [inverse] is set.
     */
    override fun mapOffset(offset: Long, inverse: Boolean): Long {
        with(matrixCache) {
            // Map the offset via the matrix
            return if (inverse) {
                if (isInverseDirty) {
                    isInverseValid = v1_2.G(getMatrix(renderNode), inverseMatrix)
                    isInverseDirty = false
                }
                val inverse = if (isInverseValid) inverseMatrix else null
                // With no valid inverse the result is Offset.Unspecified rather than the input
                // offset.
                if (inverse == null) {
                    Offset.Unspecified
                } else if (!isIdentity) {
                    MatrixUtils.map(inverse, offset)
                } else {
                    offset
                }
            } else {
                val matrix = getMatrix(renderNode)
                if (!isIdentity) {
                    MatrixUtils.map(matrix, offset)
                } else {
                    offset
                }
            }
        }
    }

    /**
     * Resize the graphics layer
     */
    override fun resize(size: Long) {
        // Width and height are packed into the high and low 32 bits
        val width = (size shr 32).toInt()
        // For example, a size of (100 shl 32) or 40 gives a width of 100 and a height of 40.
        val height = (size and 0xffffffffL).toInt()
        renderNode.apply {
            pivotX = TransformOrigin.pivotFractionX(transformOrigin) * width
            pivotY = TransformOrigin.pivotFractionY(transformOrigin) * height
            // The outline, dirty mark and matrix reset happen only when setPosition returns true,
            // so a call with an unchanged size does no work.
            if (setPosition(left, top, left + width, top + height)) {
                setOutline(outlineHelper.outline)
                if (!isDirty && !isDestroyed) {
                    ownerView.invalidate()
                    setDirty(true)
                }
                matrixCache.invalidate()
            }
        }
    }

    /**
     * Puts a destroyed layer back into the state of a fresh one: both matrices reset with the
     * cache marked identity and clean, the layer clean and live, the centre origin restored, and
     * the new draw block and parent callback installed.
     */
    override fun reuse(
        drawBlock: ((ComposeCanvas, DrawParams?) -> Unit)?,
        invalidateParentLayer: (() -> Unit)?
    ) {
        matrixCache.isDirty = false
        matrixCache.isInverseDirty = false
        matrixCache.isIdentity = true
        matrixCache.isInverseValid = true
        MatrixUtils.reset(matrixCache.matrix)
        MatrixUtils.reset(matrixCache.inverseMatrix)
        setDirty(false)
        isDestroyed = false
        drawnWithLayer = false
        transformOrigin = TransformOrigin.Center
        this.drawBlock = drawBlock
        invalidateCallback = invalidateParentLayer
    }

    /**
     * Discards the recorded display list and both callbacks, so the layer draws nothing until
     * reuse supplies new ones.
     */
    override fun destroy() {
        with(renderNode) {
            if (isValid) {
                discardDisplayList()
            }
        }
        drawBlock = null
        invalidateCallback = null
        isDestroyed = true
        setDirty(false)
        ownerView.B(this)
    }

    override fun updateLayerProperties(scope: ScopeBuilder) {
        // Each bit of the mask guards one property, so only the properties flagged in this scope
        // or the previous one are written to the node.
        val changedFlags = scope.changedFlags or changedFlags
        if ((changedFlags and 0x1000) != 0) {
            transformOrigin = scope.transformOrigin
        }
        val renderNode = renderNode
        val clipPath = outlineHelper
        // Read before the clip flags change, so the later check can tell whether manual clipping
        // was switched on or off.
        val wasClippingManually =
            renderNode.clipToOutline && clipPath.requiresManualClip
        if ((changedFlags and 0x1) != 0) {
            renderNode.scaleX = scope.scaleX
        }
        if ((changedFlags and 0x2) != 0) {
            renderNode.scaleY = scope.scaleY
        }
        if ((changedFlags and 0x4) != 0) {
            renderNode.alpha = scope.alpha
        }
        if ((changedFlags and 0x8) != 0) {
            renderNode.translationX = scope.translationX
        }
        if ((changedFlags and 0x10) != 0) {
            renderNode.translationY = scope.translationY
        }
        if ((changedFlags and 0x20) != 0) {
            renderNode.shadowElevation = scope.shadowElevation
        }
        if ((changedFlags and 0x40) != 0) {
            renderNode.ambientShadowColor = ScopeDefaults.toColor(scope.ambientShadowColor)
        }
        if ((changedFlags and 0x80) != 0) {
            renderNode.spotShadowColor = ScopeDefaults.toColor(scope.spotShadowColor)
        }
        if ((changedFlags and 0x400) != 0) {
            renderNode.rotationZ = scope.rotationZ
        }
        if ((changedFlags and 0x100) != 0) {
            renderNode.rotationX = scope.rotationX
        }
        if ((changedFlags and 0x200) != 0) {
            renderNode.rotationY = scope.rotationY
        }
        if ((changedFlags and 0x800) != 0) {
            renderNode.cameraDistance = scope.cameraDistance
        }
        if ((changedFlags and 0x1000) != 0) {
            // The pivot is recomputed from the node's current size; after that, resize keeps it in
            // step with size changes.
            renderNode.pivotX = TransformOrigin.pivotFractionX(transformOrigin) * renderNode.width
            renderNode.pivotY = TransformOrigin.pivotFractionY(transformOrigin) * renderNode.height
        }
        // Non-default shapes clip through the outline and the default shape clips to plain bounds,
        // so at most one of the two node flags is ever set.
        val wantsManualClipping = (scope.clip && scope.shape !== ScopeDefaults.Default)
        // Shape or clip changed
        if ((changedFlags and 0x6000) != 0) {
            with(renderNode) {
                clipToOutline = wantsManualClipping
                clipToBounds = scope.clip && scope.shape === ScopeDefaults.Default
            }
        }
        if ((changedFlags and 0x20000) != 0) {
            renderNode.renderEffect = scope.renderEffect
        }
        if ((changedFlags and 0x8000) != 0) {
            renderNode.compositingStrategy = scope.compositingStrategy
        }

        // update returns whether the shape changed, and any outline it marks dirty is then pushed
        // to the node.
        val shapeChanged = clipPath.update(
            scope.outline,
            scope.alpha,
            wantsManualClipping,
            scope.shadowElevation,
            scope.size
        )
        if (clipPath.isOutlineDirty) {
            renderNode.setOutline(clipPath.outline)
        }

        val hasManualShapeClipping = wantsManualClipping && clipPath.requiresManualClip
        // The clip path is recorded into the display list, so a full redraw is needed when manual
        // clipping starts, stops or changes shape; otherwise only the parent is told, through
        // onDescendantInvalidated on O and later.
        if (wasClippingManually != hasManualShapeClipping ||
            hasManualShapeClipping && shapeChanged
        ) {
            if (!isDirty && !isDestroyed) {
                ownerView.invalidate()
                setDirty(true)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ownerView.parent?.onDescendantInvalidated(ownerView, ownerView)
            } else {
                ownerView.invalidate()
            }
        }

        // If the last hardware draw used no layer scope but the node now has elevation, the parent
        // layer is invalidated.
        if (!drawnWithLayer &&
            renderNode.elevation > 0.0f
        ) {
            invalidateCallback?.invoke()
        }

        // Scale, translation, rotation, camera distance and transform origin affect the matrix
        val matrixResetMask = 0x1f1b
        // 0x1f1b covers 0x1, 0x2, 0x8, 0x10 and 0x100 through 0x1000, leaving out alpha (0x4) and
        // the shadow bits 0x20 to 0x80, so a change to alpha alone keeps the cached matrix.
        if ((changedFlags and matrixResetMask) != 0) {
            matrixCache.invalidate()
        }
        this.changedFlags = scope.changedFlags
    }

    override fun drawLayer(canvas: ComposeCanvas, drawParams: DrawParams?) {
        val nativeCanvas = canvas.toNativeCanvas()
        // Hardware canvases draw the recorded node, while software canvases replay the draw block
        // directly.
        if (nativeCanvas.isHardwareAccelerated) {
            updateDisplayList()
            // When elevation is above zero, the node is drawn inside a layer scope, and the flag
            // is kept for updateLayerProperties.
            drawnWithLayer = renderNode.elevation > 0f
            if (drawnWithLayer) {
                canvas.enterLayerScope()
            }
            renderNode.drawToCanvas(nativeCanvas)
            if (drawnWithLayer) {
                canvas.exitLayerScope()
            }
        } else {
            val left = renderNode.left.toFloat()
            val top = renderNode.top.toFloat()
            val right = renderNode.right.toFloat()
            val bottom = renderNode.bottom.toFloat()

            if (renderNode.alpha < 1) {
                val paint = layerPaint ?: LayerPaint().also {
                    layerPaint = it
                }
                // For example, an alpha of 0.5 gives round(127.5) = 128, applied through saveLayer
                // over the node bounds.
                paint.paint.alpha = round(renderNode.alpha * 255f).toInt()
                nativeCanvas.saveLayer(left, top, right, bottom, paint.paint)
            } else {
                canvas.save()
            }

            // The position is applied before the matrix, so the matrix acts in the node's own
            // coordinates.
            canvas.translate(left, top)
            canvas.concat(matrixCache.getMatrix(renderNode))

            // A clip flag of either kind makes the outline helper clip the canvas before drawing.
            if (renderNode.clipToOutline || renderNode.clipToBounds) {
                outlineHelper.clipCanvas(canvas)
            }

            drawBlock?.invoke(canvas, null)
            canvas.restore()
            // A software draw records no display list, yet it still leaves the layer clean.
            setDirty(false)
        }
    }

    override fun move(position: Long) {
        with(renderNode) {
            val oldLeft = this.left
            val oldTop = this.top
            // x and y are packed into the high and low 32 bits
            val left = (position shr 32).toInt()
            val top = (position and 0xffffffffL).toInt()
            // Returning early when the position is unchanged avoids invalidating the view and
            // resetting the matrix cache.
            if (oldLeft == left && oldTop == top) return

            // The node is shifted by the difference: for example, moving left from 10 to 25 calls
            // offsetLeftAndRight(15).
            if (oldLeft != left) offsetLeftAndRight(left - oldLeft)
            if (oldTop != top) offsetTopAndBottom(top - oldTop)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ownerView.parent?.onDescendantInvalidated(ownerView, ownerView)
            } else {
                ownerView.invalidate()
            }
            matrixCache.invalidate()
        }
    }

    override fun getUnderlyingMatrix(): FloatArray {
        // Returns the matrix held by matrixCache for the current node.
        return matrixCache.getMatrix(renderNode)
    }

    override fun updateDisplayList() {
        // Drawing is recorded only when the layer is dirty or the node has no valid display list,
        // for example after destroy discarded it.
        if (isDirty || !renderNode.isValid) {
            val clipPath =
                if (renderNode.clipToOutline && outlineHelper.requiresManualClip) {
                    outlineHelper.updateCacheIfNeeded()
                    outlineHelper.clipPath
                } else {
                    null
                }

            drawBlock?.let {
                renderNode.drawInto(layerContext, clipPath, DrawBlockWrapper(it, 1))
            }
            setDirty(false)
        }
    }

    override fun isInLayer(position: Long): Boolean {
        // The position holds two floats packed as raw bits
        val x = Float.fromBits((position shr 32).toInt())
        val y = Float.fromBits((position and 0xffffffffL).toInt())

        with(renderNode) {
            // The bounds test uses half-open ranges [0, width) and [0, height), so x equal to
            // width is outside; with neither clip set, every point counts as inside.
            if (clipToBounds) {
                return 0f <= x && x < width && 0f <= y && y < height
            } else if (clipToOutline) {
                return outlineHelper.isInOutline(position)
            }
        }

        return true
    }

    override fun invalidate() {
        // Only the first call after a clean state invalidates the owner view; later calls do
        // nothing until a draw or reuse clears the flag.
        if (!isDirty && !isDestroyed) {
            ownerView.invalidate()
            setDirty(true)
        }
    }

    private fun setDirty(dirty: Boolean) {
        // The owner view is called only when the value actually flips, so repeated calls with the
        // same value cost nothing.
        if (dirty != this.isDirty) {
            this.isDirty = dirty
            ownerView.t(this, dirty)
        }
    }

    companion object {
        /**
         * Fills the given Matrix from the node; MatrixCache receives this function when it is
         * built.
         */
        val getMatrix: (LayerNode, Matrix) -> Unit = { node, matrix -> node.getMatrix(matrix) }
    }
}
