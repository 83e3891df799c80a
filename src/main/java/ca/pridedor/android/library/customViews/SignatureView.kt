/*
 * Captures a finger-drawn signature as a list of strokes and renders them onto an offscreen
 * bitmap. Each touch-down appends a new FingerPath with a fixed black 6dp stroke to paths, and
 * later move events extend that same Path object in place. onDraw clears the bitmap to white,
 * repaints every stored path into it, then copies the bitmap to the view's canvas. The bitmap only
 * exists once onSizeChanged has run, so drawing depends on layout having sized the view first.
 * setPaths swaps in a saved stroke list and redraws.
 */
package ca.pridedor.android.library.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import ca.pridedor.android.library.models.FingerPath
import listeners.SignatureListener
import kotlin.math.abs

class SignatureView : View
{
    // Offscreen buffer created in onSizeChanged; it is repainted in full on every onDraw.
    private lateinit var bitmap: Bitmap
    private lateinit var canvas: Canvas
    // Last point accepted into the current stroke, used both as the quadratic control point and
    // for the movement threshold.
    private var lastX = 0f
    private var lastY = 0f
    private var currentPath = Path()
    private var strokeStarted = false
    // Shared stroke paint; its color and width are overwritten per path in onDraw.
    private val paint = Paint()
    private val strokeColor: Int
    private val strokeWidth: Float
    private val bitmapPaint: Paint
    // Every stroke drawn so far, in touch order; the last entry holds the same Path that
    // currentPath points to while a finger is down.
    val paths = ArrayList<FingerPath>()

    // The listener is not kept: reads always give null
    var listener: SignatureListener?
        get() = null
        set(value)
        {
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        strokeColor = Color.BLACK
        // 6dp in pixels, e.g. 18px on a density-3 screen.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics)
        bitmapPaint = Paint(Paint.DITHER_FLAG)

        paint.apply {
            isAntiAlias = true
            isDither = true
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            xfermode = null
            alpha = 0xff
        }
    }

    override fun onDraw(canvas: Canvas)
    {
        canvas.let {
            it.save()

            // Clearing to white first keeps paths already on the bitmap from piling up across
            // frames.
            this.canvas.drawColor(Color.WHITE)

            // draw lines
            paths.forEach { fp ->
                paint.color = fp.color
                paint.strokeWidth = fp.strokeWidth
                paint.maskFilter = null

                this.canvas.drawPath(fp.path, paint)
            }

            // Paths go to the bitmap first, and the bitmap reaches the screen only here.
            it.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            it.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new bitmap replaces the old one on each size change; strokes survive because they are
        // kept as paths and redrawn.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        event.let {
            val x = it.x
            val y = it.y

            when (it.action)
            {
                MotionEvent.ACTION_DOWN -> {
                    strokeStarted = true
                    // The new Path is stored in the FingerPath before any points are added, so
                    // later moves show up in paths without adding it again.
                    currentPath = Path()
                    val fp = FingerPath(strokeColor, strokeWidth, currentPath)
                    paths.add(fp)

                    currentPath.reset()
                    currentPath.moveTo(x, y)
                    lastX = x
                    lastY = y
                    invalidate()
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(x - lastX)
                    val dy = abs(y - lastY)
                    // Moves of under 4px on both axes are dropped to keep the stroke smooth and
                    // short.
                    if (dx >= 4 || dy >= 4)
                    {
                        // Curves toward the midpoint with the previous point as control, e.g. last
                        // (10,10) and new (20,14) give end point (15,12).
                        currentPath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2)
                        lastX = x
                        lastY = y
                    }
                    invalidate()
                }

                MotionEvent.ACTION_UP -> {
                    // Closes the stroke at the last accepted point, which can lie up to 4px short
                    // of where the finger lifted.
                    currentPath.lineTo(lastX, lastY)
                    invalidate()
                }
            }
        }

        // Claiming every event keeps the move and up events coming to this view after the down.
        return true
    }

    // Copies the given entries into paths, so later changes to the caller's list do not affect the
    // view.
    fun setPaths(list: ArrayList<FingerPath>)
    {
        paths.clear()
        paths.addAll(list)
        invalidate()
    }
}
