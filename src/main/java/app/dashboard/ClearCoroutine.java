package app.dashboard;

import app.common.CoroutineHelpers;

/**
 * Fetches the month's events for the given id on the owning CalendarFragment, then completes with
 * Unit.
 */
public final class ClearCoroutine extends cc.j_2 implements kc.p_2 {
    public final String id;
    public final CalendarFragment owner;

    public ClearCoroutine(CalendarFragment calendarFragment, String str, ac.e_2 continuation) {
        super(2, continuation);
        this.owner = calendarFragment;
        this.id = str;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        ac.e_2 continuation = (ac.e_2) obj2;
        vc.z_2 coroutineScope = (vc.z_2) obj;
        // Calls the constructor directly instead of create. Both give an instance with the same
        // fields.
        ClearCoroutine clearCoroutine = new ClearCoroutine(this.owner, this.id, continuation);
        vb.n0_2 unit = vb.n0_2.a;
        clearCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ClearCoroutine(this.owner, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 coroutineSingletons = bc.a_2.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        CalendarFragment.fetchMonthEvents(this.owner, this.id);
        return vb.n0_2.a;
    }
}
