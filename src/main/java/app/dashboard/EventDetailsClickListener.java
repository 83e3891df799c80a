/*
 * Click handler shared by the event-details bottom sheet's buttons and dialogs, with actionId
 * fixed at construction choosing what a click does. Ids 0, 4, 5 and any unknown id dismiss the
 * sheet, 1 launches the calendar-permission request, 2 toggles the extra-dates section and 3 hands
 * the activity to ViewUtils.launchFrom. Each button gets its own instance, so the same class
 * serves every case.
 */
package app.dashboard;

import android.view.View;

import app.dialogs2.CalendarHelper;

import androidx.fragment.app.FragmentActivity;

import ca.pridedor.android.library.databinding.FragmentEventDetailsBottomSheetBinding;
import ca.pridedor.android.ochapowace.R;

import utils.ViewUtils;

public final class EventDetailsClickListener implements View.OnClickListener {
    public final int actionId;
    public final EventDetailsBottomSheet fragment;

    public EventDetailsClickListener(EventDetailsBottomSheet eventDetailsBottomSheet, int i) {
        this.actionId = i;
        this.fragment = eventDetailsBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        EventDetailsBottomSheet eventDetailsBottomSheet = this.fragment;
        switch (i) {
            case 0:
                eventDetailsBottomSheet.dismiss();
                return;
            case 1:
                // The permission result comes back through the sheet's activityResultLauncher
                // callback, not through this listener.
                eventDetailsBottomSheet.activityResultLauncher.launch(CalendarHelper.INSTANCE.getCalendarPermissions());
                return;
            case 2:
                {
                    // Toggle trace: with datesExpanded false, the flag becomes true, both views
                    // turn VISIBLE and the caret shows the up arrow; a second click reverses all
                    // three.
                    boolean expanded = eventDetailsBottomSheet.datesExpanded;
                    FragmentEventDetailsBottomSheetBinding binding = eventDetailsBottomSheet.binding;
                    // With no binding the click does nothing at all, and datesExpanded is not
                    // flipped either.
                    if (binding != null) {
                        eventDetailsBottomSheet.datesExpanded = !expanded;
                        int visibility = !expanded ? View.VISIBLE : View.GONE;
                        binding.llExtraDates.setVisibility(visibility);
                        binding.extraDatesDivider.setVisibility(visibility);
                        binding.ivMoreDatesCaret.setImageResource(!expanded ? R.drawable.ic_baseline_keyboard_arrow_up_24 : R.drawable.ic_baseline_keyboard_arrow_down_24);
                    }
                    return;
                }
            case 3:
                // The session-expired dialog's OK: logs out, like the other session-expired buttons.
                FragmentActivity activity = eventDetailsBottomSheet.requireActivity();
                ViewUtils.launchFrom(activity);
                return;
            case 4:
                eventDetailsBottomSheet.dismiss();
                return;
            case 5:
                eventDetailsBottomSheet.dismiss();
                return;
            default:
                eventDetailsBottomSheet.dismiss();
                return;
        }
    }
}
