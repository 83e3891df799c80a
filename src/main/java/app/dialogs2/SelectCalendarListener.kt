package app.dialogs2

import android.content.DialogInterface
import app.functions.Consumer2
import app.models.CalendarInfo
import kotlin.jvm.internal.Ref

class SelectCalendarListener(
    val callback: Consumer2,
    val items: ArrayList<CalendarInfo>,
    val selection: Ref.IntRef
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // The clicked button index is ignored; the row last stored in selection is used and must
        // be within items.
        val calendarId = items[selection.element].id
        callback.invoke(calendarId)
    }
}
