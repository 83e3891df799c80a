// Month/week calendar grid of the calendar tab: header (tap = today), arrows, mode toggle, day cells
// with event markers; reports taps and month/week changes to its listeners.
package ca.pridedor.android.library.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.CalendarViewMode
import ca.pridedor.android.ochapowace.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Builds its whole UI in code: a bar of prev arrow, header, mode toggle and next arrow, then a
 * rows container that refreshGrid refills. Months are 0-based throughout, as in Calendar, and the
 * listeners receive them that way.
 */
class CalendarGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Today's date as captured at construction; it decides which day cell is bold.
     */
    var todayYear: Int
    var todayMonth: Int
    var todayDay: Int
    var isSliding: Boolean = false

    private var shownYear: Int
    private var shownMonth: Int
    /**
     * The selected date starts at today; its cell is filled with the primary color, and in week
     * mode it picks the week shown.
     */
    private var selectedYear: Int
    private var selectedMonth: Int
    private var selectedDay: Int
    private var viewMode = CalendarViewMode.MONTH
    /**
     * Keys are yyyy-MM-dd strings with 1-based months; dates missing from the map count as 0.
     */
    private var eventDateCounts: Map<String, Int> = emptyMap()
    /**
     * 0 means onMeasure applies no height cap.
     */
    private var maxCalendarHeight = 0

    /**
     * Callbacks stay null until set, and each one fires only after the grid has been redrawn.
     */
    private var onDateSelected: ((Int, Int, Int) -> Unit)? = null
    private var onMonthChanged: ((Int, Int) -> Unit)? = null
    private var onWeekChanged: ((Int, Int, Int) -> Unit)? = null
    private var onHeaderClicked: (() -> Unit)? = null
    private var onViewModeClicked: ((CalendarViewMode) -> Unit)? = null

    private val header = TextView(context)
    private val modeToggle = TextView(context)
    private val rows = LinearLayout(context)

    init {
        orientation = VERTICAL
        val cal = Calendar.getInstance()
        todayYear = cal.get(Calendar.YEAR)
        todayMonth = cal.get(Calendar.MONTH)
        todayDay = cal.get(Calendar.DATE)
        shownYear = todayYear
        shownMonth = todayMonth
        selectedYear = todayYear
        selectedMonth = todayMonth
        selectedDay = todayDay

        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER_VERTICAL
        val prev = cell("‹")
        val next = cell("›")
        header.setTypeface(header.typeface, Typeface.BOLD)
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        header.gravity = Gravity.CENTER
        // A header tap only notifies the listener; the view does not move to today on its own.
        header.setOnClickListener { onHeaderClicked?.invoke() }
        modeToggle.setPadding(dp(8), dp(8), dp(8), dp(8))
        modeToggle.setTextColor(context.getColor(R.color.colorPrimary))
        // The toggle does not switch modes itself: it only offers the opposite mode to the
        // listener, which must call setViewMode for the grid to change.
        modeToggle.setOnClickListener {
            onViewModeClicked?.invoke(
                if (viewMode == CalendarViewMode.MONTH) CalendarViewMode.WEEK else CalendarViewMode.MONTH
            )
        }
        prev.setOnClickListener { step(-1) }
        next.setOnClickListener { step(1) }
        bar.addView(prev, LayoutParams(dp(40), LayoutParams.WRAP_CONTENT))
        bar.addView(header, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(modeToggle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        bar.addView(next, LayoutParams(dp(40), LayoutParams.WRAP_CONTENT))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        rows.orientation = VERTICAL
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshGrid()
    }

    fun setOnDateSelected(listener: (year: Int, month: Int, day: Int) -> Unit) {
        onDateSelected = listener
    }

    fun setOnMonthChanged(listener: (year: Int, month: Int) -> Unit) {
        onMonthChanged = listener
    }

    fun setOnWeekChanged(listener: (year: Int, month: Int, day: Int) -> Unit) {
        onWeekChanged = listener
    }

    fun setOnHeaderClicked(listener: () -> Unit) {
        onHeaderClicked = listener
    }

    fun setOnViewModeClicked(listener: (mode: CalendarViewMode) -> Unit) {
        onViewModeClicked = listener
    }

    /** Shows the given month (0-based) without reporting a change. */
    fun setDisplayedMonth(year: Int, month: Int) {
        // The selection is kept; in week mode, if it falls outside this month, the week shown
        // starts from the 1st instead.
        shownYear = year
        shownMonth = month
        refreshGrid()
    }

    /** Selects a date (0-based month) and shows its month, without reporting a change. */
    fun setSelectedDate(year: Int, month: Int, day: Int) {
        selectedYear = year
        selectedMonth = month
        selectedDay = day
        shownYear = year
        shownMonth = month
        refreshGrid()
    }

    fun setViewMode(mode: CalendarViewMode) {
        viewMode = mode
        refreshGrid()
    }

    /** Event counts per "yyyy-MM-dd" date; dates with events get a marker. */
    fun setEventDateCounts(counts: Map<String, Int>) {
        eventDateCounts = counts
        refreshGrid()
    }

    fun setMaxCalendarHeight(height: Int) {
        maxCalendarHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec = heightMeasureSpec
        // With a cap set, the parent's height spec is replaced by AT_MOST cap; at 0, the parent's
        // spec passes through unchanged.
        if (maxCalendarHeight > 0) {
            spec = MeasureSpec.makeMeasureSpec(maxCalendarHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, spec)
    }

    fun refreshGrid() {
        val cal = Calendar.getInstance()
        // clear drops the current time fields, so the date is exactly the 1st of the shown month.
        cal.clear()
        cal.set(shownYear, shownMonth, 1)
        // Month name and year in the device language, e.g. March 2024 in English.
        header.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(cal.time)
        modeToggle.text = context.getString(
            if (viewMode == CalendarViewMode.MONTH) R.string.label_calendar_view_month else R.string.label_calendar_view_week
        )
        // Every refresh discards and recreates all cells: 49 in month mode (7 names plus 42 days)
        // and 14 in week mode.
        rows.removeAllViews()
        val names = LinearLayout(context)
        val weekday = Calendar.getInstance()
        for (i in 0 until 7) {
            // Columns always run Sunday to Saturday, whatever the locale's first weekday, to match
            // how the day cells are laid out below.
            weekday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY + i)
            val name = cell(SimpleDateFormat("EEE", Locale.getDefault()).format(weekday.time))
            name.setTextColor(context.getColor(R.color.colorTextSecondaryDim))
            names.addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        rows.addView(names)

        // first cell: the Sunday on or before the 1st (month) or before the selected date (week)
        val start = Calendar.getInstance()
        start.clear()
        // Week mode anchors on the selected date only while it lies in the shown month; otherwise
        // it falls back to the 1st, like month mode.
        if (viewMode == CalendarViewMode.WEEK && selectedYear == shownYear && selectedMonth == shownMonth) {
            start.set(selectedYear, selectedMonth, selectedDay)
        } else {
            start.set(shownYear, shownMonth, 1)
        }
        // Steps back to Sunday: with SUNDAY as 1, Friday 1 March 2024 has DAY_OF_WEEK 6, so it
        // adds -5 and starts at 25 February; a Sunday adds 0.
        start.add(Calendar.DATE, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK))
        // Six rows cover any month, since a 31-day month starting on a Saturday spans six weeks.
        val weeks = if (viewMode == CalendarViewMode.WEEK) 1 else 6
        // Locale.US keeps the digits ASCII, so the keys match the map whatever the device
        // language; month index 2 formats as 03.
        val keyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        for (w in 0 until weeks) {
            val row = LinearLayout(context)
            for (d in 0 until 7) {
                val y = start.get(Calendar.YEAR)
                val m = start.get(Calendar.MONTH)
                val day = start.get(Calendar.DATE)
                val count = eventDateCounts[keyFormat.format(start.time)] ?: 0
                // A date with events shows a dot after the number, e.g. 5•.
                val dayView = cell(if (count > 0) "$day•" else day.toString())
                // Days of the neighbouring months are dimmed only in month mode.
                if (m != shownMonth && viewMode == CalendarViewMode.MONTH) {
                    dayView.setTextColor(context.getColor(R.color.colorTextSecondaryDim))
                }
                if (y == todayYear && m == todayMonth && day == todayDay) {
                    dayView.setTypeface(dayView.typeface, Typeface.BOLD)
                }
                // Checked after the dimming, so the selected day's colors win even when it belongs
                // to another month.
                if (y == selectedYear && m == selectedMonth && day == selectedDay) {
                    dayView.setBackgroundColor(context.getColor(R.color.colorPrimary))
                    dayView.setTextColor(context.getColor(R.color.colorTextOnPrimary))
                }
                // Tapping a day of a neighbouring month moves the shown month there, but reports
                // only onDateSelected, never onMonthChanged.
                dayView.setOnClickListener {
                    selectedYear = y
                    selectedMonth = m
                    selectedDay = day
                    shownYear = y
                    shownMonth = m
                    refreshGrid()
                    onDateSelected?.invoke(y, m, day)
                }
                row.addView(dayView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                start.add(Calendar.DATE, 1)
            }
            rows.addView(row)
        }
    }

    /** Arrow taps: one month back/forward, or one week in week mode. */
    private fun step(direction: Int) {
        // Week mode moves the selection itself by seven days, e.g. 28 December 2024 forward gives
        // 4 January 2025, and the shown month follows it.
        if (viewMode == CalendarViewMode.WEEK) {
            val cal = Calendar.getInstance()
            cal.clear()
            cal.set(selectedYear, selectedMonth, selectedDay)
            cal.add(Calendar.DATE, 7 * direction)
            selectedYear = cal.get(Calendar.YEAR)
            selectedMonth = cal.get(Calendar.MONTH)
            selectedDay = cal.get(Calendar.DATE)
            shownYear = selectedYear
            shownMonth = selectedMonth
            refreshGrid()
            onWeekChanged?.invoke(selectedYear, selectedMonth, selectedDay)
        } else {
            val cal = Calendar.getInstance()
            cal.clear()
            // Month mode keeps the selection and steps from the 1st; Calendar carries the year, so
            // month 11 of 2024 plus one gives month 0 of 2025.
            cal.set(shownYear, shownMonth, 1)
            cal.add(Calendar.MONTH, direction)
            shownYear = cal.get(Calendar.YEAR)
            shownMonth = cal.get(Calendar.MONTH)
            refreshGrid()
            onMonthChanged?.invoke(shownYear, shownMonth)
        }
    }

    private fun cell(text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setPadding(0, dp(8), 0, dp(8))
        return view
    }

    /**
     * Converts dp to pixels with the display density and truncates the result, e.g. 40 dp at
     * density 1.5 gives 60 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
