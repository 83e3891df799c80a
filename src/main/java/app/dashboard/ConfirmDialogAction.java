/*
 * Coroutine body on DashboardFragment that either reloads the feed tab or asks the user to sign in
 * again. invoke makes a fresh copy through create, which carries all five captured values, and
 * runs invokeSuspend at once with Unit, so nothing suspends. A null startDate selects the
 * session-expired dialog, whose button is wired to DashboardClickListener action 6; otherwise
 * loadFeedTab receives endDate, groupId and isMonthChange.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ConfirmDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardFragment fragment;
    public final String $startDate;
    public final boolean $isMonthChange;
    public final String $endDate;
    public final int $groupId;

    public ConfirmDialogAction(String startDate, DashboardFragment dashboardFragment, String endDate, int groupId, boolean isMonthChange, Continuation completion) {
        super(2, completion);
        this.$startDate = startDate;
        this.fragment = dashboardFragment;
        this.$endDate = endDate;
        this.$groupId = groupId;
        this.$isMonthChange = isMonthChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConfirmDialogAction action = (ConfirmDialogAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ConfirmDialogAction(this.$startDate, this.fragment, this.$endDate, this.$groupId, this.$isMonthChange, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure; the Unit passed by invoke never does.
        ResultKt.throwOnFailure(obj);
        // startDate is only tested for null; loadFeedTab never receives it.
        if (this.$startDate == null) {
            SimpleAlertDialog dialog = new SimpleAlertDialog();
            dialog.setSessionExpired(new DashboardClickListener(this.fragment, 6));
            // The dialog goes on the activity's support fragment manager rather than this
            // fragment's, and requireActivity throws IllegalStateException if the fragment is
            // detached.
            FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
            dialog.show(fragmentManager, null);
        } else {
            this.fragment.loadFeedTab(this.$endDate, this.$groupId, this.$isMonthChange);
        }
        return Unit.INSTANCE;
    }
}
