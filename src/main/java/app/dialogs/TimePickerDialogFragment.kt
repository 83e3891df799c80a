// Form time picker: a TimePickerDialog opened on [time] (now when empty) that hands the chosen time to [listener].
package app.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import ca.pridedor.android.library.models.FormTime
import java.util.Calendar

class TimePickerDialogFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {
    var listener: FormTimeListener? = null
    var time: FormTime = FormTime()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The current hour and minute come from the default time zone.
        val now = Calendar.getInstance()
        // Hour and minute use the same emptiness test, so both come from now or both come from the
        // stored time.
        val hour = if (time.isEmpty()) now.get(Calendar.HOUR_OF_DAY) else time.hourOfDay
        val minute = if (time.isEmpty()) now.get(Calendar.MINUTE) else time.minute
        // Only the clock face follows the device's 24-hour setting; hourOfDay is always 0–23 when
        // it comes back.
        return TimePickerDialog(requireContext(), this, hour, minute, DateFormat.is24HourFormat(requireContext()))
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Picking 2:30 PM gives FormTime(14, 30).
        listener?.onTimeSelected(FormTime(hourOfDay, minute))
    }
}
