// Stand-in for the kpstv swipe-dismiss image library (not served by any reachable registry):
// only the members the app and its layout use. A FrameLayout showing rootImageView; dragging the
// image up or down moves it, releasing it past a threshold calls the dismiss listener, otherwise
// it springs back.
package com.kpstv.dismiss.image

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.abs

class SwipeDismissImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface SwipeDismissListener {
        fun onDismiss()
    }

    /** The image being shown and dragged; it lies beneath the layout's own children. */
    val rootImageView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private var listener: SwipeDismissListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var dragging = false

    init {
        addView(rootImageView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setSwipeDismissListener(listener: SwipeDismissListener?) {
        this.listener = listener
    }

    /** A release past a quarter of the height dismisses. */
    private fun threshold(): Float = height / 4f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (!dragging && abs(ev.rawY - downY) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                rootImageView.translationY = event.rawY - downY
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(rootImageView.translationY) > threshold()) {
                    listener?.onDismiss()
                } else {
                    rootImageView.animate().translationY(0f).setDuration(200L).start()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
