package app.dashboard;

import app.common.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

/**
 * Follow-up step for loading likes by id. The error string decides between reloading and asking
 * the user to sign in again.
 */
public final class RetryCoroutine extends cc.j_2 implements kc.p_2 {
    public final String error;
    public final LikedFeedFragment fragment;
    public final String id;

    public RetryCoroutine(String str, LikedFeedFragment likedFeedFragment, String str2, ac.e_2 continuation) {
        super(2, continuation);
        this.error = str;
        this.fragment = likedFeedFragment;
        this.id = str2;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        RetryCoroutine retryCoroutine = (RetryCoroutine) create(coroutineScope, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        retryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new RetryCoroutine(this.error, this.fragment, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        String str = this.error;
        LikedFeedFragment likedFeedFragment = this.fragment;
        // A non-null error calls loadLikes again with the same id. A null one shows a
        // session-expired dialog whose button logs out via ActionClickListener type 0.
        if (str != null) {
            LikedFeedFragment.Companion companion = LikedFeedFragment.companion;
            likedFeedFragment.loadLikes(this.id);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new ActionClickListener(likedFeedFragment, 0));
            simpleAlertDialog.show(likedFeedFragment.requireActivity().getSupportFragmentManager(), (String) null);
        }
        return vb.n0_2.a;
    }
}
