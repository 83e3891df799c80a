/*
 * Reacts to a calendar reply on CalendarFragment. It stops the swipe-refresh spinner and, if the
 * fragment still has an activity, shows an alert carrying the response's HTTP status. invoke
 * builds a new instance from the same fragment and response and runs the body straight through.
 * The spinner is reset before the activity check, so it stops even when no alert can be shown.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import helpers.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class RefreshErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment fragment;
    /**
     * Only its status code is read.
     */
    public final Response response;

    public RefreshErrorCoroutine(CalendarFragment fragment, Response response,
                          Continuation continuation){
        super(2, continuation);
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final  RefreshErrorCoroutine getCalendarsTask = new  RefreshErrorCoroutine(fragment,
                response, continuation);
        final Unit instance = Unit.INSTANCE;
        final RefreshErrorCoroutine invokeSuspend;
        invokeSuspend = getCalendarsTask;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new RefreshErrorCoroutine(fragment, response, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // getBinding can return null, and then the refresh indicator is left untouched.
        final FragmentDashboardCalendarBinding binding = this.fragment.getBinding();
        if (binding != null) {
            final SwipeRefreshLayout calendarSwipeRefresh;
            if ((calendarSwipeRefresh = binding.calendarSwipeRefresh) != null) {
                // Stops the pull-to-refresh spinner so the list no longer shows as loading.
                calendarSwipeRefresh.setRefreshing(false);
            }
        }
        Unit unit = Unit.INSTANCE;
        FragmentActivity requireActivity;
        // getActivity is used instead of requireActivity, so a detached fragment returns quietly
        // without an alert.
        if ((requireActivity = this.fragment.getActivity()) == null) {
            return unit;
        }else {
            final SimpleAlertDialog host = new SimpleAlertDialog();
            // The raw status goes to the alert; for example, a 503 reply passes 503.
            host.setErrorCode(this.response.code());
            FragmentManager fm = requireActivity.getSupportFragmentManager();
            host.show(fm, null);
        }
        return unit;
    }
}
