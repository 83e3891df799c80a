package app.dashboard;

import app.common.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

/**
 * Shows the given exception in an alert over an EventDetailsFragment. The body runs once and
 * returns Unit.
 */
public final class ErrorDialogCoroutine extends cc.j_2 implements kc.p_2 {
    public final Exception exception;
    public final EventDetailsFragment fragment;

    public ErrorDialogCoroutine(Exception exc, EventDetailsFragment eventDetailsFragment, ac.e_2 continuation) {
        super(2, continuation);
        this.exception = exc;
        this.fragment = eventDetailsFragment;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        ErrorDialogCoroutine errorDialogCoroutine = new ErrorDialogCoroutine(this.exception, this.fragment, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        errorDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ErrorDialogCoroutine(this.exception, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        EventDetailsFragment eventDetailsFragment = this.fragment;
        // The positive button uses EventDetailsClickListener type 6. getParentFragmentManager
        // throws IllegalStateException if the fragment is not associated with a manager.
        EventDetailsClickListener eventDetailsClickListener = new EventDetailsClickListener(eventDetailsFragment, 6);
        simpleAlertDialog.setExceptionError(this.exception);
        simpleAlertDialog.positiveListener = eventDetailsClickListener;
        simpleAlertDialog.show(eventDetailsFragment.getParentFragmentManager(), (String) null);
        return vb.n0_2.a;
    }
}
