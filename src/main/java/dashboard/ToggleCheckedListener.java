/*
 * Stores a user's toggle change in the form. For a toggle row of a FormAdapter, it takes the row's
 * current adapter position and focuses the row's root. It then writes the checked value into the
 * ToggleForm item at that position in the owner's items list. Finally it asks the owner's
 * FormScroller, if one is set, to scroll to that row.
 */
package dashboard;

import android.widget.CompoundButton;

import app.dashboard.FormScroller;
import app.forms.ToggleForm;
import ca.pridedor.android.library.databinding.FormItemToggleBinding;

import org.jetbrains.annotations.NotNull;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @NotNull
    public final FormAdapter owner;

    @NotNull
    public final FormItemToggleBinding binding;

    @NotNull
    public final FormAdapter.ToggleHolder holder;

    public ToggleCheckedListener(FormAdapter.ToggleHolder holder, FormItemToggleBinding binding, FormAdapter owner) {
        super();
        this.holder = holder;
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(@NotNull CompoundButton view, boolean isChecked) {

        view.getClass();
        // Stays null when the holder has no adapter position (-1), and then nothing is stored or
        // scrolled.
        Integer position = null;
        FormAdapter.ToggleHolder holder = this.holder;
        // Only changes made by the user are stored, not those from binding the row
        if (holder.toggle.isPressed()) {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != -1) {
                position = adapterPosition;
            }

            if (position != null) {
                int index = position.intValue();
                this.binding.getRoot().requestFocus();
                Object element = this.owner.items.get(index);
                element.getClass();
                ToggleForm toggleForm = element instanceof ToggleForm ? (ToggleForm) element : null;

                if (toggleForm == null) {
                    toggleForm = new ToggleForm();
                }

                // When the list item is a ToggleForm, this is the object held in the list itself,
                // so the write updates the form's data in place.
                toggleForm.checked = isChecked;
                Object current = this.owner.items.get(index);
                current.getClass();
                if ((current instanceof ToggleForm ? (ToggleForm) current : null) == null) {
                    new ToggleForm();
                }
                // The scroller is optional; without one the value is still stored.
                FormScroller scroller = owner.formListener;
                if (scroller != null) {
                    scroller.scrollToPosition(index);
                }
            }
        }
    }
}
