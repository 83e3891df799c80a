/*
 * Has the same coroutine shape as LoginTask, plus a remember flag. invokeSuspend saves or clears
 * the stored email first. It then builds a LoginTask from the same service, activity, session and
 * callback and calls that task's invokeSuspend directly, so both steps run in one pass on the same
 * thread.
 */
package logintasks;

import app.ui.enums.ApiService;
import app.ui.enums.AuthSession;

import ca.pridedor.android.library.viewControllers.LoginActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import utils.ViewUtils;

/**
 * A LoginTask that first keeps ("remember me", flag set) or forgets the pending email, which the
 * login screen fills in next time.
 */
public final class FlaggedLoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean remember;
    public final ApiService service;
    public final LoginActivity activity;
    public final AuthSession session;
    public final Function1 callback;

    public FlaggedLoginTask(boolean remember, ApiService service, LoginActivity activity, AuthSession session, Function1 callback, Continuation completion) {
        super(2, completion);
        this.remember = remember;
        this.service = service;
        this.activity = activity;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlaggedLoginTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // create copies the flag as well, so a relaunch keeps the same choice.
        return new FlaggedLoginTask(this.remember, this.service, this.activity, this.session, this.callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The email is saved before the request, so it is kept or cleared even when the sign-in
        // then fails.
        ViewUtils.saveEmail(this.activity, this.remember ? this.activity.pendingEmail : null);
        // The inner task gets a null completion because it is never launched; its invokeSuspend is
        // called as a plain method.
        return new LoginTask(this.service, this.activity, this.session, this.callback, null).invokeSuspend(obj);
    }
}
