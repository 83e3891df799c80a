package app.dashboard;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialogs.FragmentClickListener;
import app.dialogs.SimpleAlertDialog;
import ca.pridedor.android.library.databinding.FragmentDashboardCalendarBinding;
import helpers.CoroutineHelpers;

/**
 * Coroutine step that ends a calendar refresh and then shows a session-expired dialog.
 */
public final class RefreshCalendarContinuation extends cc.j_2 implements kc.p_2 {
    public final CalendarFragment fragment;

    public RefreshCalendarContinuation(CalendarFragment calendarFragment, ac.e_2 continuation) {
        super(2, continuation);
        this.fragment = calendarFragment;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((RefreshCalendarContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new RefreshCalendarContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        SwipeRefreshLayout swipeRefreshLayout;
        FragmentDashboardCalendarBinding fragmentDashboardCalendarBinding = this.fragment.binding;
        // A missing binding or refresh layout is skipped; the dialog step still runs.
        if (fragmentDashboardCalendarBinding != null && (swipeRefreshLayout = fragmentDashboardCalendarBinding.calendarSwipeRefresh) != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity. Then no dialog appears, but the refresh spinner has
        // already been stopped.
        if (activity != null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new FragmentClickListener(activity, 6));
            // The activity's fragment manager is used, not the fragment's own one.
            androidx.fragment.app.z0_2 fragmentManager = activity.r();
            simpleAlertDialog.show(fragmentManager, (String) null);
        }
        return vb.n0_2.a;
    }
}
