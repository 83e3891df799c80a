package app.dialogs;

import ca.pridedor.android.library.models.FormTime;

/**
 * Callback interface for time selection.
 *
 */
public interface FormTimeListener {
    /**
     * Called when time is selected.
     *
     * @param selectedTime The selected FormTime.
     */
    void onTimeSelected(FormTime selectedTime);
}
