/*
 * Suspend block that, on the dashboard, chooses between retrying and ending the session, based on
 * whether token is null. A non-null token leads to a new call to requireRegistered with the three
 * saved callbacks. A null token shows a session-expired SimpleAlertDialog whose button is a
 * DashboardClickListener with action 7. The token, fragment and callbacks are fixed at
 * construction and copied into each instance that invoke or create builds.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;
    public final DashboardFragment fragment;
    public final Function1 onSuccess;
    public final Function0 onFailure;
    public final Function0 onCancel;

    public LoginCoroutine(String str, DashboardFragment dashboardFragment, Function1 consumer2, Function0 action, Function0 action2, Continuation continuation) {
        super(2, continuation);
        this.token = str;
        this.fragment = dashboardFragment;
        this.onSuccess = consumer2;
        this.onFailure = action;
        this.onCancel = action2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return new LoginCoroutine(this.token, this.fragment, this.onSuccess, this.onFailure, this.onCancel, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginCoroutine(this.token, this.fragment, this.onSuccess, this.onFailure, this.onCancel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only whether token is null is tested; its value is not passed on.
        String str = this.token;
        DashboardFragment dashboardFragment = this.fragment;
        if (str != null) {
            DashboardFragment.Companion dataPersister2 = DashboardFragment.Companion;
            // requireRegistered receives onSuccess, onFailure and onCancel in that order, so
            // swapping the constructor arguments would swap which callback runs.
            dashboardFragment.requireRegistered(this.onSuccess, this.onFailure, this.onCancel);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // Action code 7 selects what the dashboard listener does when the alert button is
            // pressed.
            DashboardClickListener simpleAlertDialog2 = new DashboardClickListener(dashboardFragment, 7);
            simpleAlertDialog.setSessionExpired(simpleAlertDialog2);
            // requireActivity throws if the dashboard is detached, so the alert cannot be shown
            // after the fragment is gone.
            FragmentManager fragmentManager = dashboardFragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManager, null);
        }
        return Unit.INSTANCE;
    }
}
