/*
 * On a button press, passes to the callback the id of the calendar at the index held in selection,
 * not the clicked button's index.
 */
package app.dialogs2

import android.content.DialogInterface
import kotlin.Function1
import app.models.CalendarInfo
import kotlin.jvm.internal.Ref

class SelectCalendarListener(
    val callback: Function1<Long, Any?>,
    val items: ArrayList<CalendarInfo>,
    val selection: Ref.IntRef
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        val calendarId = items[selection.element].id
        callback.invoke(calendarId)
    }
}
