/*
 * Picks one of two follow-ups after an event request. A non-null error string makes it call
 * loadEvent again with the stored id. A null string makes it show a session-expired alert whose
 * button is an EventDetailsClickListener built with the value 3.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import helpers.CoroutineHelpers;
import app.dialogs.SimpleAlertDialog;

/**
 * EventDetailsBottomSheet counterpart of RetryCoroutine. It reloads the event by id or asks for a new
 * sign-in.
 */
public final class ErrorRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The text itself is never read here; only whether it is null decides the branch.
     */
    public final String error;
    public final EventDetailsBottomSheet fragment;
    public final String id;

    public ErrorRetryCoroutine(String str, EventDetailsBottomSheet eventDetailsFragment, String str2, Continuation continuation) {
        super(2, continuation);
        this.error = str;
        this.fragment = eventDetailsFragment;
        this.id = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ErrorRetryCoroutine errorRetryCoroutine = (ErrorRetryCoroutine) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        errorRetryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorRetryCoroutine(this.error, this.fragment, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result, skipping both the reload and the alert.
        ResultKt.throwOnFailure(obj);
        String str = this.error;
        EventDetailsBottomSheet eventDetailsFragment = this.fragment;
        if (str != null) {
            EventDetailsBottomSheet.Companion companion = EventDetailsBottomSheet.Companion;
            // Example: error "timeout" and id "42" lead to loadEvent("42"), while a null error
            // shows the alert instead.
            eventDetailsFragment.loadEvent(this.id);
        } else {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new EventDetailsClickListener(eventDetailsFragment, 3));
            simpleAlertDialog.show(eventDetailsFragment.getParentFragmentManager(), (String) null);
        }
        return Unit.INSTANCE;
    }
}
