/*
 * Decides the next step for a LikedFeedFragment. A non-null error string triggers loadLikes with
 * the stored id. A null one shows a session-expired alert whose button is an ActionClickListener
 * of type 0, which logs the user out. It runs once without suspending and returns Unit.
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

public final class RetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Its text is not read; only null versus non-null picks the branch.
     */
    public final String error;
    public final LikedFeedFragment fragment;
    public final String id;

    public RetryCoroutine(String str, LikedFeedFragment likedFeedFragment, String str2, Continuation continuation) {
        super(2, continuation);
        this.error = str;
        this.fragment = likedFeedFragment;
        this.id = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // Gets its new instance through create, so the error, fragment and id carry into the run
        // on the given continuation.
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RetryCoroutine retryCoroutine = (RetryCoroutine) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        retryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RetryCoroutine(this.error, this.fragment, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before either branch runs.
        ResultKt.throwOnFailure(obj);
        String str = this.error;
        LikedFeedFragment likedFeedFragment = this.fragment;
        if (str != null) {
            LikedFeedFragment.Companion companion = LikedFeedFragment.Companion;
            likedFeedFragment.loadLikes(this.id);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new ActionClickListener(likedFeedFragment, 0));
            // requireActivity throws IllegalStateException when the fragment has no activity.
            simpleAlertDialog.show(likedFeedFragment.requireActivity().getSupportFragmentManager(), (String) null);
        }
        return Unit.INSTANCE;
    }
}
