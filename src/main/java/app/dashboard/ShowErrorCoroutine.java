/*
 * Suspend block that ends a failed calendar refresh. It stops the swipe-refresh spinner if the
 * view still exists, then shows a SimpleAlertDialog built from the exception on the fragment's
 * activity. invoke runs the body at once and always returns Unit, while create builds the copy for
 * a later start. The fragment and exception are fixed at construction.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding;

import app.dialogs.SimpleAlertDialog;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarFragment fragment;
    public final Exception error;

    public ShowErrorCoroutine(CalendarFragment calendarFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.fragment = calendarFragment;
        this.error = exc;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        new ShowErrorCoroutine(this.fragment, this.error, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorCoroutine(this.fragment, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CalendarFragment value = this.fragment;
        // getBinding can return null once the calendar view is gone. The spinner is then left
        // alone, but the error can still be shown.
        FragmentDashboardCalendarBinding binding = value.getBinding();
        if (binding != null) {
            SwipeRefreshLayout calendarSwipeRefresh = binding.calendarSwipeRefresh;
            if (calendarSwipeRefresh != null) {
                // Stopping the spinner first keeps it from spinning behind the alert or after the
                // alert is closed.
                calendarSwipeRefresh.setRefreshing(false);
            }
        }
        FragmentActivity activity = value.getActivity();
        // With no activity the alert cannot be shown, so the error is dropped without any message.
        if (activity == null) {
            return Unit.INSTANCE;
        }
        SimpleAlertDialog errorBody = new SimpleAlertDialog();
        errorBody.setExceptionError(this.error);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        errorBody.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
