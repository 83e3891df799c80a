/*
 * Builds a lookup from NodeInput.NodeInputType ordinals to case numbers 1 through 12, in the order
 * NONINPUTTEXT, INPUT, TEXTAREA, NUMBER, SINGLESELECT, MULTISELECT, TIME, DATE, DATETIME, TOGGLE,
 * SIGNATURE, UNKNOWN. It publishes that lookup in the static field despite the field's UserState
 * name. A switch over a node input type reads the entry at the type's ordinal to pick its branch.
 */
package app.dashboard;

import app.events.UserState;
import ca.pridedor.android.library.models.NodeInput;

public abstract class InputTypeSwitchMap {
    public static final int[] $SwitchMap$app$events$UserState;

    // Only the node input type table is kept; the first two tables are built and dropped.
    static {
        // This table follows UserState ordinals: ordinal 0 maps to 1 and ordinal 1 maps to 2.
        int[] is = new int[UserState.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserState userState = UserState.REGISTERED;
            is[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] is1 = new int[DraftMode.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DraftMode submitMode = DraftMode.SAVE_DRAFT;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Entries are placed by ordinal() rather than by fixed index, so reordering the enum keeps
        // each type on its case number. For example, if TIME has ordinal 6, then is2[6] becomes 7.
        int[] is2 = new int[NodeInput.NodeInputType.values().length];
        try {
            // Each store sits in its own try, so a constant missing at run time raises
            // NoSuchFieldError and skips only that entry, leaving it 0.
            is2[NodeInput.NodeInputType.NONINPUTTEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.INPUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.TEXTAREA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.SINGLESELECT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.MULTISELECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.TIME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.DATE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.DATETIME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.TOGGLE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.SIGNATURE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            is2[NodeInput.NodeInputType.UNKNOWN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$events$UserState = is2;
    }

    public InputTypeSwitchMap() {
    }
}
