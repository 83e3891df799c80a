/*
 * Builds a table with one slot per ApiResultKind constant, where slot 0 holds case number 1 and
 * every other slot stays 0.
 */
package app.tasks;

import app.ui.enums.ApiResultKind;

public abstract class ApiStatusSwitchMap {
    public static final int[] $SwitchMap$app$api$ApiStatus;

    static {
        int[] is = new int[ApiResultKind.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$api$ApiStatus = is;
    }
}
