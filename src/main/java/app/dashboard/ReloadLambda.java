/*
 * Chains LoginBottomSheet requests by index. Index 0 calls loginRequest with a follow-up
 * ReloadLambda of index 1. Every other index calls resetPasswordRequest with LoginClickHandler
 * index 3.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReloadLambda implements Function0 {
    public final int index;
    public final LoginBottomSheet fragment;

    public ReloadLambda(LoginBottomSheet fragment, int index){
        this.index = index;
        this.fragment = fragment;
    }
    @Override
    public final Object invoke() {
        switch(this.index){
            case(0):{
                LoginBottomSheet.Companion companion = LoginBottomSheet.Companion;
                // The follow-up with index 1 falls through to the code below, so after the login
                // request the reset-password request runs.
                fragment.loginRequest(new ReloadLambda(fragment, 1));
                return Unit.INSTANCE;
            }
        }
        LoginBottomSheet.Companion companion = LoginBottomSheet.Companion;
        fragment.resetPasswordRequest(new LoginClickHandler(fragment, 3));
        return Unit.INSTANCE;
    }
}
