/*
 * Reports an exception from a coroutine. The alert's positive button gets an
 * EventDetailsClickListener built with the sheet and the value 6, and the dialog is shown through
 * the sheet's parent fragment manager.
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
 * Shows the given exception in an alert over an EventDetailsBottomSheet. The body runs once and
 * returns Unit.
 */
public final class ErrorDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Handed unchanged to SimpleAlertDialog.setExceptionError.
     */
    public final Exception exception;
    public final EventDetailsBottomSheet fragment;

    public ErrorDialogCoroutine(Exception exc, EventDetailsBottomSheet eventDetailsFragment, Continuation continuation) {
        super(2, continuation);
        this.exception = exc;
        this.fragment = eventDetailsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ErrorDialogCoroutine errorDialogCoroutine = new ErrorDialogCoroutine(this.exception, this.fragment, continuation);
        Unit unit = Unit.INSTANCE;
        errorDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorDialogCoroutine(this.exception, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any dialog is built.
        ResultKt.throwOnFailure(obj);
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        EventDetailsBottomSheet eventDetailsFragment = this.fragment;
        EventDetailsClickListener eventDetailsClickListener = new EventDetailsClickListener(eventDetailsFragment, 6);
        simpleAlertDialog.setExceptionError(this.exception);
        simpleAlertDialog.setPositiveListener(eventDetailsClickListener);
        // getParentFragmentManager throws IllegalStateException if the sheet is not associated
        // with a fragment manager.
        simpleAlertDialog.show(eventDetailsFragment.getParentFragmentManager(), (String) null);
        return Unit.INSTANCE;
    }
}
