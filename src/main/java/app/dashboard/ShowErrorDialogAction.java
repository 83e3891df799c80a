/*
 * Coroutine body on PdfViewerFragment that reports an exception in an alert dialog. The dialog
 * builds its text from the captured exception, cannot be dismissed by back press or an outside
 * tap, and its positive button runs FinishOnClickListener action 4. invoke copies both captured
 * values into a fresh instance through create and runs the body at once with Unit.
 */
package app.dashboard;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowErrorDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception $e;
    public final PdfViewerFragment fragment;

    public ShowErrorDialogAction(Exception exception, PdfViewerFragment pdfViewerFragment, Continuation completion) {
        super(2, completion);
        this.$e = exception;
        this.fragment = pdfViewerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowErrorDialogAction action = (ShowErrorDialogAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowErrorDialogAction(this.$e, this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SimpleAlertDialog dialog = new SimpleAlertDialog();
        FinishOnClickListener listener = new FinishOnClickListener(this.fragment, 4);
        dialog.setExceptionError(this.$e);
        dialog.setPositiveListener(listener);
        // Non-cancelable, so the positive listener is the only way the dialog closes.
        dialog.setCancelable(false);
        // There is no isAdded check here, so the body must run while the fragment is attached;
        // requireActivity throws IllegalStateException otherwise.
        FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
        dialog.show(fragmentManager, null);
        return Unit.INSTANCE;
    }
}
