/*
 * Decides the next step for a LikedFeedFragment. With a non-null errorMessage, it calls fetchLikes
 * with the stored input and keepSignedIn flag. With a null one, it shows a session-expired alert
 * whose button is an ActionClickListener of type 1, which also logs the user out. The body runs
 * once without suspending and returns Unit.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import helpers.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

public final class SubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only its nullness is checked; the text is not passed on.
     */
    public final String errorMessage;
    public final LikedFeedFragment fragment;
    /**
     * Passed unchanged as the second argument of fetchLikes.
     */
    public final boolean keepSignedIn;
    public final String input;

    public SubmitCoroutine(String str, LikedFeedFragment likedFeedFragment, String str2, boolean z, Continuation continuation) {
        super(2, continuation);
        this.errorMessage = str;
        this.fragment = likedFeedFragment;
        this.input = str2;
        this.keepSignedIn = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SubmitCoroutine submitCoroutine = (SubmitCoroutine) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        submitCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SubmitCoroutine(this.errorMessage, this.fragment, this.input, this.keepSignedIn, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = this.errorMessage;
        LikedFeedFragment likedFeedFragment = this.fragment;
        if (str != null) {
            LikedFeedFragment.Companion companion = LikedFeedFragment.Companion;
            likedFeedFragment.fetchLikes(this.input, this.keepSignedIn);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new ActionClickListener(likedFeedFragment, 1));
            // requireActivity throws IllegalStateException if the fragment has no activity, so the
            // alert needs an attached fragment.
            simpleAlertDialog.show(likedFeedFragment.requireActivity().getSupportFragmentManager(), (String) null);
        }
        return Unit.INSTANCE;
    }
}
