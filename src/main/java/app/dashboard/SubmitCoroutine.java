package app.dashboard;

import app.common.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

/**
 * Coroutine body that runs once with the captured fields. create copies all four fields into a
 * fresh instance for each continuation.
 */
public final class SubmitCoroutine extends cc.j_2 implements kc.p_2 {
    public final String errorMessage;
    public final LikedFeedFragment fragment;
    public final boolean keepSignedIn;
    public final String input;

    public SubmitCoroutine(String str, LikedFeedFragment likedFeedFragment, String str2, boolean z, ac.e_2 continuation) {
        super(2, continuation);
        this.errorMessage = str;
        this.fragment = likedFeedFragment;
        this.input = str2;
        this.keepSignedIn = z;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        SubmitCoroutine submitCoroutine = (SubmitCoroutine) create(coroutineScope, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        submitCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new SubmitCoroutine(this.errorMessage, this.fragment, this.input, this.keepSignedIn, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        String str = this.errorMessage;
        LikedFeedFragment likedFeedFragment = this.fragment;
        // A non-null message re-runs fetchLikes with the same input and flag. A null one shows a
        // session-expired dialog whose button uses ActionClickListener type 1.
        if (str != null) {
            LikedFeedFragment.Companion companion = LikedFeedFragment.companion;
            likedFeedFragment.fetchLikes(this.input, this.keepSignedIn);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new ActionClickListener(likedFeedFragment, 1));
            simpleAlertDialog.show(likedFeedFragment.requireActivity().getSupportFragmentManager(), (String) null);
        }
        return vb.n0_2.a;
    }
}
