package app.dashboard;

import app.common.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

/**
 * EventDetailsFragment counterpart of RetryCoroutine. It reloads the event by id or asks for a new
 * sign-in.
 */
public final class ErrorRetryCoroutine extends cc.j_2 implements kc.p_2 {
    public final String error;
    public final EventDetailsFragment fragment;
    public final String id;

    public ErrorRetryCoroutine(String str, EventDetailsFragment eventDetailsFragment, String str2, ac.e_2 continuation) {
        super(2, continuation);
        this.error = str;
        this.fragment = eventDetailsFragment;
        this.id = str2;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        ErrorRetryCoroutine errorRetryCoroutine = (ErrorRetryCoroutine) create(coroutineScope, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        errorRetryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ErrorRetryCoroutine(this.error, this.fragment, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        String str = this.error;
        EventDetailsFragment eventDetailsFragment = this.fragment;
        // A non-null error reloads through loadEvent(id). A null one shows a session-expired
        // dialog on the parent fragment manager, with its button on EventDetailsClickListener type
        // 3.
        if (str != null) {
            EventDetailsFragment.Companion companion = EventDetailsFragment.Companion;
            eventDetailsFragment.loadEvent(this.id);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new EventDetailsClickListener(eventDetailsFragment, 3));
            simpleAlertDialog.show(eventDetailsFragment.getParentFragmentManager(), (String) null);
        }
        return vb.n0_2.a;
    }
}
