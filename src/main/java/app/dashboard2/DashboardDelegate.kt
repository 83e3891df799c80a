/*
 * Acts as one shared callback object that can serve as an error consumer, a mapping function, a
 * predicate, a content-info builder, a collapsed-size provider for an
 * ExtendedFloatingActionButton, a keyboard helper or a menu-item listener. The constructor fixes
 * [type] and [delegate], and each method casts [delegate] to the class it expects before
 * forwarding work to it. Only accept, apply, n and v branch on [type]; the other methods rely on
 * the caller having built the instance around the matching delegate. If that pairing is wrong, the
 * cast fails with a ClassCastException at call time.
 */
package app.dashboard2

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.RecyclerView
import app.events.UserState
import b8.d_2
import app.ui.callbacks.DashboardPermissionCallback
import ca.pridedor.android.ochapowace.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.brimelio.BrimeLio
import hb.ma_2
import i7.g_2
import java.util.Arrays
import java.util.Collections
import java.util.Comparator
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeUnit
import k.i0_2
import o.i_2
import o.k_2
import p.h_2
import app.dialogs.DashboardRegisterDialog
import u7.q_2
import v6.j_2
import v6.l
import w2.e_2
import wa.r_2
import wa.v_2
import za.f_2
import za.n_2
import za.o_2

/**
 * Shared implementation of many small callbacks; [type] selects the behaviour
 * and [delegate] holds the wrapped object.
 */
