/*
 * Continues the tag filter flow once the phone value is known. With a phone it calls searchTags on
 * the TagFilterDialogFragment. Without one it closes the dialog and, if a listener is set, shows a
 * session-expired SimpleAlertDialog on the listener's activity. The phone and owner are captured
 * at construction and copied by create, and invokeSuspend runs to completion in one call.
 */
package app.dialogs;

import kotlin.ResultKt;
import androidx.fragment.app.FragmentManager;

import app.dashboard.DashboardClickListener;
import app.dashboard.DashboardFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import helpers.CoroutineHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class VerifyFlowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String phone;
    public final TagFilterDialogFragment owner;

    public VerifyFlowCoroutine(
            String phone,
            TagFilterDialogFragment owner,
            Continuation completion) {
        super(2, completion);
        this.phone = phone;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((VerifyFlowCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VerifyFlowCoroutine(phone, owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        String phone = this.phone;
        TagFilterDialogFragment owner = this.owner;
        // A null phone is handled as an ended session.
        if (phone == null) {
            owner.dismiss();

            TagFilterListener cb = owner.listener;
            if (cb != null) {
                // The listener must be a DashboardFragment here; the cast throws
                // ClassCastException otherwise.
                DashboardFragment fragment = (DashboardFragment) cb;
                SimpleAlertDialog dialog = new SimpleAlertDialog();
                dialog.setSessionExpired(new DashboardClickListener(fragment, 2));
                // The dialog is shown through the dashboard fragment's activity, not through the
                // tag dialog that was just dismissed.
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                dialog.show(fragmentManager, null);
                return unit;
            }
            // With no listener, nothing is shown and null is returned instead of Unit.
            return null;
        }
        int i = TagFilterDialogFragment.defaultValue;
        owner.searchTags();
        return unit;
    }
}
