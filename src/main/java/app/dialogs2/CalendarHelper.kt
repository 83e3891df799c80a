/*
 * Reports the active network's transport, picks a device calendar, and starts a background sync of
 * a feed into a calendar. pickCalendar reads the calendar list through the content resolver. It
 * then shows an alert, takes the only calendar, or asks the user, and passes the chosen id to its
 * callback. syncFeed hands all writing to a CalendarEventWriter.
 */
package app.dialogs2

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.CalendarContract
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dashboard.CalendarFailureHandler
import app.dialogs.NoOpClickListener
import app.dialogs.SimpleAlertDialog
import kotlin.Function1
import app.models.CalendarInfo
import app.ui.callbacks.ActivityActionCallback
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.ochapowace.R

object CalendarHelper {

    /**
     * Transports are checked in a fixed order, so a network reporting both Wi-Fi and cellular
     * gives "WIFI". No active network, no capabilities, or any exception while querying gives
     * "UNKNOWN".
     */
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            val network = cm.activeNetwork
            val caps = network?.let { cm.getNetworkCapabilities(it) }
            when {
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WIFI"
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "CELLULAR"
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "ETHERNET"
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) == true -> "BLUETOOTH"
                else -> "UNKNOWN"
            }
        } catch (e: Exception) {
            "UNKNOWN"
        }
    }

    val calendarPermissions = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )

    fun syncFeed(
        activity: FragmentActivity,
        calendarId: Long,
        deviceFeed: Feed,
        onDone: ActivityActionCallback?,
        onFailure: CalendarFailureHandler?
    ) {
        val calendarEventWriter = CalendarEventWriter(
            deviceFeed,
            activity.contentResolver,
            activity,
            calendarId,
            onDone,
            onFailure
        )
        // The writer runs on a new plain thread, so syncFeed returns at once; onDone and onFailure
        // are only handed to the writer and are not called here.
        Thread { calendarEventWriter.invoke() }.start()
    }

    /**
     * Queries the device calendar list and lets the user pick one if there are multiple.
     * Calls onCalendarSelected with the chosen calendar ID.
     */
    fun pickCalendar(activity: FragmentActivity, onCalendarSelected: Function1<Long, Any?>) {
        val projection = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
        val calendars = ArrayList<CalendarInfo>()
        // A null cursor leaves the list empty, which leads to the no-calendars alert below.
        activity.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection, null, null, null
        )?.use { cursor ->
            val idCol = cursor.getColumnIndex(CalendarContract.Calendars._ID)
            val nameCol = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                // A calendar without a display name gets a fallback label, such as "Calendar 3"
                // for id 3.
                val name = cursor.getString(nameCol) ?: "Calendar $id"
                calendars.add(CalendarInfo(id, name))
            }
        }
        when {
            // The alert cannot be cancelled, and onCalendarSelected is not called in this branch.
            calendars.isEmpty() -> {
                SimpleAlertDialog().apply {
                    titleRes = R.string.alert_message_no_calendars
                    positiveRes = R.string.alert_button_ok
                    positiveListener = NoOpClickListener(1)
                    isCancelable = false
                }.show(activity.supportFragmentManager, null)
            }
            // A single calendar is chosen without showing any dialog.
            calendars.size == 1 -> {
                onCalendarSelected.invoke(calendars.first().id)
            }
            else -> {
                val names = calendars.map { it.name as String }.toTypedArray()
                // Starts at 0 to match the preselected first item, so pressing Add without
                // touching the list picks the first calendar; Cancel calls nothing.
                var selectedIndex = 0
                AlertDialog.Builder(activity)
                    .setTitle(R.string.alert_title_select_calendar)
                    .setSingleChoiceItems(names, 0) { _, index -> selectedIndex = index }
                    .setPositiveButton(R.string.alert_button_add) { _, _ ->
                        onCalendarSelected.invoke(calendars[selectedIndex].id)
                    }
                    .setNegativeButton(R.string.alert_button_cancel, null)
                    .show()
            }
        }
    }
}
