/*
 * Coroutine body that decides from a token whether the dashboard can load its feed. A null token
 * shows a session-expired alert on the activity's fragment manager. Any other token loads the
 * unfiltered feed and passes onNoToken along to that load. invoke runs a fresh copy made by
 * create.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

public final class TokenRedirectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Not called here; it is only forwarded to loadUnfilteredFeed, and only when a token is
     * present.
     */
    public final Function0 $onNoToken;
    public final String $token;
    public final DashboardFragment fragment;

    public TokenRedirectContinuation(String str, DashboardFragment dashboardFragment, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.$token = str;
        this.fragment = dashboardFragment;
        this.$onNoToken = action;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TokenRedirectContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TokenRedirectContinuation(this.$token, this.fragment, this.$onNoToken, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only null counts as missing; an empty string still loads the feed.
        if (this.$token == null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new DashboardClickListener(this.fragment, 9));
            // requireActivity throws if the fragment was detached before this runs.
            androidx.fragment.app.FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManager, (String) null);
        } else {
            DashboardFragment.Companion companion = DashboardFragment.Companion;
            this.fragment.loadUnfilteredFeed(this.$onNoToken);
        }
        return Unit.INSTANCE;
    }
}
