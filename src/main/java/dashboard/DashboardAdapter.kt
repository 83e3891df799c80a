/*
 * Shows a dashboard feed in a RecyclerView from a flat list of rows: date or date-range headers,
 * feed item cards, an empty-state message and one end-of-feed footer. getItemViewType maps each
 * row to a view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills
 * it from the row at that position. addDateSection appends range headers and records their
 * positions in dateIndex, aliasIndex and sortedDates, which findPositionForDate later reads to
 * jump to a date. Binding the footer calls onLoadMore once while loadMoreRequested is false.
 * stableKey gives each row a key that FeedDiffCallback compares.
 */
package dashboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ca.pridedor.android.library.databinding.ItemCalendarDateHeaderBinding
import ca.pridedor.android.library.databinding.ItemCalendarEndOfEventsBinding
import ca.pridedor.android.library.databinding.ItemDashboard2Binding
import ca.pridedor.android.library.databinding.ItemDashboardEmptyBinding
import ca.pridedor.android.library.databinding.ItemEndOfFeedRegisterBinding
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.models.isCKTextDate
import ca.pridedor.android.library.models.isCellGroup
import ca.pridedor.android.library.models.isGroup
import ca.pridedor.android.library.models.isImgThumbnail
import ca.pridedor.android.library.models.isPrivateGroup
import ca.pridedor.android.library.models.isPublishedDate
import ca.pridedor.android.library.models.isTagList
import ca.pridedor.android.library.models.isTextBody
import ca.pridedor.android.library.models.isTextDate
import ca.pridedor.android.library.models.isTextDateRange
import ca.pridedor.android.library.models.isTextTitle
import ca.pridedor.android.ochapowace.R

import com.bumptech.glide.Glide

import app.dashboard.CalendarActionCallback
import app.dashboard.ProviderHolder
import app.dashboard.UiActionRunnable
import app.database.forms.FeedActionHandler
import app.events.CallbackDispatcher
import app.events.DateFormatter
import utils.ViewUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * showRegister picks the register footer over the plain one and hides the heart button on every
 * card; emptyText is the message shown in the empty row.
 */
