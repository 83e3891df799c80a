// R8 "when" mapping for ApiResultKind, read by PopularTagsLoader: SUCCESS maps to case 1, every other kind to 0.
package app.dialogs;

import app.ui.enums.ApiResultKind;

public abstract class ApiResultKindSwitchMap {
    public static final int[] $SwitchMap$ApiResultKind;

    static {
        // The array is sized to every kind, so any ordinal can index it, and unset entries stay 0.
        int[] iArr = new int[ApiResultKind.values().length];
        iArr[ApiResultKind.SUCCESS.ordinal()] = 1;
        $SwitchMap$ApiResultKind = iArr;
    }
}
