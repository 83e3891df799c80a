/*
 * Drives the dashboard's Calendar tab, the event sheet and the article viewer under Robolectric
 * against a StandInServer that the driver starts. Tests read the seed themselves to work out event
 * days in its time zone. They move around by tapping shown texts, then inspect the calendar
 * adapter's rows, the server's records or a device calendar. Adding to the device calendar writes
 * into DeviceCalendar, which deviceCalendar() registers under the calendar authority and
 * deviceEvents() reads back. A refresh is started by calling the SwipeRefreshLayout's listener
 * directly, and @After stops whichever server the test ends with.
 */
package ca.pridedor.android.ochapowace

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.CalendarContract
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dashboard.CalendarFragment
import app.dialogs.SignatureDialogFragment
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import com.google.gson.JsonParser
import dashboard.DashboardAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Collections

/** The Calendar tab (months, refresh, date pick), adding events and a job to the device calendar, the event sheet's session expiry, a form's toggle and signature. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private val driver = AppDriver()
    /**
     * A var because the event-sheet expiry test restarts the server on the same port.
     */
    private var server: StandInServer = driver.startBackend()
    /**
     * The items the server serves; tests look events up here by headline.
     */
    private val seed = StandInServer.loadSeed().getAsJsonArray("items").map { it.asJsonObject }
    /**
     * firstDay counts days in this zone. Near midnight its date can differ from the device's
     * LocalDate.now().
     */
    private val seedZone = ZoneId.of(StandInServer.loadSeed().get("timezone").asString)
    /**
     * A getter, so each read fetches the app's default preferences afresh.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(driver.app)

    @After
    fun stop() = server.stop()

    private fun s(id: Int) = driver.app.getString(id)

    private fun item(headline: String) = seed.first { it.get("headline").asString == headline }

    /** The day of an event's first date, as the stand-in counts it from today in the seed's time zone. */
    private fun firstDay(headline: String): LocalDate =
        LocalDate.now(seedZone).plusDays(item(headline).getAsJsonArray("dates")[0].asJsonObject.get("inDays").asLong)

    /**
     * Logs the seeded user in by a direct HTTP call, outside the UI, and returns the parsed
     * response. Callers take its accessToken to act as that user on the server.
     */
    private fun logIn() =
        JsonParser.parseString(driver.post(server, "auth/login", null, """{"credential":"alice@example.org","password":"password123"}""")).asJsonObject

    /**
     * The cast and the !! fail the test unless the dashboard is current and its calendar fragment
     * is set.
     */
    private fun calendar(): CalendarFragment = (driver.current as DashboardActivity2).calendarFragment!!

    /** Opens the Calendar tab and waits until [headline] is among its rows. */
    private fun openCalendar(headline: String) {
        // Waits up to 8 s, since the month's rows arrive from the server after the tab opens.
        driver.tap(s(R.string.nav_calendar))
        driver.settle(8000) { rowOf(headline) != null }
    }

    private fun rows() = calendar().binding!!.calendarRecyclerview

    /** The calendar row showing [headline], once it is laid out on screen. */
    private fun rowOf(headline: String): View? = rows().let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
            row.findViewById<View>(R.id.item_feed_heart) != null && headline in texts(row)
        }
    }

    /**
     * Collects every EditText in the subtree, hidden or not, unlike texts(), which skips hidden
     * views.
     */
    private fun editTexts(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { editTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects visible texts depth-first; a hidden ViewGroup drops all of its children.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString().trim())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The date of the header at the top of the calendar list. */
    private fun topDate(): String? {
        // The first visible position is looked up in the adapter's own rows. A Header gives its
        // date, a RangeHeader its start date, and an event row or a missing position gives null.
        val top = (rows().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return when (val row = (rows().adapter as DashboardAdapter).rows.getOrNull(top)) {
            is DashboardAdapter.Row.Header -> row.dateStr
            is DashboardAdapter.Row.RangeHeader -> row.startDateStr
            else -> null
        }
    }

    /**
     * Calls the layout's private mListener by reflection, as a pull gesture would. isRefreshing is
     * set first, so callers can wait for it to turn false when the reload ends.
     */
    private fun refresh(): SwipeRefreshLayout {
        val layout = calendar().binding!!.calendarSwipeRefresh
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener
        layout.isRefreshing = true
        listener.onRefresh()
        return layout
    }

    @Test
    fun goingForwardLoadsALaterMonthWithItsEvent() {
        driver.startAsGuest()
        openCalendar("Youth hockey practice")
        val fair = firstDay("Career fair")
        // Counts the months between the first of this month and the first of the fair's month. For
        // example, now in January and the fair in March gives 2 taps on ›.
        val steps = ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), fair.withDayOfMonth(1))
        // The fair must lie at least two months ahead, so the paging crosses more than one month.
        assertTrue(steps >= 2)
        repeat(steps.toInt()) { driver.tap("›") }
        // A day with events shows as its number followed by •, for example 14•. The marker appears
        // once that month's events are loaded.
        driver.settle(5000) { "${fair.dayOfMonth}•" in driver.texts() }
        assertTrue("no marker on ${fair.dayOfMonth}: ${driver.texts()}", "${fair.dayOfMonth}•" in driver.texts())
        driver.tap("${fair.dayOfMonth}•")
        driver.settle(1000)
        assertTrue("Career fair not in ${texts(rows())}", "Career fair" in texts(rows()))
    }

    @Test
    fun pullToRefreshShowsAFavouriteMadeElsewhere() {
        driver.startAsAlice(server)
        openCalendar("Youth hockey practice")
        // The heart starts unselected, so a selected heart after the refresh can only come from
        // the favourite made on the server.
        assertFalse(rowOf("Youth hockey practice")!!.findViewById<View>(R.id.item_feed_heart).isSelected)
        // The favourite is posted straight to the server with a fresh token, bypassing the app, so
        // only a refresh can reveal it.
        driver.post(server, "favorites/" + item("Youth hockey practice").get("id").asString, logIn().get("accessToken").asString, "{}")

        val layout = refresh()
        driver.settle(5000) { !layout.isRefreshing }
        assertFalse(layout.isRefreshing)
        assertTrue(rowOf("Youth hockey practice")!!.findViewById<View>(R.id.item_feed_heart).isSelected)

        // An event moved a day on the server shows on its new day after the next refresh of its month.
        val flu = firstDay("Flu shot clinic")
        // Moves the event a day forward unless that would cross into the next month, in which case
        // it moves a day back. For example, 30 June becomes 29 June, so the event stays in its
        // month.
        val shift = if (flu.plusDays(1).month == flu.month) 1L else -1L
        server.moveEvent(item("Flu shot clinic").get("id").asString, shift)
        // Pages forward once when the clinic is not in the current month, so the refresh reloads
        // the clinic's month.
        if (flu.month != LocalDate.now().month) driver.tap("›")
        val again = refresh()
        driver.settle(5000) { !again.isRefreshing }
        val moved = flu.plusDays(shift)
        // The clinic's event rows must hold only the moved day: the old day gone and no duplicate
        // left.
        val days = (rows().adapter as DashboardAdapter).rows.filterIsInstance<DashboardAdapter.Row.Event>()
            .filter { it.item.dataId == item("Flu shot clinic").get("id").asString }.map { it.dateStr }
        assertEquals(listOf(moved.toString()), days)
        assertTrue("no marker on ${moved.dayOfMonth}: ${driver.texts()}", "${moved.dayOfMonth}•" in driver.texts())
    }

    @Test
    fun aPickedDateStaysPickedThroughARebuild() {
        driver.startAsGuest()
        openCalendar("Youth hockey practice")
        val picked = firstDay("Youth hockey practice")
        // Tapping a marked day scrolls the list so that day's header is at the top.
        driver.tap("${picked.dayOfMonth}•")
        driver.settle(500)
        assertEquals(picked.toString(), topDate())

        // A refresh rebuilds the rows; the picked day must still be the top header afterwards.
        val layout = refresh()
        driver.settle(5000) { !layout.isRefreshing }
        driver.settle(500)
        assertEquals(picked.toString(), topDate())
    }

    /** The host's device calendar: Robolectric has no Calendar provider, so this one lists two calendars and keeps what is inserted. */
    class DeviceCalendar : ContentProvider() {
        /**
         * A synchronized list, and query walks it under the same lock, so reading and inserting do
         * not interleave.
         */
        private val events: MutableList<ContentValues> = Collections.synchronizedList(ArrayList())
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * Stores a copy of the values and returns the uri with the 1-based count as its id. For
         * example, the second insert gives id 2.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            events.add(ContentValues(values))
            return ContentUris.withAppendedId(uri, events.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            if (uri.pathSegments.first() == "calendars") {
                MatrixCursor(arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)).apply {
                    addRow(arrayOf<Any>(7L, "Personal"))
                    addRow(arrayOf<Any>(8L, "Work"))
                }
            } else {
                // Other queries must pass a projection. Each stored event becomes a row of the
                // requested columns, and a column never inserted reads as null.
                val columns = projection!!
                MatrixCursor(columns).apply { synchronized(events) { events.forEach { v -> addRow(columns.map { v.get(it) }.toTypedArray()) } } }
            }
        /**
         * Updates and deletes change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    private fun deviceCalendar(granted: Boolean = true) {
        // Registers DeviceCalendar under CalendarContract.AUTHORITY, so the app's calendar calls
        // reach it.
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        // With granted = false the permissions are withheld, so the job test can see the app ask
        // for them.
        if (granted) shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /** The events the device calendar holds: title, start, all-day flag and calendar id of each. */
    private fun deviceEvents(): List<List<Any?>> {
        val columns = arrayOf("title", "dtstart", "allDay", "calendar_id")
        // getString reads every column as text, so ids and flags compare as strings such as "7"
        // and "true".
        return driver.app.contentResolver.query(CalendarContract.Events.CONTENT_URI, columns, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList()
        }
    }

    /** "Select a calendar" lists both calendars; Add takes the first. */
    private fun pickFirstCalendar(expectedRows: Int) {
        // Waits for the chooser dialog; Work is the second calendar, so once it shows the list is
        // filled.
        driver.settle(3000) { "Work" in driver.texts() }
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf(s(R.string.alert_title_select_calendar), "Personal", "Work")))
        driver.tap(s(R.string.alert_button_add))
        // Waits until the provider holds at least expectedRows events; callers then check the
        // exact count.
        driver.settle(5000) { deviceEvents().size >= expectedRows }
    }

    @Test
    fun addToCalendarOnTheEventSheetAddsEveryDate() {
        deviceCalendar()
        driver.startAsGuest()
        openCalendar("Youth hockey practice")
        driver.tap("Youth hockey practice")
        driver.settle(5000) { s(R.string.label_add_to_calendar) in driver.texts() }
        driver.tap(s(R.string.label_add_to_calendar))
        // Two rows are expected, one for each date of the practice.
        pickFirstCalendar(2)

        val rows = deviceEvents()
        assertEquals(rows.toString(), 2, rows.size)
        assertTrue(rows.toString(), rows.all { it[0] == "Youth hockey practice" && it[3] == "7" })
        // Two distinct start times show that each date became its own event.
        assertEquals(2, rows.map { it[1] }.toSet().size)
    }

    /** Opens [headline] from the home feed's [tab] in the article viewer. */
    private fun openArticle(tab: Int, headline: String) {
        driver.tap(s(tab))
        val home = (driver.current as DashboardActivity2).homeFragment!!
        // Waits until the current page's view exists before reading its list.
        driver.settle(5000) { home.viewPagerAdapter.pageViews[home.binding!!.dashboardViewpager.currentItem] != null }
        val list = home.viewPagerAdapter.pageViews[home.binding!!.dashboardViewpager.currentItem]!!
            .findViewById<RecyclerView>(R.id.dashboard_recyclerview)
        driver.settle(5000) { texts(list).size > 2 }
        // Scrolls at most 20 times by 300 px, stopping once the headline is shown.
        repeat(20) { if (headline !in texts(list)) { list.scrollBy(0, 300); driver.settle(150) } }
        driver.tap(headline)
        driver.follow()
        assertEquals(ArticleViewerActivity::class.java, driver.current.javaClass)
        // The wait ends when either Add to calendar or a form's positive button shows, so the
        // helper serves event, job and form viewers alike.
        driver.settle(3000) { listOf(R.string.label_add_to_calendar, R.string.ui_btn_form_button_positive).any { s(it) in driver.texts() } }
    }

    @Test
    fun addToCalendarInTheEventViewerAddsTheEvent() {
        deviceCalendar()
        driver.startAsGuest()
        openArticle(R.string.tab_events, "Winter round dance")
        driver.tap(s(R.string.label_add_to_calendar))
        pickFirstCalendar(1)

        val rows = deviceEvents()
        // Exactly one event must exist, titled as the article and placed in calendar 7.
        assertEquals(rows.toString(), listOf("Winter round dance", "7"), rows.single().let { listOf(it[0], it[3]) })
    }

    @Test
    fun addToCalendarInTheJobViewerAddsItsClosingDateAfterTheFirstGrant() {
        deviceCalendar(granted = false)
        driver.startAsGuest()
        openArticle(R.string.tab_jobs, "Band office receptionist")
        driver.tap(s(R.string.label_add_to_calendar))
        val viewer = driver.current
        // Without the permission, the tap must ask for it with request code 2.
        assertEquals(2, shadowOf(viewer).lastRequestedPermission.requestCode)
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // The grant is made and the result delivered by hand. Both results are 0, which is
        // PackageManager.PERMISSION_GRANTED.
        viewer.onRequestPermissionsResult(2, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), intArrayOf(0, 0))
        pickFirstCalendar(1)

        val row = deviceEvents().single()
        // A job goes in under its combined title, as an all-day event, in calendar 7.
        assertEquals(listOf("Band office receptionist - Receptionist", "true", "7"), listOf(row[0], row[2], row[3]))
    }

    @Test
    fun sessionExpiredOnTheEventSheetLogsOut() {
        driver.startAsAlice(server)
        openCalendar("Youth hockey practice")
        // The stand-in restarts on the same port and forgets every token it issued.
        val port = server.port()
        server.stop()
        server = StandInServer.start(port)
        // Opening the event sheet sends a request with a token the restarted server no longer
        // knows.
        driver.tap("Youth hockey practice")
        driver.settle(8000) { s(R.string.alert_message_session_expired) in driver.texts() }
        driver.tap(s(R.string.alert_button_ok))
        driver.follow()
        assertEquals("GUEST", prefs.getString("user_type", null))
    }

    @Test
    fun aGuestSubmitsAFormWithAToggle() {
        driver.startAsGuest()
        openArticle(R.string.tab_forms, "Elders lunch sign-up")
        val form = driver.current.findViewById<RecyclerView>(R.id.rv_form)
        driver.settle(3000) { "Name" in texts(form) }
        // Fills the single EditText of the laid-out row labelled Name; single() fails if that row
        // holds none or more than one.
        editTexts((0 until form.childCount).map { form.getChildAt(it) }.first { "Name" in texts(it) }).single().setText("Ada")
        // Scrolls ten times by 300 px to bring the toggle into view.
        repeat(10) { form.scrollBy(0, 300); driver.settle(100) }
        // The toggle row must show its label with both No and Yes.
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("Need a ride", "No", "Yes")))
        driver.tap(s(R.string.ui_btn_form_button_positive))
        driver.settle(5000) { s(R.string.alert_message_form_submitted) in driver.texts() }
        assertTrue(driver.texts().toString(), s(R.string.alert_message_form_submitted) in driver.texts())
    }

    @Test
    fun aSignatureFromTheDialogIsSentWithTheForm() {
        driver.startAsGuest()
        openArticle(R.string.tab_forms, "Housing repair request")
        val form = driver.current.findViewById<RecyclerView>(R.id.rv_form)
        driver.settle(3000) { "House number" in texts(form) }
        fun row(label: String) = (0 until form.childCount).map { form.getChildAt(it) }.first { label in texts(it) }
        editTexts(row("Full name")).single().setText("Ada")
        editTexts(row("House number")).single().setText("12")
        // Scrolls in 200 px steps until Repair type is laid out, at most ten times.
        repeat(10) { if ("Repair type" !in texts(form)) { form.scrollBy(0, 200); driver.settle(100) } }
        driver.tap("Repair type")
        // Picks Roof in the choice dialog and confirms it with Set.
        driver.tap("Roof")
        driver.tap(s(R.string.alert_button_set))
        repeat(20) { form.scrollBy(0, 300); driver.settle(100) }
        driver.tap(s(R.string.label_form_tap_to_sign))
        // The signature dialog is found by its tag to reach its drawing view.
        val dialog = (driver.current as FragmentActivity).supportFragmentManager.findFragmentByTag("signature dialog") as SignatureDialogFragment
        // One stroke: down at (60,15), moves to (200,50) and (400,100), up at (400,100), since y
        // is x/4 at each point.
        listOf(MotionEvent.ACTION_DOWN to 60f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)
            .forEach { (action, x) -> dialog.binding.svFormSignature.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x / 4, 0)) }
        // The dialog's own Submit, on top of the form's.
        driver.tap(s(R.string.ui_btn_submit))
        // Once the signature is taken, the form's prompt reads tap to edit the signature.
        assertTrue(driver.texts().toString(), s(R.string.label_form_tap_to_edit_signature) in driver.texts())
        driver.tap(s(R.string.ui_btn_form_button_positive))
        driver.settle(5000) { s(R.string.alert_message_form_submitted) in driver.texts() }

        // Flattens the inputs of every node of the single stored form response.
        val inputs = server.formResponses().single().getAsJsonObject("responseData").getAsJsonArray("nodes")
            .flatMap { it.asJsonObject.getAsJsonArray("inputs") }.map { it.asJsonObject }
        // Input in6 carries the signature as Base64 PNG bytes.
        val png = Base64.decode(inputs.first { it.get("input_id").asString == "in6" }.get("result").asString, Base64.DEFAULT)
        val signature = BitmapFactory.decodeByteArray(png, 0, png.size)
        val pixels = IntArray(signature.width * signature.height).also { signature.getPixels(it, 0, signature.width, 0, 0, signature.width, signature.height) }
        // Any pixel with red below 64 counts as a drawn stroke.
        assertTrue("no stroke in the sent signature", pixels.any { Color.red(it) < 64 })
    }
}
