/*
 * Coroutine body for the PDF viewer that branches on whether a message string was captured. With a
 * message, it asks the fragment to request the attachment URL again. Without one, it shows a
 * session-expired alert whose button is handled by FinishOnClickListener. As in the sibling
 * lambdas, invoke copies the lambda through create and runs it straight through without
 * suspending.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

public final class PromptSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String message;
    public final PdfViewerFragment fragment;

    public PromptSuspendLambda(String str, PdfViewerFragment pdfViewerFragment, Continuation continuation) {
        super(2, continuation);
        this.message = str;
        this.fragment = pdfViewerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PromptSuspendLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PromptSuspendLambda(this.message, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = this.message;
        PdfViewerFragment pdfViewerFragment = this.fragment;
        // Only the null check matters here; the message text is never read, so an empty string
        // still takes the request path.
        if (str != null) {
            PdfViewerFragment.Companion companion = PdfViewerFragment.Companion;
            pdfViewerFragment.requestAttachmentUrl();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The dialog is built fresh on each run and shown on the activity's fragment manager
            // with no tag.
            simpleAlertDialog.setSessionExpired(new FinishOnClickListener(pdfViewerFragment, 2));
            FragmentManager fragmentManagerR = pdfViewerFragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManagerR, null);
        }
        return Unit.INSTANCE;
    }
}
