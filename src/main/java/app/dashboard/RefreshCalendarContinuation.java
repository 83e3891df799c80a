/*
 * Coroutine body that ends a calendar refresh with a session-expired prompt. It stops the
 * swipe-to-refresh spinner when the binding and layout still exist. Then, if the fragment still
 * has an activity, it shows an alert set up as session expired, with a click listener bound to
 * that activity. invoke runs a fresh copy made by create.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialogs.FragmentClickListener;
import app.dialogs.SimpleAlertDialog;
import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding;
import helpers.CoroutineHelpers;

public final class RefreshCalendarContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment fragment;

    public RefreshCalendarContinuation(CalendarFragment calendarFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = calendarFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshCalendarContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCalendarContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SwipeRefreshLayout swipeRefreshLayout;
        // The binding or its refresh layout may be null; in that case the spinner step is skipped
        // and the alert is still attempted.
        FragmentDashboardCalendarBinding fragmentDashboardCalendarBinding = this.fragment.getBinding();
        if (fragmentDashboardCalendarBinding != null && (swipeRefreshLayout = fragmentDashboardCalendarBinding.calendarSwipeRefresh) != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // getActivity returns null once the fragment is detached, and then no alert is shown.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The alert is shown on the activity's fragment manager rather than the fragment's
            // own, and its listener gets the activity rather than the fragment.
            simpleAlertDialog.setSessionExpired(new FragmentClickListener(activity, 6));
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManager, (String) null);
        }
        return Unit.INSTANCE;
    }
}
