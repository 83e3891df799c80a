/*
 * Click handler shared by three kinds of view in the tag filter dialog; the selector chosen at
 * construction decides what a click does. Selector 0 treats the clicked view as a tag row and
 * updates the fragment's selected-tag set to match the row's radio button, then refreshes the
 * chips and the selected-tags display. When a tag is deselected, it also unchecks matching rows
 * among the search results. Selector 1 opens the search results, focuses the search field and asks
 * the input method to show the keyboard. Any other value only opens the search results.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import ca.pridedor.android.library.databinding.DialogFilterTagsBinding;
import ca.pridedor.android.library.models.Tag;

import java.util.HashSet;

import widgets.TagRowView;

public final class FilterClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final TagFilterDialogFragment filterFragment;

    public FilterClickListener(TagFilterDialogFragment tagFilterDialogFragment, int i) {
        this.$r8$classId = i;
        this.filterFragment = tagFilterDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText;
        switch (this.$r8$classId) {
            case 0:
                int i = TagFilterDialogFragment.INITIAL_ZERO;
                // The cast requires selector 0 to be attached only to TagRowView instances. The
                // row's radio state, read right after, decides whether the tag is added or
                // removed.
                TagRowView row = (TagRowView) view;
                Tag tag = row.getRowTag();
                boolean isChecked = row.binding.radioButtonTag.isChecked();
                TagFilterDialogFragment tagFilterDialogFragment = this.filterFragment;
                HashSet selectedTags = tagFilterDialogFragment.selectedTags;
                // Adding a tag already in the HashSet, or removing one that is absent, leaves the
                // set unchanged. Both branches then refresh the chips and the selected list, so
                // the UI follows the set.
                if (isChecked) {
                    selectedTags.add(tag);
                    tagFilterDialogFragment.refreshChipStates();
                    tagFilterDialogFragment.refreshSelectedTags();
                } else {
                    selectedTags.remove(tag);
                    tagFilterDialogFragment.refreshChipStates();
                    tagFilterDialogFragment.refreshSelectedTags();
                    DialogFilterTagsBinding binding = tagFilterDialogFragment.binding;
                    ViewGroup viewGroup = binding != null ? binding.tagsResults : null;
                    if (viewGroup != null) {
                        int count = viewGroup.getChildCount();
                        // Uncheck the matching row in the search results as well.
                        for (int i2 = 0; i2 <= count; i2++) {
                            // The binding is looked up again on each pass. If the binding or the
                            // child is missing, or the child is not a TagRowView, that index is
                            // skipped.
                            DialogFilterTagsBinding currentBinding = tagFilterDialogFragment.binding;
                            ViewGroup results = currentBinding != null ? currentBinding.tagsResults : null;
                            View childAt = results != null ? results.getChildAt(i2) : null;
                            TagRowView child2 = childAt instanceof TagRowView ? (TagRowView) childAt : null;
                            if (child2 != null) {
                                Tag childTag = child2.getRowTag();
                                // Matching uses Tag.equals, the same equality the HashSet relies
                                // on, so the unchecked row is the one whose tag was just removed.
                                if (childTag != null && childTag.equals(tag)) {
                                    child2.setChecked(false);
                                }
                            }
                        }
                    }
                }
                return;
            case 1:
                int i3 = TagFilterDialogFragment.INITIAL_ZERO;
                TagFilterDialogFragment tagFilterDialogFragment2 = this.filterFragment;
                tagFilterDialogFragment2.showSearchResults();
                DialogFilterTagsBinding binding2 = tagFilterDialogFragment2.binding;
                // The search field is focused first, so the soft keyboard request that follows has
                // a focused field to target.
                if (binding2 != null && (editText = binding2.etSearchBar) != null) {
                    editText.requestFocus();
                }
                Context ctx = view.getContext();
                DialogFilterTagsBinding binding3 = tagFilterDialogFragment2.binding;
                EditText editText2 = binding3 != null ? binding3.etSearchBar : null;
                if (ctx != null && editText2 != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT. Nothing is shown if either the
                    // context or the search field is unavailable.
                    Object systemService = ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    ((InputMethodManager) systemService).showSoftInput(editText2, 1);
                    return;
                }
                return;
            default:
                int i4 = TagFilterDialogFragment.INITIAL_ZERO;
                this.filterFragment.showSearchResults();
                return;
        }
    }
}
