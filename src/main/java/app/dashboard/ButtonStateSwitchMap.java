/*
 * Holds a lookup array indexed by UserState ordinal, in which ordinal 1 maps to 1 and every other
 * ordinal stays 0.
 */
package app.dashboard;

import app.events.UserState;

public abstract class ButtonStateSwitchMap {
    public static final int[] $SwitchMap$app$events$UserState;

    static {
        int[] is = new int[UserState.values().length];
        try {
            is[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$events$UserState = is;
    }

    public ButtonStateSwitchMap() {
    }
}
