/*
 * Branches on whether a token was obtained for LoginBottomSheet. With a non-null token, it hands
 * onResult to the sheet's resetPasswordRequest. With a null token, it closes the loading dialog if
 * there is one and shows a session-expired alert whose button uses LoginScreenClickListener index
 * 2. invoke gets a fresh instance from create and runs the body straight through.
 */
package app.dashboard;

import kotlin.ResultKt;
import helpers.CoroutineHelpers;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only whether it is null is checked here. The value itself is not passed on.
     */
    public final String token;
    public final LoginBottomSheet fragment;
    /**
     * Forwarded unchanged to resetPasswordRequest. It is not called on the null-token path.
     */
    public final Function1 onResult;

    public LoadDataCoroutine(String token, LoginBottomSheet fragment, Function1 onResult, Continuation continuation){
        super(2, continuation);
        this.token = token;
        this.fragment = fragment;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final LoadDataCoroutine invokeSuspend = (LoadDataCoroutine) create((CoroutineScope)o,
                (Continuation)o1);
        final Unit instance = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new  LoadDataCoroutine(token, fragment, onResult, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // An empty string still counts as present. Only null leads to the session-expired alert.
        if (this.token != null) {
            final LoginBottomSheet fragment = this.fragment;
            final Function1 onResult = this.onResult;
            LoginBottomSheet.Companion companion = LoginBottomSheet.Companion;
            fragment.resetPasswordRequest(onResult);
        }
        else {
            // The loading dialog is closed only on the null-token path.
            if (this.fragment.host != null) {
                final LoadingDialogFragment host = this.fragment.host;
                host.dismissWithAnimation();
            }
            final  SimpleAlertDialog host2 = new  SimpleAlertDialog();
            // Index 2 selects the branch in LoginScreenClickListener that the alert's button runs.
            final LoginScreenClickListener loginScreenClickListener = new LoginScreenClickListener(fragment, 2);
            host2.setSessionExpired(loginScreenClickListener);
            CoroutineHelpers.showDialog(fragment, host2);
        }
        return Unit.INSTANCE;
    }
}
