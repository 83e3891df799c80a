/*
 * Tracks a multi-choice dialog's checked rows in a shared LinkedHashSet of row indexes. Checking a
 * row adds its index and unchecking removes it, and the set keeps the order in which rows were
 * checked.
 */
package dashboard;

import android.content.DialogInterface;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    @NotNull
    public final LinkedHashSet selected;

    public MultiChoiceListener(LinkedHashSet selected) {
        this.selected = selected;
    }

    @Override
    public void onClick(@Nullable DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // which is boxed to an Integer; checking an index already in the set changes nothing.
            this.selected.add(which);
        } else {
            this.selected.remove(which);
        }
    }
}
