/*
 * Coroutine body that shows a session-expired alert for the dashboard on a given fragment manager.
 * invoke runs a fresh copy made by create. invokeSuspend returns Unit when the alert is shown and
 * null when there is no manager.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

public final class ShowDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment manager used to show the alert; may be null, in which case nothing is shown.
     */
    public final androidx.fragment.app.FragmentManager $it;
    /**
     * Passed to the alert's click listener so that its action targets this dashboard.
     */
    public final DashboardFragment fragment;

    public ShowDialogContinuation(androidx.fragment.app.FragmentManager fragmentManager, DashboardFragment dashboardFragment, Continuation continuation) {
        super(2, continuation);
        this.$it = fragmentManager;
        this.fragment = dashboardFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowDialogContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowDialogContinuation(this.$it, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Stays null when there is no fragment manager to show the dialog with
        Unit result = null;
        androidx.fragment.app.FragmentManager fragmentManager = this.$it;
        if (fragmentManager != null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The listener receives the fragment and the argument 4 as given, so a click on the
            // alert acts on this dashboard.
            simpleAlertDialog.setSessionExpired(new DashboardClickListener(this.fragment, 4));
            simpleAlertDialog.show(fragmentManager, (String) null);
            result = Unit.INSTANCE;
        }
        return result;
    }
}
