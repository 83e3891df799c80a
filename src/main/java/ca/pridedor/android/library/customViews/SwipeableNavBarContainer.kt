/*
 * Lets the user drag the dashboard's bottom-nav indicator sideways and drop it on one of four
 * tabs. onInterceptTouchEvent watches raw events, starts a velocity tracker on down, and takes
 * over the gesture once horizontal travel passes the touch slop. onTouchEvent then moves the
 * activity's indicator with the finger, clamped to the min and max translation. On release it
 * picks a tab from fling speed or indicator position and switches the activity's fragment.
 * touchStartX, dragging and velocityTracker are shared by the two methods, and the swipe listener
 * is cast to DashboardListener to reach the activity that owns the indicator and fragments.
 */
package ca.pridedor.android.library.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.dialogs.DashboardRegisterDialog
import app.events.UserState
import app.tasks.DashboardListener
import ca.pridedor.android.ochapowace.R
import listeners.SwipeListener
import kotlin.math.abs

class SwipeableNavBarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Renames the generated setter for JVM callers so it does not clash with setSwipeListener
     * below.
     */
    @set:JvmName("assignSwipeListener")
    var swipeListener: SwipeListener? = null
    private var touchStartX = 0f
    /**
     * Indicator translation at the moment a drag began; drag deltas are added to this.
     */
    var indicatorStartTranslationX = 0f
    /**
     * Clamp bounds for the indicator; the default maximum leaves the right side unbounded until
     * set.
     */
    var minTranslationX = 0f
    var maxTranslationX = Float.MAX_VALUE

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun setMinTranslationX(value: Int) {
        minTranslationX = value.toFloat()
    }

    fun setMaxTranslationX(value: Int) {
        maxTranslationX = value.toFloat()
    }
    /**
     * Minimum travel in pixels before a touch counts as a drag instead of a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var dragging = false

    private var velocityTracker: VelocityTracker? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With no listener, or while the activity shows an error, touches pass to the children
        // untouched.
        val listener = swipeListener ?: return false
        if ((listener as DashboardListener).activity.errorVisible) return false

        when (ev.actionMasked) {
            // Raw screen X is used so the reference point does not shift as the indicator moves.
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.rawX
                dragging = false
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev) // 記錄速度

                val deltaX = abs(ev.rawX - touchStartX)
                // Only the first crossing of the slop starts a drag, stopping any running
                // indicator animation and recording its current position.
                if (!dragging && deltaX > touchSlop) {
                    dragging = true
                    swipeListener?.let { listener ->
                        (listener as DashboardListener).activity.let { activity ->
                            activity.indicatorAnimator?.cancel()
                            activity.binding.navBarContainer.indicatorStartTranslationX = activity.navIndicator.translationX
                        }
                    }
                    // Returning true steals the gesture from the children, and later events go to
                    // onTouchEvent.
                    return true
                }
            }

            // A finished or cancelled gesture that never became a drag just resets state.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                dragging = false
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside a drag the container behaves as a plain FrameLayout.
        if (!dragging) return super.onTouchEvent(event)

        velocityTracker?.addMovement(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - touchStartX
                // Finger offset since touch-down is added to the recorded start and clamped, e.g.
                // start 100, delta -150, min 0 gives 0.
                val newX = (indicatorStartTranslationX + deltaX).coerceIn(minTranslationX, maxTranslationX)

                swipeListener?.let {
                    (it as DashboardListener).activity.navIndicator.translationX = newX
                }
            }

            MotionEvent.ACTION_UP -> {
                // Velocity is computed in pixels per second.
                velocityTracker?.computeCurrentVelocity(1000)
                val velocityX = velocityTracker?.xVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                dragging = false

                swipeListener?.let { it0 ->
                    (it0 as DashboardListener).activity.let { activity ->
                        val navBar = activity.binding.dashboardBottomNav
                        // For a 400px bar at density 1, indicatorOffset is 8 and indicatorWidth is
                        // 400/4 - 8 = 92.
                        val indicatorOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, activity.resources.displayMetrics).toInt()
                        val indicatorWidth = navBar.width / 4 - 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, activity.resources.displayMetrics).toInt()
                        // Centre of the indicator, used to decide which quarter of the bar it is
                        // over.
                        val currentX = activity.navIndicator.translationX + indicatorWidth / 2f

                        // A fling faster than maxSwipeDistance steps one tab in its direction,
                        // capped to 0..3; otherwise the centre picks the quarter, e.g. translation
                        // 150 gives centre 196 and (196 - 8) / 100 = 1.88, so index 1.
                        var targetIndex = if (abs(velocityX) > activity.maxSwipeDistance) {
                            if (velocityX > 0) (activity.currentIndicatorIndex + 1).coerceAtMost(3)
                            else (activity.currentIndicatorIndex - 1).coerceAtLeast(0)
                        } else {
                            ((currentX - indicatorOffset) / (navBar.width / 4)).toInt().coerceIn(0, 3)
                        }

                        // Tab 2 needs a registered user: others get the register dialog and the
                        // indicator snaps back.
                        if (targetIndex == 2 && activity.userType != UserState.REGISTERED) {
                            DashboardRegisterDialog(activity).apply {
                                source = "tap_likes"
                                show(activity.supportFragmentManager, null)
                            }
                            activity.moveNavIndicator(activity.currentIndicatorIndex, true)
                            return true
                        }

                        // Landing on the current tab just re-centres the indicator.
                        if (targetIndex == activity.currentIndicatorIndex) {
                            activity.moveNavIndicator(activity.currentIndicatorIndex, true)
                            return true
                        }

                        // The index is stored before moving, so the activity already sees the new
                        // tab.
                        activity.currentIndicatorIndex = targetIndex
                        activity.moveNavIndicator(targetIndex, true)
                        // indicatorReady is set to true only while the selected item and fragment
                        // change, and set back to false after.
                        activity.indicatorReady = true

                        when (targetIndex) {
                            0 -> {
                                activity.binding.dashboardBottomNav.selectedItemId = R.id.homeFragment
                                activity.binding.dashboardToolbar.setShowSearchButton(true)
                                activity.showHomeFragment()
                            }
                            1 -> {
                                activity.binding.dashboardBottomNav.selectedItemId = R.id.calendarFragment
                                activity.showCalendarFragment()
                            }
                            2 -> {
                                activity.binding.dashboardBottomNav.selectedItemId = R.id.likedFragment
                                activity.showLikedFragment()
                            }
                            3 -> {
                                activity.binding.dashboardBottomNav.selectedItemId = R.id.profileFragment
                                activity.showProfileFragment()
                            }
                        }

                        activity.indicatorReady = false
                    }
                }
            }

            // A cancelled drag leaves the selection as it was and animates the indicator back to
            // it.
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                velocityTracker?.recycle()
                velocityTracker = null

                // snap the indicator back to the current item
                swipeListener?.let {
                    (it as DashboardListener).activity.moveNavIndicator(it.activity.currentIndicatorIndex, true)
                }
            }
        }
        // During a drag every event is consumed so the children never see it.
        return true
    }

}
