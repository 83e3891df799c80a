package app.dashboard;

import androidx.fragment.app.FragmentActivity;

import app.common.CoroutineHelpers;
import app.util.ViewUtils;

/**
 * Coroutine that clears the stored user data for the captured activity, then completes with Unit.
 */
public final class ContextCoroutine extends cc.j_2 implements kc.p_2 {
    public final FragmentActivity activity;

    public ContextCoroutine(FragmentActivity fragmentActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.activity = fragmentActivity;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        ContextCoroutine contextCoroutine = new ContextCoroutine(this.activity, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        contextCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ContextCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        ViewUtils.clearUserData(this.activity);
        return vb.n0_2.a;
    }
}
