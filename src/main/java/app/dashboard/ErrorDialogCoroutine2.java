/*
 * Suspend block that reports an exception on the approval screen. It closes that screen's loading
 * dialog if one is showing, then shows a SimpleAlertDialog built from the exception. The fragment
 * and the exception are fixed at construction. invoke rebinds them to a new continuation and runs
 * the body at once, while create builds the copy for the coroutine machinery.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ErrorDialogCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApprovalFragment fragment;
    public final Exception error;

    public ErrorDialogCoroutine2(ApprovalFragment approvalFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.fragment = approvalFragment;
        this.error = exc;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return new ErrorDialogCoroutine2(this.fragment, this.error, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorDialogCoroutine2(this.fragment, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ApprovalFragment value = this.fragment;
        // Dismissing first keeps the loading dialog from staying under the error alert; a null
        // field means none was shown.
        LoadingDialogFragment dialogInterface = value.loadingDialog;
        if (dialogInterface != null) {
            dialogInterface.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog2 = new SimpleAlertDialog();
        simpleAlertDialog2.setExceptionError(this.error);
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so
        // this block must run while the approval screen is attached.
        FragmentActivity supportFragmentManager = value.requireActivity();
        FragmentManager supportFragmentManager2 = supportFragmentManager.getSupportFragmentManager();
        // A null tag adds the alert without a name to look it up by.
        simpleAlertDialog2.show(supportFragmentManager2, null);
        return Unit.INSTANCE;
    }
}
