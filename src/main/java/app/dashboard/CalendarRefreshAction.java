/*
 * Coroutine body that ends a calendar refresh on CalendarFragment by stopping the
 * SwipeRefreshLayout spinner and then calling updateEventDateCounts, rebuildAdapterItems and
 * scrollToNearestEvent in that order. invoke builds a fresh copy through create, which stores the
 * launching scope in result, and then runs invokeSuspend at once with Unit. The body never
 * suspends, so it always returns Unit.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CalendarRefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment owner;
    /**
     * Set by create to the launching CoroutineScope, and read back by invokeSuspend to check
     * whether that scope is still active.
     */
    public Object result;

    public CalendarRefreshAction(CalendarFragment dashboardCalendarFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = dashboardCalendarFragment;
    }

    public final Object invoke(Object obj, Object obj2) {
        CalendarRefreshAction calendarRefreshAction = (CalendarRefreshAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        calendarRefreshAction.invokeSuspend(unit);
        return unit;
    }

    public final Continuation create(Object obj, Continuation completion) {
        CalendarRefreshAction calendarRefreshAction = new CalendarRefreshAction(this.owner, completion);
        calendarRefreshAction.result = obj;
        return calendarRefreshAction;
    }

    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // If the scope was cancelled before this runs, none of the UI steps run.
        if (!CoroutineScopeKt.isActive((CoroutineScope) this.result)) {
            return Unit.INSTANCE;
        }
        FragmentDashboardCalendarBinding binding = this.owner.getBinding();
        // The binding can be null once the fragment's view is gone; then only the spinner step is
        // skipped and the three fragment calls still run.
        if (binding != null) {
            SwipeRefreshLayout swipeRefreshLayout = binding.calendarSwipeRefresh;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        this.owner.updateEventDateCounts();
        this.owner.rebuildAdapterItems();
        CalendarFragment.scrollToNearestEvent(this.owner);
        return Unit.INSTANCE;
    }
}