class DashboardAdapter(
    val context: Context,
    val showRegister: Boolean,
    val emptyText: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each subtype maps to one view type in getItemViewType, so adding a subtype needs a branch
     * there, in stableKey and in onBindViewHolder.
     */
    sealed class Row {
        data class Header(val dateStr: String, val isToday: Boolean, val display: String) : Row()
        /**
         * startDateStr and endDateStr are the first and last dates of a bucket; containsToday
         * shows the same pill as isToday on a single-day header.
         */
        data class RangeHeader(val startDateStr: String, val endDateStr: String, val containsToday: Boolean, val display: String) : Row()
        /**
         * dateStr is the section the event sits under, so one item listed under two dates gives
         * two rows with different stable keys.
         */
        data class Event(val item: FeedItem2, val dateStr: String) : Row()
    }

    companion object {
        /**
         * Only the distinctness of these values matters; they are never stored outside this
         * adapter.
         */
        private const val VIEW_TYPE_DATE_HEADER = 1
        private const val VIEW_TYPE_EVENT       = 2
        private const val VIEW_TYPE_EMPTY       = 3
        private const val VIEW_TYPE_DATE_RANGE_HEADER = 4
        private const val VIEW_TYPE_END_OF_EVENTS     = 5
        private const val VIEW_TYPE_END_OF_FEED_REGISTER = 6

        // Key that identifies a row across list updates.
        fun stableKey(row: Row): String = when (row) {
            is Row.Header      -> "h:" + row.dateStr
            is Row.RangeHeader -> "r:" + row.startDateStr
            is Row.Event       -> "e:" + row.dateStr + ":" + row.item.dataId
            is EmptyDashboardRow  -> "empty"
            is EndOfFeedRow       -> "end"
        }
    }

    var listener: ProviderHolder? = null
    var onLoadMore: (() -> Unit)? = null
    var onEmptyAction: CalendarActionCallback? = null
    var onClickAction: CalendarActionCallback? = null
    /**
     * Set on the first footer bind so onLoadMore fires only once until something clears the flag.
     */
    var loadMoreRequested = false

    /**
     * Rows in display order; getItemCount and every bind read positions from this list.
     */
    val rows = ArrayList<Row>()
    /**
     * Maps a section's start date to the row position of its header.
     */
    val dateIndex = LinkedHashMap<String, Int>()
    /**
     * Maps every date inside a bucket to its header position, so a date in the middle of a range
     * still resolves to that range.
     */
    val aliasIndex = LinkedHashMap<String, Int>()

    /**
     * Section start dates in the order addDateSection added them; findPositionForDate assumes that
     * order is ascending.
     */
    val sortedDates = ArrayList<String>()
    /**
     * SimpleDateFormat is not thread-safe, so these shared instances should only be used from the
     * thread that builds and binds rows.
     */
    val weekdayDateFormat = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault())
    /**
     * Locale.US keeps ISO parsing independent of the device's locale.
     */
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = when (rows[position]) {
        is Row.Header      ->  VIEW_TYPE_DATE_HEADER
        is Row.RangeHeader -> VIEW_TYPE_DATE_RANGE_HEADER
        is Row.Event -> VIEW_TYPE_EVENT
        is EmptyDashboardRow -> VIEW_TYPE_EMPTY
        is EndOfFeedRow -> {
            // The same end row becomes a register prompt or a plain end marker depending on
            // showRegister, with different layouts and holders.
            if (showRegister) VIEW_TYPE_END_OF_FEED_REGISTER else VIEW_TYPE_END_OF_EVENTS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DateHeaderViewHolder -> {
                // Single-day and range headers share one holder, so the row's class decides which
                // flag drives the today pill.
                when (val row = rows[position]) {
                    is Row.Header -> {
                        holder.dateHeaderText.text = row.display
                        holder.todayPill.visibility = if (row.isToday) View.VISIBLE else View.GONE
                    }
                    is Row.RangeHeader -> {
                        holder.dateHeaderText.text = row.display
                        holder.todayPill.visibility = if (row.containsToday) View.VISIBLE else View.GONE
                    }

                    else -> {}
                }
            }

            is FeedItemViewHolder -> {
                val row = rows[position] as Row.Event
                val item = row.item
                // Holders are recycled, so every optional view is hidden first and re-shown only
                // if this item's cells call for it; otherwise a previous item's dates, tags or
                // body would remain.
                holder.eventDatesLayout.visibility = View.GONE
                holder.jobDateLayout.visibility = View.GONE
                holder.statusText.visibility = View.GONE
                holder.bodyText.visibility = View.GONE
                holder.tagsScroll.visibility = View.GONE
                holder.dateText.visibility = View.GONE
                holder.dateDot.visibility = View.GONE

                // isGroup is tested first, so an item that matches both checks gets the group
                // label; if neither matches, statusText stays hidden from the reset above.
                when {
                    isGroup(item) -> {
                        val icon = context.getDrawable(R.drawable.icon_group)
                        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                        holder.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                        holder.statusText.text = context.getString(R.string.label_group)
                        holder.statusText.visibility = View.VISIBLE
                    }
                    isPrivateGroup(item) -> {
                        val icon = context.getDrawable(R.drawable.icon_private)
                        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                        holder.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                        holder.statusText.text = context.getString(R.string.label_private)
                        holder.statusText.visibility = View.VISIBLE
                    }
                }

                var imageSrc: String? = null
                // Records whether a CK date was shown so a later plain date cell does not replace
                // it.
                var hasJobDate = false

                // Cells are applied in list order, so when two cells set the same view the later
                // one wins.
                for (cell in item.feedCells) {
                    when {
                        isCellGroup(cell) -> holder.typeLabel.text = cell.data.group
                        isTextTitle(cell) -> holder.titleText.text = cell.data.title
                        isTextBody(cell) -> {
                            val body = cell.data.body
                            if (body != null && !body.isBlank()) {
                                holder.bodyText.visibility = View.VISIBLE
                                holder.bodyText.text = body
                            } else {
                                holder.bodyText.visibility = View.GONE
                            }
                        }
                        // Only the source is kept here; the image is loaded once after all cells
                        // are read.
                        isImgThumbnail(cell) -> imageSrc = cell.data.src
                        isPublishedDate(cell) -> {}
                        // All tags are joined into one comma-separated string in a single tag
                        // view; the container is cleared first so recycled holders do not stack
                        // old tags.
                        isTagList(cell) -> {
                            val tagString = cell.data.tags?.joinToString(", ") { it.tag }
                            if (!tagString.isNullOrEmpty()) {
                                val tagView = LayoutInflater.from(context)
                                    .inflate(R.layout.item_tag, holder.tagsContainer, false) as TextView
                                val tagLp = tagView.layoutParams as FrameLayout.LayoutParams
                                tagLp.gravity = Gravity.CENTER_VERTICAL
                                tagView.layoutParams = tagLp
                                tagView.text = tagString
                                holder.tagsScroll.visibility = View.VISIBLE
                                holder.tagsContainer.removeAllViews()
                                holder.tagsContainer.addView(tagView)
                            }
                        }
                        isCKTextDate(cell) -> {
                            val startDate = cell.data.ckDateTime
                            if (startDate != null) {
                                hasJobDate = true
                                holder.jobDateLayout.visibility = View.VISIBLE
                                val localDateStr = startDate.localDate
                                // The CK date's local date is expected as yyyy-MM-dd and shown as
                                // abbreviated month, day and year; a missing or unparsable value
                                // shows the current date instead.
                                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
                                val date = try { inputFormat.parse(localDateStr) ?: Date() } catch (e: Exception) { Date() }
                                val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                                holder.jobDateText.text = outputFormat.format(date)
                            }
                        }
                        isTextDate(cell) -> {
                            // A plain date is skipped only if a CK date cell came earlier; a CK
                            // date that appears later still overwrites the text set here.
                            if (!hasJobDate) {
                                val dateStr = cell.data.date
                                if (dateStr != null) {
                                    holder.jobDateLayout.visibility = View.VISIBLE
                                    // Expects an ISO timestamp with milliseconds and a literal Z;
                                    // the literal means the text is parsed in the formatter's
                                    // default time zone rather than as UTC.
                                    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
                                    val date = try { inputFormat.parse(dateStr) ?: Date() } catch (e: Exception) { Date() }
                                    val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                                    holder.jobDateText.text = outputFormat.format(date)
                                }
                            }
                        }
                        isTextDateRange(cell) -> {
                            val ranges = cell.data.dates
                            if (!ranges.isNullOrEmpty()) {
                                // Only the first range is shown; when the list holds more than
                                // one, the extra "more" text appears, so three ranges show the
                                // first plus that marker.
                                val range = ranges[0]
                                if (range.ckDate != null || range.date != null) {
                                    holder.eventDatesLayout.visibility = View.VISIBLE
                                    holder.eventDateText.text = DateFormatter.formatRange(context, range)
                                    holder.eventDatesMoreText.visibility = if (ranges.size == 1) View.GONE else View.VISIBLE
                                }
                            }
                        }
                    }
                }

                if (!imageSrc.isNullOrEmpty()) {
                    // The remote image is decoded at an override size of 1024 pixels, with a
                    // loading placeholder and a gray fill if the load fails.
                    Glide.with(holder.image)
                        .load(imageSrc)
                        .placeholder(R.drawable.loading_animation)
                        .centerCrop()
                        .override(1024)
                        .error(ColorDrawable(Color.GRAY))
                        .into(holder.image)
                } else {
                    // Without a thumbnail the card falls back to a bundled cover so a recycled
                    // card never keeps another item's image.
                    Glide.with(holder.image)
                        .load(R.drawable.feed_cover_image_temporary)
                        .centerCrop()
                        .into(holder.image)
                }

                holder.rootLayout.post(UiActionRunnable(holder, 7))
                holder.heartButton.isSelected = item.isLiked

                // Hidden whenever the register footer is in use, regardless of isLiked.
                holder.heartButton.visibility = if (showRegister) View.GONE else View.VISIBLE
            }

            is EmptyViewHolder -> {
                holder.messageText.text = emptyText
            }
            is EndOfEventsViewHolder -> {
                // Binding the footer means it has scrolled into view, which is what triggers
                // loading the next page.
                if (!loadMoreRequested) {
                    loadMoreRequested = true
                    this.onLoadMore?.invoke()
                }
            }

            is RegisterViewHolder -> {
                if (!loadMoreRequested) {
                    loadMoreRequested = true
                    this.onLoadMore?.invoke()
                }
                // The click handler is set on each bind, replacing any earlier one on the recycled
                // button.
                ViewUtils.setOnClick(CallbackDispatcher(this, 15), holder.registerButton)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both header view types inflate the same layout and holder; only the bound row differs.
        return when (viewType) {
            VIEW_TYPE_DATE_HEADER -> {
                val b = ItemCalendarDateHeaderBinding.inflate(inflater, parent, false)
                DateHeaderViewHolder(b)
            }
            VIEW_TYPE_EVENT -> {
                val b = ItemDashboard2Binding.inflate(inflater, parent, false)
                FeedItemViewHolder(b)
            }
            VIEW_TYPE_EMPTY -> {
                val b = ItemDashboardEmptyBinding.inflate(inflater, parent, false)
                EmptyViewHolder(b)
            }
            VIEW_TYPE_DATE_RANGE_HEADER -> {
                val b = ItemCalendarDateHeaderBinding.inflate(inflater, parent, false)
                DateHeaderViewHolder(b)
            }
            VIEW_TYPE_END_OF_FEED_REGISTER -> {
                val b = ItemEndOfFeedRegisterBinding.inflate(inflater, parent, false)
                RegisterViewHolder(b)
            }
            VIEW_TYPE_END_OF_EVENTS -> {
                val b = ItemCalendarEndOfEventsBinding.inflate(inflater, parent, false)
                EndOfEventsViewHolder(b)
            }
            else -> {
                // Reached only if getItemViewType returns a value not handled here.
                throw IllegalArgumentException("Unknown view type '" + viewType + "'")
            }
        }
    }

    // Exact or aliased match first, otherwise the section of the latest earlier date.
    fun findPositionForDate(dateStr: String): Int? {
        // Exact section starts are checked before aliases, which cover every date inside a range
        // bucket.
        dateIndex[dateStr]?.let { return it }
        aliasIndex[dateStr]?.let { return it }
        // Holds the latest start date not after dateStr; zero-padded yyyy-MM-dd strings compare
        // lexically in date order.
        var nearest: String? = null
        for (d in sortedDates) {
            // Example: with section starts A < B and a query between them, the loop stops at B and
            // returns A's header position; a query before A returns null.
            if (d > dateStr) {
                val lowerRange = nearest ?: return null
                return dateIndex[lowerRange]
            }
            nearest = d
        }
        // The query is after every start date, so the last section is used; an empty sortedDates
        // returns null.
        val lowerRange = nearest ?: return null
        return dateIndex[lowerRange]
    }

    /**
     * idx is a position in the rows argument, not this.rows, so the list passed in must be the one
     * that becomes the adapter's rows. datesInBucket must be non-empty and ascending, since
     * first() throws on an empty list.
     */
    fun addDateSection(rows: ArrayList<Row>, datesInBucket: ArrayList<String>, nodeDate: String) {
        val start = datesInBucket.first()
        val end = datesInBucket.last()
        // Inclusive lexical comparison: a bucket from the 3rd to the 9th contains nodeDate for the
        // 3rd, the 9th and any day between.
        val containsToday = nodeDate >= start && nodeDate <= end

        // A one-day bucket shows weekday, month and day; if parsing fails the raw ISO string is
        // shown.
        val display = if (start == end) {
            try {
                val p = isoDateFormat
                val date = p.parse(start)
                if (date != null) weekdayDateFormat.format(date) else start
            } catch (_: Exception) {
                start
            }
        } else {
            try {
                val p = isoDateFormat
                // A failed parse makes the non-null assertion throw, which the catch below turns
                // into the raw "start – end" text.
                val startDate = Calendar.getInstance().apply { time = p.parse(start)!! }
                val endDate = Calendar.getInstance().apply { time = p.parse(end)!! }
                val startMonth = SimpleDateFormat("MMMM", Locale.getDefault()).format(startDate.time)
                val endMonth = SimpleDateFormat("MMMM", Locale.getDefault()).format(endDate.time)
                val startDay = startDate.get(Calendar.DAY_OF_MONTH)
                val endDay = endDate.get(Calendar.DAY_OF_MONTH)
                // Same month and year shows the month once, for example month name followed by 3 –
                // 9; otherwise both month names appear.
                if (startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)
                    && startDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH)
                ) {
                    "$startMonth $startDay – $endDay"
                } else {
                    "$startMonth $startDay – $endMonth $endDay"
                }
            } catch (_: Exception) {
                "$start – $end"
            }
        }

        // Read before the add so it equals the new header's position.
        val idx = rows.size
        rows.add(Row.RangeHeader(start, end, containsToday, display))
        dateIndex[start] = idx
        sortedDates.add(start)
        // Every date in the bucket, start included, points at this header so findPositionForDate
        // resolves mid-range dates directly.
        datesInBucket.forEach { aliasIndex[it] = idx }
    }

    /**
     * Used for both single-day and range headers.
     */
    inner class DateHeaderViewHolder(b: ItemCalendarDateHeaderBinding) : RecyclerView.ViewHolder(b.root) {
        val todayPill: TextView = b.tvTodayPill
        val dateHeaderText: TextView = b.tvDateHeader
    }

    inner class FeedItemViewHolder(b: ItemDashboard2Binding) : RecyclerView.ViewHolder(b.root) {
        val card:          CardView         = b.image
        val image:         ImageView        = b.ivImage
        val typeLabel:     TextView         = b.itemFeedType
        val statusText:    TextView         = b.tvGroup
        val dateText:      TextView         = b.itemFeedDate
        val dateDot:       View             = b.itemFeedDateDot
        val heartButton:   ImageButton      = b.itemFeedHeart
        val titleText:     TextView         = b.title
        val bodyText:      TextView         = b.body
        val eventDatesLayout: LinearLayout  = b.llEventDates
        val eventDateText: TextView         = b.tvEventDate
        val eventDatesMoreText: TextView    = b.tvEventDatesMore
        val jobDateLayout: LinearLayout     = b.llJobDate
        val jobDateText:   TextView         = b.tvJobDate
        val tagsScroll:    HorizontalScrollView = b.itemTags
        val tagsContainer: FrameLayout = b.tagsLayout

        val rootLayout: RelativeLayout = b.rl1
        /**
         * Exposes the owning adapter as a plain field so the click handlers given this holder can
         * reach it.
         */
        @JvmField val adapter: DashboardAdapter = this@DashboardAdapter

        /**
         * Click, long-click and heart handlers are attached once when the holder is created, not
         * on each bind, and receive the holder so they can work out its current position.
         */
        init {
            val root = b.root
            ViewUtils.setOnClick(CallbackDispatcher(this, 16), root)
            b.root.setOnLongClickListener(FeedItemLongClickListener(this, 0))
            ViewUtils.setOnClick(FeedActionHandler(15, this@DashboardAdapter, this), heartButton)
        }
    }

    /**
     * Carries no views; binding it only triggers the load-more callback.
     */
    class EndOfEventsViewHolder(b: ItemCalendarEndOfEventsBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * Footer shown when showRegister is true; its button handler is set on each bind.
     */
    class RegisterViewHolder(b: ItemEndOfFeedRegisterBinding) : RecyclerView.ViewHolder(b.root) {
        val registerButton: Button = b.buttonRegister
    }

    class EmptyViewHolder(b: ItemDashboardEmptyBinding) : RecyclerView.ViewHolder(b.root) {
        val messageText: TextView = b.itemFeedEmpty
    }
}
