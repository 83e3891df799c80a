/*
 * Continuation that keeps the arguments and progress of ProfileFragment.registerGuest across a
 * suspension. On resume, it calls registerGuest again with the saved activity, request and first
 * service, passing itself as the continuation.
 */
package app.dashboard;

import androidx.fragment.app.FragmentActivity;

import app.ui.enums.ApiService;
import app.ui.enums.AuthSession;
import app.ui.enums.RetrofitHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStateContinuation extends ContinuationImpl {
    public FragmentActivity activity;
    public AuthSession request;
    public int state;
    public ApiService first;
    public ApiService second;

    public Object lastResult;
    public final ProfileFragment outer;

    public ProcessStateContinuation(ProfileFragment profileFragment, Continuation continuation) {
        super(continuation);
        this.outer = profileFragment;
    }

    @Override // continuations.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Stores the resume value and sets the sign bit of state while keeping its low bits, so
        // for example 1 becomes 0x80000001.
        this.lastResult = obj;
        this.state |= Integer.MIN_VALUE;
        return this.outer.registerGuest(this.activity, this.request, this.first, this);
    }

    public RetrofitHolder result;
}