class DashboardDelegate : n_2<Any?, Any?>, o_2<Any?>, f_2<Any?>, e7.b_2, za.c_2<Any?, Any?, Any?>, g_2, i_2, h_2,
    q7.g_2, x7.a_2, v6.h_2<Any?>, e_2, j_2<Any?, Void?> {

    companion object {

        @Volatile
        @JvmField
        var sharedInstance: DashboardDelegate? = null
    }

    /**
     * This value picks the branch in accept, apply, n and v; each of those treats any value it
     * does not name as the default case.
     */
    @JvmField
    val type: Int

    /**
     * This field never changes after construction, and each method casts it to its own expected
     * class.
     */
    @JvmField
    val delegate: Any?

    constructor(type: Int) {
        this.type = type
        // Only type 11 gets an fa.b_2 built with 100, which is what matchesPattern casts to; every
        // other type in this constructor starts with an empty HashSet.
        delegate = when (type) {
            11 -> fa.b_2(100)
            else -> HashSet<Any?>()
        }
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        delegate = target
    }

    /**
     * The type is fixed at 25 and the parent is stored as the delegate. The dependency is only
     * checked for null, which throws a NullPointerException at construction, and is not kept.
     */
    constructor(dependency: v6.o_2?, parent: DashboardDelegate?) {
        type = 25
        delegate = parent
        Objects.requireNonNull(dependency)
    }

    /**
     * The extra argument is accepted but not stored.
     */
    constructor(type: Int, target: Any?, extra: Any?) {
        this.type = type
        delegate = target
    }

    /**
     * The type is fixed at 27 because build, c, d and setExtras all cast the delegate to
     * ContentInfo.Builder, so t7.h_2.e must supply one.
     */
    constructor(data: ClipData?, source: Int) {
        type = 27
        delegate = t7.h_2.e(data, source)
    }

    constructor(content: w2.h_2) {
        type = 27
        t7.h_2.j()
        val info = content.a.o()
        Objects.requireNonNull(info)
        delegate = t7.h_2.f(info)
    }

    private fun ignoreMenu(menu: k_2?) {}

    /**
     * This unwraps two levels: the delegate must itself be a DashboardDelegate whose own delegate
     * is an l. The result argument is ignored.
     */
    override fun a(result: Any?) {
        ((delegate as DashboardDelegate).delegate as l).a.r()
    }

    /**
     * In both branches the value is cast to Throwable. Type 8 checks it for null before wrapping
     * it for the stored consumer, and every other type forwards it straight to onError.
     */
    override fun accept(value: Any?) {
        when (type) {
            8 -> {
                val error = value as Throwable?
                val consumer = delegate as f_2<Any?>
                bb.k_2.b(error, "error is null")
                consumer.accept(wa.k_2<Any?>(mb.k_2(error)))
            }
            else -> {
                val error = value as Throwable?
                (delegate as r_2<*>).onError(error)
            }
        }
    }

    override fun apply(value: Any?): Any? {
        when (type) {
            5 -> {
                val values = value as Array<Any?>
                val result: Any?
                if (values.size == 2) {
                    result = (delegate as za.c_2<Any?, Any?, Any?>).apply(values[0], values[1])
                } else {
                    a9.a_2.a(values.size, "Array of size 2 expected but got ")
                    result = null
                }
                return result
            }
            7 -> {
                val list = value as MutableList<Any?>
                // The list is sorted in place with the stored comparator, and the same instance is
                // returned rather than a copy.
                Collections.sort(list, delegate as Comparator<Any?>)
                return list
            }
            9 -> {
                val unit = delegate as TimeUnit
                return qb.f_2(value, v_2.a(unit), unit)
            }
            else -> {
                // By default the single value is wrapped in a one-element array before the
                // combiner runs, and a null result is rejected with the message shown.
                val result = (delegate as ma_2<*, *>).n.apply(arrayOf(value))
                bb.k_2.b(result, "The combiner returned a null value")
                return result
            }
        }
    }

    fun adjust(size: d_2): d_2 {
        // A size that is already a b8.k_2 passes through unchanged. Anything else is wrapped
        // together with the negated k() of the delegate.
        if (size is b8.k_2) {
            return size
        }
        val drawable = delegate as b8.i_2
        return b8.b_2(-drawable.k(), size)
    }

    override fun build(): w2.h_2 {
        return w2.h_2(v5.n_2((delegate as ContentInfo.Builder).build()))
    }

    override fun c(uri: Uri?) {
        t7.h_2.l(delegate as ContentInfo.Builder, uri)
    }

    override fun d(flags: Int) {
        t7.h_2.k(delegate as ContentInfo.Builder, flags)
    }

    /**
     * A null view makes this do nothing. "input_method" is the string value of
     * Context.INPUT_METHOD_SERVICE, and flag 0 requests no special hide behaviour.
     */
    fun hideKeyboard() {
        val view = delegate as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun matchesPattern(sequence: CharSequence?, key: ea.k_2): Boolean {
        val pattern = key.l
        // An empty pattern always yields false. Otherwise lookingAt checks for a prefix match
        // first, so the result equals a full match; for example, pattern "ab" against "abc" passes
        // lookingAt but fails matches, giving false.
        if (pattern.length != 0) {
            val matcher = (delegate as fa.b_2).a(pattern).matcher(sequence)
            if (matcher.lookingAt()) {
                return matcher.matches()
            }
        }
        return false
    }

    /**
     * Width and height both report collapsedSize, and both paddings report collapsedPadding, so
     * the collapsed shape is a square with equal side padding.
     */
    override fun getHeight(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getPaddingEnd(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getWidth(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    override fun h(settings: Any?): v6.k_2<Void?> {
        val appSettings = settings as e9.d_2?
        val worker = (delegate as w8.l).o
        // A null settings value logs the message shown and returns p1.e_2.s(null). Otherwise the
        // two worker tasks in the list are combined by p1.e_2.V.
        if (appSettings == null) {
            t8.g_2.b.f("Received null app settings, cannot send reports at crash time.", null)
            return p1.e_2.s(null)
        }
        return p1.e_2.V(Arrays.asList(w8.n_2.a(worker), worker.m.g(null, worker.e.a)))
    }

    fun showKeyboard() {
        val target = delegate as View?
        if (target != null) {
            var view: View?
            if (!target.isInEditMode && !target.onCheckIsTextEditor()) {
                view = target.rootView.findFocus()
            } else {
                target.requestFocus()
                view = target
            }
            // If no view has focus, the root content view is used instead. The post happens only
            // when that view has window focus.
            if (view == null) {
                view = target.rootView.findViewById(android.R.id.content)
            }
            if (view != null && view.hasWindowFocus()) {
                view.post(b7.a_2(view, 2))
            }
        }
    }

    override fun n(menu: k_2?, item: MenuItem?): Boolean {
        when (type) {
            19 -> {
                // For type 19, a missing listener reports false. The listener must be a
                // DashboardDelegate that wraps a Toolbar.
                val listener = (delegate as ActionMenuView).K ?: return false
                val toolbar = (listener as DashboardDelegate).delegate as Toolbar
                // The first entry in toolbar.Q.b whose o(item) returns true ends the search with
                // true. Only if none claims the item is the toolbar's S callback tried, with
                // feature id 0.
                val iterator = toolbar.Q.b.iterator()
                while (iterator.hasNext()) {
                    if ((iterator.next() as r0_2).a.o(item)) {
                        return true
                    }
                }
                val callback = toolbar.S
                return if (callback != null) (callback as i0_2).a.b.onMenuItemSelected(0, item) else false
            }
            else -> {
                val navigationBar = delegate as q_2
                val listener = navigationBar.o ?: return false
                val dashboardActivity1 = (listener as DashboardPermissionCallback).activity
                val menuItem = item!!

                // indicatorReady is checked before errorVisible, so when both are set the result
                // is false.
                if (dashboardActivity1.indicatorReady) {
                    return false
                }
                if (dashboardActivity1.errorVisible) {
                    return true
                }

                val itemId = menuItem.itemId
                if (itemId == R.id.homeFragment) {
                    // tap_change -> home
                    BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "home"))

                    // Tapping the tab that is already selected calls l0(0) on the
                    // dashboard_recyclerview of the current page instead of switching fragments. A
                    // null current item falls back to page 0.
                    if (menuItem.itemId == dashboardActivity1.binding.dashboardBottomNav.selectedItemId) {
                        dashboardActivity1.homeFragment?.let { homeFragment ->
                            homeFragment.homeViewPagerAdapter?.let {
                                val currentIndex = homeFragment.binding?.dashboardViewpager?.currentItem
                                it.pageViews[currentIndex ?: 0]
                                    ?.findViewById<RecyclerView>(R.id.dashboard_recyclerview)?.l0(0)
                            }
                        }
                    } else {
                        dashboardActivity1.showHomeFragment()
                    }

                    // Indicator indexes map home 0, calendar 1, liked 2 and profile 3.
                    // moveNavIndicator runs only when the index changes, and every path through
                    // this home branch returns false.
                    if (dashboardActivity1.currentIndicatorIndex == 0) {
                        return false
                    }

                    dashboardActivity1.currentIndicatorIndex = 0
                    dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
                    return false
                }

                if (itemId == R.id.calendarFragment) {
                    // tap_change -> calendar
                    BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "calendar"))

                    if (menuItem.itemId == dashboardActivity1.binding.dashboardBottomNav.selectedItemId) {
                        dashboardActivity1.calendarFragment?.refreshToday()
                    } else {
                        dashboardActivity1.showCalendarFragment()
                    }

                    if (1 == dashboardActivity1.currentIndicatorIndex) {
                        return false
                    }

                    dashboardActivity1.currentIndicatorIndex = 1
                    dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
                    return false
                } else if (itemId == R.id.likedFragment) {
                    // tap_change -> liked
                    BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "likes"))

                    // Only REGISTERED users switch to the liked tab. Anyone else gets a
                    // DashboardRegisterDialog tagged "tap_likes", and the call then falls through
                    // to return true without moving the indicator.
                    if (dashboardActivity1.userType == UserState.REGISTERED) {
                        if (menuItem.itemId == dashboardActivity1.binding.dashboardBottomNav.selectedItemId) {
                            dashboardActivity1.likedFragment?.binding?.dashboardLikedRecyclerview?.l0(0)
                        } else {
                            dashboardActivity1.showLikedFragment()
                        }

                        if (2 == dashboardActivity1.currentIndicatorIndex) {
                            return false
                        }

                        dashboardActivity1.currentIndicatorIndex = 2
                        dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
                        return false
                    } else {
                        val registerDialog = DashboardRegisterDialog(dashboardActivity1)
                        registerDialog.source = "tap_likes"
                        registerDialog.p(dashboardActivity1.r(), null)
                    }
                } else if (itemId == R.id.profileFragment) {
                    // tap_change -> profile
                    BrimeLio.capture("dashboard_tap_change", properties = mapOf("tab" to "profile"))

                    // A tap on the profile tab while it is already selected does nothing here and
                    // reaches the final return true.
                    if (dashboardActivity1.binding.dashboardBottomNav.selectedItemId != menuItem.itemId) {
                        dashboardActivity1.showProfileFragment()
                        if (3 == dashboardActivity1.currentIndicatorIndex) {
                            return false
                        }

                        dashboardActivity1.currentIndicatorIndex = 3
                        dashboardActivity1.moveNavIndicator(dashboardActivity1.currentIndicatorIndex, true)
                        return false
                    }
                }

                // This line is reached by an unregistered liked tap, a profile reselect, or an
                // item id that matches none of the four tabs.
                return true
            }
        }
    }

    /**
     * The layout params form a square whose sides both equal the button's collapsed size.
     */
    override fun s(): ViewGroup.LayoutParams {
        val button = delegate as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun setExtras(bundle: Bundle?) {
        t7.h_2.m(delegate as ContentInfo.Builder, bundle)
    }

    /**
     * Class.isInstance returns false for a null value.
     */
    override fun test(value: Any?): Boolean {
        return (delegate as Class<*>).isInstance(value)
    }

    /**
     * Only type 19 forwards the menu to the ActionMenuView's F, and only when F is not null; every
     * other type ignores the call.
     */
    override fun v(p: k_2?) {
        when (type) {
            19 -> {
                val menuView = delegate as ActionMenuView
                menuView.F?.let {
                    it.v(p)
                }
            }
            else -> return
        }
    }

    /**
     * The stored consumer receives both arguments, and the state object is returned unchanged, so
     * it passes through to the next step.
     */
    override fun apply(state: Any?, emitter: Any?): Any? {
        val target = emitter as wa.e_2<*>?
        (delegate as za.b_2<Any?, Any?>).accept(state, target)
        return state
    }

}
