package app.dashboard;

import androidx.fragment.app.FragmentActivity;

import app.common.CoroutineHelpers;
import app.dialogs.DialogButtonClickListener;
import app.dialogs.SimpleAlertDialog;

/**
 * After a form step, this either submits the form or shows a session-expired dialog.
 */
public final class ResetCoroutine extends cc.j_2 implements kc.p_2 {
    public final FormViewerFragment fragment;
    public final String message;

    public ResetCoroutine(String str, FormViewerFragment formViewerFragment, ac.e_2 continuation) {
        super(2, continuation);
        this.message = str;
        this.fragment = formViewerFragment;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        return new ResetCoroutine(this.message, this.fragment, continuation).invokeSuspend(vb.n0_2.a);
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ResetCoroutine(this.message, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        vb.n0_2 unit = vb.n0_2.a;
        String str = this.message;
        FormViewerFragment formViewerFragment = this.fragment;
        // A non-null message calls submitForm on the fragment. A null one needs a live activity to
        // host its dialog.
        if (str != null) {
            FormViewerFragment.submitForm(formViewerFragment);
        } else {
            FragmentActivity activity = formViewerFragment.getActivity();
            // With no activity, no dialog is shown and the body returns null instead of Unit.
            if (activity == null) {
                return null;
            }
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            // The dialog's button listener wraps the dialog itself, with type 2.
            simpleAlertDialog.setSessionExpired(new DialogButtonClickListener(simpleAlertDialog, 2));
            simpleAlertDialog.show(activity.getSupportFragmentManager(), (String) null);
        }
        return unit;
    }
}
