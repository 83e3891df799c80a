/*
 * Suspend block that reports an exception on the form viewer. It dismisses the viewer's loading
 * dialog if one exists, then shows a SimpleAlertDialog built from the exception on the fragment's
 * activity. The fragment and exception are fixed at construction and copied into each instance
 * that invoke or create builds.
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

public final class ShowErrorMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FormViewerFragment host;
    public final Exception error;

    public ShowErrorMessageCoroutine(FormViewerFragment formViewerFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.host = formViewerFragment;
        this.error = exc;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return new ShowErrorMessageCoroutine(this.host, this.error, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorMessageCoroutine(this.host, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons dataPersister = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FormViewerFragment value = this.host;
        // The dialog is dismissed before the activity check, so a detached viewer still has its
        // loading dialog closed.
        LoadingDialogFragment dialogInterface = value.loadingDialog;
        if (dialogInterface != null) {
            dialogInterface.dismissWithAnimation();
        }
        FragmentActivity activity = value.getActivity();
        // Without an activity the block returns null instead of Unit and shows nothing.
        if (activity == null) {
            return null;
        }
        SimpleAlertDialog simpleAlertDialog2 = new SimpleAlertDialog();
        simpleAlertDialog2.setExceptionError(this.error);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        simpleAlertDialog2.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
