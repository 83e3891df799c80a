/*
 * Lookup table from UserState ordinals to switch case numbers. Only ordinal 1 is mapped, to case
 * 1, and every other ordinal reads 0.
 */
package app.dialogs;

import app.events.UserState;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$UserState;

    static {
        int[] iArr = new int[UserState.values().length];
        try {
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$UserState = iArr;
    }
}
