/*
 * Follow-up step for a FormViewerFragment. When a message string is present, it calls
 * FormViewerFragment.submitForm with the fragment. When the string is null, it shows a
 * session-expired alert on the host activity, using a DialogButtonClickListener tied to the alert
 * itself with the value 2.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentActivity;

import helpers.CoroutineHelpers;
import app.dialogs.DialogButtonClickListener;
import app.dialogs.SimpleAlertDialog;

public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FormViewerFragment fragment;
    public final String message;

    public ResetCoroutine(String str, FormViewerFragment formViewerFragment, Continuation continuation) {
        super(2, continuation);
        this.message = str;
        this.fragment = formViewerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return new ResetCoroutine(this.message, this.fragment, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetCoroutine(this.message, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Unit is the normal result; the only other outcome is null from the early return below.
        Unit unit = Unit.INSTANCE;
        String str = this.message;
        FormViewerFragment formViewerFragment = this.fragment;
        if (str != null) {
            FormViewerFragment.submitForm(formViewerFragment);
        } else {
            FragmentActivity activity = formViewerFragment.getActivity();
            // Without a host activity there is no fragment manager for the alert, so the body
            // returns null and shows nothing.
            if (activity == null) {
                return null;
            }
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            simpleAlertDialog.setSessionExpired(new DialogButtonClickListener(simpleAlertDialog, 2));
            simpleAlertDialog.show(activity.getSupportFragmentManager(), (String) null);
        }
        return unit;
    }
}
