/*
 * Suspend block that records a guest session. It saves userId and name through
 * ViewUtils.saveSession, sets userId as the access token on the given AuthSession, and marks the
 * user state as GUEST. These steps run in that order with no suspension, so all three are done
 * before the block returns. The four values are fixed at construction and copied by invoke and
 * create.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;

import app.events.UserState;
import app.ui.enums.AuthSession;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import utils.ViewUtils;

public final class SaveUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;
    public final String userId;
    public final String name;
    public final AuthSession session;

    public SaveUserCoroutine(FragmentActivity fragmentActivity, String str, String str2, AuthSession authSession, Continuation continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
        this.userId = str;
        this.name = str2;
        this.session = authSession;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return new SaveUserCoroutine(this.activity, this.userId, this.name, this.session, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveUserCoroutine(this.activity, this.userId, this.name, this.session, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ViewUtils.saveSession(this.activity, this.userId, this.name);
        AuthSession authSession = this.session;
        // The value stored as the access token is userId itself, the same string passed to
        // saveSession.
        authSession.setAccessToken(this.userId);
        // The state is set to GUEST whatever it was before.
        ViewUtils.setUserState(this.activity, UserState.GUEST);
        return Unit.INSTANCE;
    }
}
