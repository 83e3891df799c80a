package app.dashboard;

import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

/**
 * Coroutine step that checks for a token before the dashboard loads its unfiltered feed.
 */
public final class TokenRedirectContinuation extends cc.j_2 implements kc.p_2 {
    public final kc.a_2 $onNoToken;
    public final String $token;
    public final DashboardFragment fragment;

    public TokenRedirectContinuation(String str, DashboardFragment dashboardFragment, kc.a_2 action, ac.e_2 continuation) {
        super(2, continuation);
        this.$token = str;
        this.fragment = dashboardFragment;
        this.$onNoToken = action;
    }

    @Override
    public final Object b(Object coroutineScope, Object continuation) {
        return ((TokenRedirectContinuation) create((vc.z_2) coroutineScope, (ac.e_2) continuation)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new TokenRedirectContinuation(this.$token, this.fragment, this.$onNoToken, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        // With no token, the session-expired dialog is shown and no feed is loaded.
        if (this.$token == null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new DashboardClickListener(this.fragment, 9));
            // requireActivity throws if the fragment has been detached.
            androidx.fragment.app.z0_2 fragmentManager = this.fragment.requireActivity().r();
            simpleAlertDialog.show(fragmentManager, (String) null);
        } else {
            DashboardFragment.Companion companion = DashboardFragment.companion;
            // $onNoToken is passed on only when a token exists.
            this.fragment.loadUnfilteredFeed(this.$onNoToken);
        }
        return vb.n0_2.a;
    }
}
