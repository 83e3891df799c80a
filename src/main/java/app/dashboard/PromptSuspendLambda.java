package app.dashboard;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

/**
 * Runs one of two UI actions on pdfViewerFragment. Only whether message is null matters here; its
 * text is never read.
 */
public final class PromptSuspendLambda extends cc.j_2 implements kc.p_2 {
    public final String message;
    public final PdfViewerFragment fragment;

    public PromptSuspendLambda(String str, PdfViewerFragment pdfViewerFragment, ac.e_2 continuation) {
        this.message = str;
        this.fragment = pdfViewerFragment;
        super(2, continuation);
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        return ((PromptSuspendLambda) create(obj, (ac.e_2) obj2)).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new PromptSuspendLambda(this.message, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        String str = this.message;
        PdfViewerFragment pdfViewerFragment = this.fragment;
        // A non-null message asks the fragment for the attachment URL. A null message shows the
        // session-expired dialog, whose listener is a FinishOnClickListener on this fragment.
        if (str != null) {
            PdfViewerFragment.Companion companion = PdfViewerFragment.Companion;
            pdfViewerFragment.requestAttachmentUrl();
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new FinishOnClickListener(pdfViewerFragment, 2));
            FragmentManager fragmentManagerR = pdfViewerFragment.requireActivity().getSupportFragmentManager();
            simpleAlertDialog.show(fragmentManagerR, null);
        }
        return vb.n0_2.a;
    }
}
