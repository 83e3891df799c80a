/*
 * Holds a lookup array over ApiResultKind ordinals that maps ordinal 0 to 1 and leaves every other
 * entry 0.
 */
package app.dashboard;

import app.ui.enums.ApiResultKind;

public abstract class SessionStatusSwitchMap {
    public static final int[] $SwitchMap$app$ui$enums$SessionStatus;

    static {
        int[] is = new int[ApiResultKind.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ui$enums$SessionStatus = is;
    }
}
