/*
 * Handles the back key in the tag filter dialog. While search results are visible, a back press
 * clears the search instead of closing the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import ca.pridedor.android.library.databinding.DialogFilterTagsBinding;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final TagFilterDialogFragment filterFragment;

    public DismissKeyListener(TagFilterDialogFragment tagFilterDialogFragment) {
        this.filterFragment = tagFilterDialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int i, KeyEvent event) {
        int i2 = TagFilterDialogFragment.INITIAL_ZERO;
        // Only the release of the back key (key code 4, action up) is considered. Returning false
        // for anything else leaves the dialog's default key handling in place.
        if (i != 4 || event.getAction() != 1) {
            return false;
        }
        TagFilterDialogFragment tagFilterDialogFragment = this.filterFragment;
        DialogFilterTagsBinding binding = tagFilterDialogFragment.binding;
        // A null binding or hidden results both fall through to false, so the normal back
        // behaviour goes ahead.
        if (binding != null && binding.viewResults.getVisibility() == View.VISIBLE) {
            tagFilterDialogFragment.clearSearch();
            return true;
        }
        return false;
    }
}
