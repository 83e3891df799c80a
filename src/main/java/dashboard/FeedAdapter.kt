/*
 * Turns a list of FeedItem2 records into dashboard feed rows of seven kinds: alert, regular,
 * pinned carousel, featured, empty message, loading or end footer, and register footer.
 * getItemCount and getItemViewType place the extra non-item rows using the shared flags
 * isInitialLoading, isLoading and footerVisible, so setItems, setFooterVisible and removeItem
 * change those flags together with the matching notify calls. Each bind first hides optional views
 * left over from a recycled holder, then walks the item's feedCells in order. Pinned items go into
 * a nested horizontal list run by PinnedAdapter, whose instance, holder and scroll position
 * persist across binds until the list is replaced.
 */
package dashboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

import app.database.forms.FeedActionHandler
import app.database.forms.MultiCaseLambda
import app.decoration.SpacingDecoration
import util.ErrorLog
import app.events.CallbackDispatcher
import app.events.DateFormatter
import dashboard.FeedItemTapListener
import app.ui.callbacks.DeferredAction
import utils.ViewUtils
import ca.pridedor.android.library.customViews.OuterRecyclerView
import ca.pridedor.android.library.databinding.ItemDashboard2Binding
import ca.pridedor.android.library.databinding.ItemDashboardAlertBinding
import ca.pridedor.android.library.databinding.ItemDashboardEmptyBinding
import ca.pridedor.android.library.databinding.ItemDashboardEndlessBinding
import ca.pridedor.android.library.databinding.ItemDashboardFeatured2Binding
import ca.pridedor.android.library.databinding.ItemDashboardPinnedCarouselBinding
import ca.pridedor.android.library.databinding.ItemDashboardPinnedSingleBinding
import ca.pridedor.android.library.databinding.ItemEndOfFeedRegisterBinding
import ca.pridedor.android.library.models.FeedCell
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.models.Tag2
import ca.pridedor.android.library.models.isAnnouncement
import ca.pridedor.android.library.models.isCKTextDate
import ca.pridedor.android.library.models.isCellGroup
import ca.pridedor.android.library.models.isFeatured
import ca.pridedor.android.library.models.isGroup
import ca.pridedor.android.library.models.isImgThumbnail
import ca.pridedor.android.library.models.isPinned
import ca.pridedor.android.library.models.isPrivateGroup
import ca.pridedor.android.library.models.isPublishedDate
import ca.pridedor.android.library.models.isTagList
import ca.pridedor.android.library.models.isTextBody
import ca.pridedor.android.library.models.isTextDate
import ca.pridedor.android.library.models.isTextDateRange
import ca.pridedor.android.library.models.isTextTitle
import ca.pridedor.android.ochapowace.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Adapter for the outer feed list. hideLike hides every heart button and also turns the footer
 * into a register row; emptyMessage fills the empty row and endMessage fills the end-of-feed
 * footer.
 */
class FeedAdapter(
    val context: Context,
    @JvmField val hideLike: Boolean,
    val emptyMessage: String,
    val endMessage: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: (() -> Any)? = null
    @JvmField var listener: FeedListener? = null
    /**
     * While true the adapter reports no rows at all, whatever items holds; setItems sets it back
     * to false before inserting.
     */
    var isInitialLoading = false
    /**
     * While true a loading footer is appended after the last item at position items.size, and it
     * takes precedence over footerVisible for that position.
     */
    var isLoading = false
    /**
     * Adds a footer row at position items.size: a register row when hideLike is set, otherwise the
     * same end-of-feed row type that the loading footer uses.
     */
    @JvmField var footerVisible = false
    /**
     * Backing list for the item rows; a row's position equals its index here, and any extra row
     * comes after the last item.
     */
    @JvmField val items = mutableListOf<FeedItem2>()
    /**
     * Measured pixel height of each regular row, keyed by adapter position. Entries are filled
     * after the first layout of a position and are cleared only when setItems replaces a non-equal
     * list.
     */
    @JvmField val heights = mutableMapOf<Int, Int>()
    /**
     * Card position the carousel scrolls back to on every carousel bind; setItems resets it to 0
     * whenever the carousel is rebuilt.
     */
    @JvmField var scrollOffset = DEFAULT_VALUE
    /**
     * Single nested adapter for the pinned carousel, created on the first carousel bind, reused on
     * later binds and dropped by setItems so the next bind builds and measures a new one.
     */
    var pinnedAdapter: PinnedAdapter? = null
    /**
     * Last bound carousel holder, kept so setItems can cancel the callback still pending on its
     * handler.
     */
    var carouselHolder: CarouselViewHolder? = null

    init {
        // Stable ids let RecyclerView match rows across notify calls and keep their views;
        // getItemId therefore must return the same id for the same row every time.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // During the first load no rows exist, so neither the empty row nor any footer is shown.
        return if (isInitialLoading) {
            DEFAULT_VALUE
        } else {
            // Each non-else branch adds exactly one trailing row. Examples: 4 items with a footer
            // or loading give 5; no items give 1 (the empty row); a single announcement gives 2
            // (the alert plus an empty row); 4 plain items give 4.
            when {
                (isLoading || footerVisible) -> {
                    items.size + 1
                }
                items.isEmpty() -> {
                    items.size + 1
                }
                items.size == 1 && isAnnouncement(items[0]) -> {
                    items.size + 1
                }
                else -> {
                    items.size
                }
            }
        }
    }

    // Stable ids come from the first 15 hex digits of the item's data id
    override fun getItemId(position: Int): Long {
        // The id follows the view type, so it must agree with getItemViewType; rows of types 1, 3,
        // 5, 6 and 7 use their type number as a fixed id, while regular and featured rows derive
        // theirs from the item.
        return when (getItemViewType(position)) {
            1 -> 1L
            // dataId must keep at least 15 hex digits once hyphens are removed, otherwise
            // substring or toLong throws. Example: "0123-4567-89ab-cdef-0011" becomes
            // "0123456789abcdef0011", and its first 15 digits "0123456789abcde" are parsed as base
            // 16. Fifteen hex digits are 60 bits, so the id is never negative and cannot equal
            // NO_ID.
            2 -> items[position].dataId.replace("-", "").substring(0, 15).toLong(16)
            3 -> 3L
            4 -> items[position].dataId.replace("-", "").substring(0, 15).toLong(16)
            5 -> 5L
            6 -> 6L
            7 -> 7L
            else -> RecyclerView.NO_ID
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The checks run in order, so the empty and footer positions are settled before any item
        // flag is read; only the else branch indexes items, which keeps position items.size from
        // being looked up.
        return when {
            // With no items every position is the empty row, including the single row counted
            // while isLoading or footerVisible is set.
            items.isEmpty() -> {
                5
            }

            // After a lone announcement, position 1 is the empty row; this test precedes the
            // footer tests, so no loading or end footer appears there even when a flag is set.
            items.size == 1 && isAnnouncement(items[0]) && position == 1 -> {
                5
            }

            // The loading footer sits directly after the last item and is chosen before either
            // footerVisible case.
            isLoading && position == items.size -> {
                6
            }

            // With hideLike the footer is the register row; otherwise the next case makes it type
            // 6, which EndlessViewHolder shows as end-of-feed text while isLoading is false.
            footerVisible && position == items.size && hideLike -> {
                7
            }

            footerVisible && position == items.size -> {
                6
            }

            else -> {
                // Item flags are tried in a fixed order: an item that is both featured and pinned
                // becomes a featured row, pinned beats announcement, and anything else is a
                // regular row.
                when {
                    isFeatured(items[position]) -> {
                        4
                    }
                    isPinned(items[position]) -> {
                        3
                    }
                    isAnnouncement(items[position]) -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        pos: Int
    ) {
        // The holder class was picked by onCreateViewHolder from the view type; the empty, footer
        // and register branches never read items, because their position can equal items.size.
        when(holder) {
            is FeedViewHolder -> {
                // pos indexes items directly, which holds because item rows always come before the
                // extra rows.
                val item = items[pos]
                val bodyView = holder.bodyView
                val dateView = holder.dateView
                val groupView = holder.groupView
                val eventDatesLayout = holder.eventDatesLayout
                val jobDateLayout = holder.jobDateLayout
                val tagsLayout = holder.tagsLayout
                val tagsScroll = holder.tagsScroll
                val eventDatesMoreView = holder.eventDatesMoreView
                val jobDateView = holder.jobDateView
                val coverImage = holder.coverImage
                val heartButton = holder.heartButton
                var coverImageSrc: String? = null
                // Optional sections start hidden because this holder may still show another item's
                // data; each is made visible again only by a cell that fills it.
                eventDatesLayout.visibility = View.GONE
                jobDateLayout.visibility = View.GONE
                groupView.visibility = View.GONE
                bodyView.visibility = View.GONE
                tagsScroll.visibility = View.GONE
                // Group and private labels share groupView with different icon and text; an item
                // matching neither keeps it hidden, and a group item never shows the private
                // label.
                if (isGroup(item)) {
                    val icon = context.getDrawable(R.drawable.icon_group)
                    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                    groupView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                    groupView.text = context.getString(R.string.label_group)
                    groupView.visibility = View.VISIBLE
                } else if (isPrivateGroup(item)) {
                    val icon = context.getDrawable(R.drawable.icon_private)
                    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                    groupView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                    groupView.text = context.getString(R.string.label_private)
                    groupView.visibility = View.VISIBLE
                }
                // isDocs carries state between cells of one item, so a docs group cell changes
                // only body cells that come after it in feedCells. isJobDateRendered makes a CK
                // date win in either order: a later plain date is skipped, and a later CK date
                // overwrites an earlier plain one.
                var isDocs = false
                var isJobDateRendered = false
                for (cell in item.feedCells) {
                    if (isCellGroup(cell)) {
                        // typeView shows the group text as given, while the icon choice below
                        // ignores case, so "Docs" and "DOCS" both select the document icon; any
                        // other group leaves the body icon unchanged.
                        holder.typeView.text = cell.data.group
                        when (cell.data.group?.lowercase(Locale.ROOT)) {
                            "forms" -> {
                                val icon = context.getDrawable(R.drawable.icon_form)
                                icon?.setBounds(
                                    0,
                                    0,
                                    icon.intrinsicWidth,
                                    icon.intrinsicHeight
                                )
                                // Gap between icon and body text, 6 dp converted to pixels for the
                                // screen density, e.g. 18 px at density 3.
                                bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    context.resources.displayMetrics
                                ).toInt()
                                bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    null,
                                    null,
                                    null
                                )
                            }
                            "docs" -> {
                                val icon = context.getDrawable(R.drawable.icon_file_doc)
                                icon?.setBounds(
                                    0,
                                    0,
                                    icon.intrinsicWidth,
                                    icon.intrinsicHeight
                                )
                                bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    context.resources.displayMetrics
                                ).toInt()
                                bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    null,
                                    null,
                                    null
                                )
                                isDocs = true
                            }
                        }
                    }
                    else if (isTextTitle(cell)) {
                        holder.titleView.text = cell.data.title
                    }
                    else if (isTextBody(cell)) {
                        val data = cell.data.body
                        // Null, empty and whitespace-only bodies keep the body hidden, so a body
                        // such as "   " shows nothing.
                        if (data.isNullOrEmpty() || data.isBlank()) {
                            bodyView.visibility = View.GONE
                        }
                        else {
                            bodyView.visibility = View.VISIBLE
                            bodyView.text = data
                            // Inside a docs item a body ending in jpeg or jpg, in any letter case,
                            // replaces the document icon with the image icon, e.g. "scan.JPG";
                            // "scan.png" keeps the document icon.
                            if (isDocs && (data.endsWith("jpeg", true) || data.endsWith("jpg", true))) {
                                val icon = context.getDrawable(R.drawable.icon_file_img)
                                icon?.setBounds(
                                    0,
                                    0,
                                    icon.intrinsicWidth,
                                    icon.intrinsicHeight
                                )
                                bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    context.resources.displayMetrics
                                ).toInt()
                                bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                    else if (isImgThumbnail(cell)) {
                        // Only recorded here; the image is requested after the loop, so with
                        // several thumbnail cells the last one wins.
                        coverImageSrc = cell.data.src
                    }
                    else if (isPublishedDate(cell)) {
                        val published = cell.data.published
                        // A missing or empty published time shows a dash instead of a relative
                        // time.
                        if (published.isNullOrEmpty()) {
                            dateView.text = "-"
                        }
                        else {
                            // The pattern treats Z as a literal character, so the formatter's zone
                            // must be set to UTC for the parsed time to be read as UTC.
                            val utcFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
                            utcFormatter.timeZone = TimeZone.getTimeZone("UTC")
                            val utcDate = utcFormatter.parse(published) ?: Date()
                            // Formats the published time relative to the current clock with
                            // abbreviated units; a minimum resolution of 0 lets very recent items
                            // be given in seconds.
                            val relativeTime = DateUtils.getRelativeTimeSpanString(
                                utcDate.time,
                                System.currentTimeMillis(),
                                0L,
                                DateUtils.FORMAT_ABBREV_ALL
                            )
                            dateView.text = relativeTime
                        }
                    }
                    else if (isTagList(cell)) {
                        val tags = cell.data.tags
                        // All tag names go into one text view joined with ", ", e.g. tags a, b and
                        // c give "a, b, c"; a null or empty tag list leaves the strip hidden.
                        val rawTags = if (tags != null) {
                            tags.joinToString(", ") { it.tag }
                        }
                        else {
                            null
                        }
                        if (!rawTags.isNullOrEmpty()) {
                            // Inflating against tagsLayout without attaching gives the view
                            // FrameLayout params, which the cast below relies on; the view is
                            // added by hand afterwards.
                            val tagContainer =
                                LayoutInflater.from(context).inflate(R.layout.item_tag, tagsLayout, false) as TextView
                            tagContainer.layoutParams = (tagContainer.layoutParams as FrameLayout.LayoutParams).apply {
                                gravity = Gravity.CENTER_VERTICAL
                            }
                            tagContainer.text = rawTags
                            tagsScroll.visibility = View.VISIBLE
                            // Old children are removed first so a recycled holder never shows tag
                            // views from an earlier item next to the new one.
                            tagsLayout.removeAllViews()
                            tagsLayout.addView(tagContainer)
                        }
                    }
                    else if (isCKTextDate(cell)) {
                        val ckDate = cell.data.ckDateTime
                        if (ckDate != null) {
                            jobDateLayout.visibility = View.VISIBLE
                            val dateText = ckDate.localDate
                            // Only a plain year-month-day value is read from localDate; an
                            // unparsable value falls back to the current date rather than failing
                            // the bind.
                            val utcFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
                            val utcDate = try { utcFormatter.parse(dateText) ?: Date() }
                                            catch (e: Exception) { Date() }
                            // Output is the abbreviated month name, the day without zero padding
                            // and the year, formatted for Canadian English.
                            val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                            jobDateView.text = outputFormat.format(utcDate)
                            isJobDateRendered = true
                        }
                    }
                    else if (isTextDate(cell)) {
                        // Skipped once a CK date has been written for this item, keeping the CK
                        // date shown in either cell order.
                        if (!isJobDateRendered) {
                            val dateText = cell.data.date
                            if (dateText != null) {
                                jobDateLayout.visibility = View.VISIBLE
                                // No zone is set on this formatter, so the parsed timestamp is
                                // read in the device's default zone; a parse failure falls back to
                                // the current date.
                                val utcFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
                                val utcDate = try { utcFormatter.parse(dateText) ?: Date() }
                                catch (e: Exception) { Date() }
                                val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                                jobDateView.text = outputFormat.format(utcDate)
                            }
                        }
                    }
                    else if (isTextDateRange(cell)) {
                        // Only the first date range is shown, and the more indicator appears when
                        // the list holds more, e.g. three ranges show the first plus the
                        // indicator.
                        val items = cell.data.dates
                        if (items != null && items.isNotEmpty()) {
                            val firstItem = items[0]
                            // A first entry with neither a CK date nor a plain date keeps the
                            // section hidden, even when later entries carry dates.
                            if (firstItem.ckDate != null || firstItem.date != null) {
                                eventDatesLayout.visibility = View.VISIBLE
                                holder.eventDateView.text = DateFormatter.formatRange(context, firstItem)
                                if (items.size == 1) {
                                    eventDatesMoreView.visibility = View.GONE
                                }
                                else {
                                    eventDatesMoreView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
                // Without a thumbnail the bundled cover image is shown, center-cropped to fill the
                // view.
                if (coverImageSrc.isNullOrEmpty()) {
                    Glide.with(coverImage)
                        .load(R.drawable.feed_cover_image_temporary)
                        .centerCrop()
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirst: Boolean
                            ): Boolean {
                                return false
                            }
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirst: Boolean
                            ): Boolean {
                                return false
                            }
                        }).into(coverImage)
                }
                else {
                    // A remote thumbnail shows a loading placeholder, is scaled down to fit within
                    // 1024 by 1024 px and centered, and becomes a plain gray drawable if loading
                    // fails.
                    Glide.with(coverImage)
                        .load(coverImageSrc)
                        .placeholder(R.drawable.loading_animation)
                        .centerInside()
                        .override(1024)
                        .error(ColorDrawable(Color.GRAY))
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirst: Boolean
                            ): Boolean {
                                return false
                            }
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirst: Boolean
                            ): Boolean {
                                return false
                            }
                        }).into(coverImage)
                }
                // The liked state is written even when the heart is hidden, so it is current if
                // hideLike differs in another adapter instance.
                heartButton.isSelected = item.isLiked
                if (hideLike) {
                    heartButton.visibility = View.GONE
                }
                else {
                    heartButton.visibility = View.VISIBLE
                }
                // The first bind of a position measures after layout; later binds of the same
                // position reuse the stored height without waiting for layout.
                val height = heights[pos]
                if (height == null) {
                    holder.rootLayout.post {
                        // The measured row height is stored per position in heights and copied to
                        // the card, so both use the same value.
                        val measured = holder.rootLayout.height
                        // bindingAdapterPosition is read when the posted block runs, since the
                        // holder may have moved since pos was captured.
                        heights[holder.bindingAdapterPosition] = measured
                        holder.cardView.layoutParams.height = measured
                    }
                }
                else {
                    // Cached height from an earlier bind of this position, applied directly to the
                    // card's existing layout params.
                    holder.cardView.layoutParams.height = height
                }
            }
            is FeaturedViewHolder -> {
                // Featured rows fill the same sections with the same cell rules as regular rows,
                // but request images through the context and keep no height cache.
                val item = items[pos]
                val groupView = holder.groupView
                val dateView = holder.dateView
                val bodyView = holder.bodyView
                val eventDatesLayout = holder.eventDatesLayout
                val jobDateLayout = holder.jobDateLayout
                val tagsLayout = holder.tagsLayout
                val tagsScroll = holder.tagsScroll
                val eventDatesMoreView = holder.eventDatesMoreView
                val jobDateView = holder.jobDateView
                val coverImage = holder.coverImage
                val heartButton = holder.heartButton
                var coverImageSrc: String? = null
                eventDatesLayout.visibility = View.GONE
                jobDateLayout.visibility = View.GONE
                groupView.visibility = View.GONE
                bodyView.visibility = View.GONE
                tagsScroll.visibility = View.GONE
                if (isGroup(item)) {
                    val icon = context.getDrawable(R.drawable.icon_group)
                    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                    groupView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                    groupView.text = context.getString(R.string.label_group)
                    groupView.visibility = View.VISIBLE
                } else if (isPrivateGroup(item)) {
                    val icon = context.getDrawable(R.drawable.icon_private)
                    icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                    groupView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                    groupView.text = context.getString(R.string.label_private)
                    groupView.visibility = View.VISIBLE
                }
                var isDocs = false
                var isJobDateRendered = false
                for (cell in item.feedCells) {
                    if (isPublishedDate(cell)) {
                        val published = cell.data.published
                        if (published.isNullOrEmpty()) {
                            dateView.text = "-"
                        }
                        else {
                            val utcFormatter = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                Locale.CANADA
                            )
                            utcFormatter.timeZone = TimeZone.getTimeZone("UTC")
                            val utcDate = utcFormatter.parse(published) ?: Date()
                            val relativeTime = DateUtils.getRelativeTimeSpanString(
                                utcDate.time,
                                System.currentTimeMillis(),
                                0L,
                                DateUtils.FORMAT_ABBREV_ALL
                            )
                            dateView.text = relativeTime
                        }
                    }
                    else if (isCellGroup(cell)) {
                        holder.typeView.text = cell.data.group
                        when (cell.data.group?.lowercase(Locale.ROOT)) {
                            "forms" -> {
                                val icon = context.getDrawable(R.drawable.icon_form)
                                icon?.setBounds(
                                    0,
                                    0,
                                    icon.intrinsicWidth,
                                    icon.intrinsicHeight
                                )
                                bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    context.resources.displayMetrics
                                ).toInt()
                                bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    null,
                                    null,
                                    null
                                )
                            }
                            "docs" -> {
                                val icon = context.getDrawable(R.drawable.icon_file_doc)
                                icon?.setBounds(
                                    0,
                                    0,
                                    icon.intrinsicWidth,
                                    icon.intrinsicHeight
                                )
                                bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    context.resources.displayMetrics
                                ).toInt()
                                bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    null,
                                    null,
                                    null
                                )
                                isDocs = true
                            }
                        }
                    }
                    else if (isTextTitle(cell)) {
                        holder.titleView.text = cell.data.title
                    }
                    else if (isTextBody(cell)) {
                        val data = cell.data.body
                        if (data.isNullOrEmpty() || data.isBlank()) {
                            bodyView.visibility = View.GONE
                        }
                        else {
                            bodyView.visibility = View.VISIBLE
                            bodyView.text = data
                            if (isDocs && (data.endsWith("jpeg", true) || data.endsWith("jpg", true))) {
                                val icon = context.getDrawable(R.drawable.icon_file_img)
                                icon?.setBounds(
                                    0,
                                    0,
                                    icon.intrinsicWidth,
                                    icon.intrinsicHeight
                                )
                                bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    6f,
                                    context.resources.displayMetrics
                                ).toInt()
                                bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                    else if (isImgThumbnail(cell)) {
                        coverImageSrc = cell.data.src
                    }
                    else if (isPublishedDate(cell)) {
                        val published = cell.data.published
                        if (published.isNullOrEmpty()) {
                            dateView.text = "-"
                        }
                        else {
                            val utcFormatter = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                Locale.CANADA
                            )
                            utcFormatter.timeZone = TimeZone.getTimeZone("UTC")
                            val utcDate = utcFormatter.parse(published) ?: Date()
                            val relativeTime = DateUtils.getRelativeTimeSpanString(
                                utcDate.time,
                                System.currentTimeMillis(),
                                0L,
                                DateUtils.FORMAT_ABBREV_ALL
                            )
                            dateView.text = relativeTime
                        }
                    }
                    else if (isTagList(cell)) {
                        val tags = cell.data.tags
                        val rawTags = if (tags != null) {
                            tags.joinToString(", ") { it.tag }
                        }
                        else {
                            null
                        }
                        if (!rawTags.isNullOrEmpty()) {
                            val tagContainer =
                                LayoutInflater.from(context).inflate(R.layout.item_tag, tagsLayout, false) as TextView
                            tagContainer.layoutParams = (tagContainer.layoutParams as FrameLayout.LayoutParams).apply {
                                gravity = Gravity.CENTER_VERTICAL
                            }
                            tagContainer.text = rawTags
                            holder.tagsScroll.visibility = View.VISIBLE
                            tagsLayout.removeAllViews()
                            tagsLayout.addView(tagContainer)
                        }
                    }
                    else if (isCKTextDate(cell)) {
                        val ckDate = cell.data.ckDateTime
                        if (ckDate != null) {
                            jobDateLayout.visibility = View.VISIBLE
                            val dateText = ckDate.localDate
                            val utcFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
                            val utcDate = try { utcFormatter.parse(dateText) ?: Date() }
                            catch (e: Exception) { Date() }
                            val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                            jobDateView.text = outputFormat.format(utcDate)
                            isJobDateRendered = true
                        }
                    }
                    else if (isTextDate(cell)) {
                        if (!isJobDateRendered) {
                            val dateText = cell.data.date
                            if (dateText != null) {
                                jobDateLayout.visibility = View.VISIBLE
                                val utcFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
                                val utcDate = try { utcFormatter.parse(dateText) ?: Date() }
                                catch (e: Exception) { Date() }
                                val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                                jobDateView.text = outputFormat.format(utcDate)
                            }
                        }
                    }
                    else if (isTextDateRange(cell)) {
                        val items = cell.data.dates
                        if (items != null && items.isNotEmpty()) {
                            val firstItem = items[0]
                            if (firstItem.ckDate != null || firstItem.date != null) {
                                eventDatesLayout.visibility = View.VISIBLE
                                holder.eventDateView.text = DateFormatter.formatRange(context, firstItem)
                                if (items.size == 1) {
                                    eventDatesMoreView.visibility = View.GONE
                                }
                                else {
                                    eventDatesMoreView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
                // Without a thumbnail the bundled cover image is loaded with Glide's default
                // scaling and no request listener.
                if (coverImageSrc.isNullOrEmpty()) {
                    Glide.with(context).load(R.drawable.feed_cover_image_temporary)
                        .into(coverImage)
                }
                else {
                    Glide.with(context)
                        .load(coverImageSrc)
                        .placeholder(R.drawable.loading_animation)
                        .centerInside()
                        .override(1024)
                        .error(ColorDrawable(Color.GRAY))
                        .into(coverImage)
                }
                heartButton.isSelected = item.isLiked
                if (hideLike) {
                    heartButton.visibility = View.GONE
                }
                else {
                    heartButton.visibility = View.VISIBLE
                }
            }
            is CarouselViewHolder -> {
                // Kept so setItems can later cancel the callback still pending on this holder's
                // handler.
                this.carouselHolder = holder
                // The carousel row's first cell carries the pinned items in data.value; a null
                // list leaves the holder as it was last bound.
                val pinnedList = items[pos].feedCells[DEFAULT_VALUE].data.value
                if (pinnedList != null) {
                    val runnable = holder.autoScrollRunnable
                    val handler = holder.handler
                    val recyclerView = holder.recyclerView
                    val currentAdapter = pinnedAdapter
                    // The nested adapter is built once, on the first carousel bind; later binds
                    // update it in place.
                    if (currentAdapter == null) {
                        val newAdapter = PinnedAdapter()
                        pinnedAdapter = newAdapter
                        val currentList = newAdapter.pinnedItems
                        val size = currentList.size
                        if (size > 0) {
                            currentList.clear()
                            newAdapter.notifyItemRangeRemoved(DEFAULT_VALUE, size)
                        }
                        // The new adapter is filled and announced before being set on the nested
                        // list, so its first layout already has all cards.
                        currentList.addAll(pinnedList)
                        newAdapter.notifyItemRangeInserted(0, currentList.size)
                        recyclerView.setAdapter(pinnedAdapter)
                        recyclerView.post {
                            // Each card is bound into a fresh holder and measured at the
                            // carousel's exact width with unbounded height, to size the carousel
                            // to its tallest card (heights 120, 180, 150 give 180; none gives 0).
                            val carouselAdapter = pinnedAdapter
                            if (carouselAdapter != null) {
                                val cards = carouselAdapter.pinnedItems
                                var tallest = 0
                                for (position in 0 until cards.size) {
                                    // Each measuring holder is created against the carousel but
                                    // never attached to it, and is bound with the normal card
                                    // binding so its text sets its height.
                                    val cardHolder = carouselAdapter.createViewHolder(recyclerView, 0)
                                    carouselAdapter.bindViewHolder(cardHolder, position)
                                    cardHolder.itemView.measure(
                                        View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                                    if (cardHolder.itemView.measuredHeight > tallest) {
                                        tallest = cardHolder.itemView.measuredHeight
                                    }
                                }
                                // PinnedAdapter's bind reads pinnedHeight and sizes every card to
                                // it, giving all cards the height of the tallest.
                                carouselAdapter.pinnedHeight = tallest
                                // Every card is rebound only after pinnedHeight has been updated.
                                carouselAdapter.notifyItemRangeChanged(0, cards.size, Any())
                            }
                        }
                    }
                    else {
                        val currentList = currentAdapter.pinnedItems
                        val size = currentList.size
                        // Contents are replaced and rebound with a payload only when the new list
                        // has the same length; a list of any other length leaves the existing
                        // cards unchanged.
                        if (pinnedList.size == size) {
                            currentList.clear()
                            currentList.addAll(pinnedList)
                            val any = Any()
                            currentAdapter.notifyItemRangeChanged(DEFAULT_VALUE, size, any)
                        }
                    }
                    // Restores the saved card position, placed 25 dp from the start edge, e.g. 75
                    // px at density 3.
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val offset = scrollOffset
                    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, context.resources.displayMetrics).toInt()
                    manager.scrollToPositionWithOffset(offset, padding)
                    // The listener is replaced rather than added, so repeated binds leave exactly
                    // one listener, built with the current list.
                    val oldListener = holder.scrollListener
                    if (oldListener != null) {
                        recyclerView.removeOnScrollListener(oldListener)
                    }
                    val newListener = AutoScrollListener(holder, this, pinnedList)
                    holder.scrollListener = newListener
                    recyclerView.addOnScrollListener(newListener)
                    val size = pinnedList.size
                    // Any pending callback is removed before scheduling, so rebinding never queues
                    // two of them on the handler.
                    handler.removeCallbacks(runnable)
                    holder.itemCount = size
                    // A single card gets no scheduled callback; with two or more cards the first
                    // one runs after 5000 ms.
                    if (size > 1) {
                        handler.postDelayed(runnable, 5000L)
                    }
                }
            }
            is EmptyViewHolder -> {
                holder.emptyView.text = emptyMessage
            }
            is EndlessViewHolder -> {
                // One row serves both footer states: a spinner while loading, the end text
                // otherwise; setFooterVisible rebinds it when loading ends.
                if (isLoading) {
                    holder.loadingLayout.visibility = View.VISIBLE
                    holder.endFeedLayout.visibility = View.GONE
                }
                else {
                    holder.loadingLayout.visibility = View.GONE
                    holder.endFeedLayout.visibility = View.VISIBLE
                    holder.endFeedText.text = endMessage
                }
            }
            is RegisterViewHolder -> {
                val registerButton = holder.registerButton
                ViewUtils.setOnClick(CallbackDispatcher(this, 17), registerButton)
            }
            is AlertViewHolder -> {
                val titleView = holder.titleView
                val bodyView = holder.bodyView
                // Both views start hidden, and each becomes visible only when the item has a
                // matching cell; the checks are separate ifs, so a later cell of the same kind
                // overwrites the text.
                titleView.visibility = View.GONE
                bodyView.visibility = View.GONE
                val cells = items[pos].feedCells
                for (cell in cells) {
                    if (isTextTitle(cell)) {
                        titleView.visibility = View.VISIBLE
                        titleView.text = cell.data.title
                    }
                    if (isTextBody(cell)) {
                        bodyView.visibility = View.VISIBLE
                        bodyView.text = cell.data.body
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Maps the view types returned by getItemViewType to holder classes; each binding is
        // inflated against parent without attaching, so RecyclerView can add the view itself.
        return when (viewType) {
            1 -> {
                val binding = ItemDashboardAlertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AlertViewHolder(binding)
            }
            2 -> {
                val binding = ItemDashboard2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                FeedViewHolder(binding)
            }
            3 -> {
                val binding = ItemDashboardPinnedCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CarouselViewHolder(binding)
            }
            4 -> {
                val binding = ItemDashboardFeatured2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                FeaturedViewHolder(binding)
            }
            5 -> {
                val binding = ItemDashboardEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            6 -> {
                val binding = ItemDashboardEndlessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EndlessViewHolder(binding)
            }
            7 -> {
                val binding = ItemEndOfFeedRegisterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RegisterViewHolder(binding)
            }
            else -> {
                // Any other type number is passed to ErrorLog.fail together with its value.
                ErrorLog.fail("Unknown View Type '$viewType'")
            }
        }
    }

    /**
     * Removes the item with this dataId from the top-level rows, and also from the carousel's card
     * list when a pinned row holds it.
     */
    fun removeItem(dataId: String) {
        var index = -1
        // The loop does not stop at a match, so the carousel list is searched for every pinned row
        // that is not itself the match; the top-level index kept is the last match.
        for ((i, item) in items.withIndex()) {
            if (item.dataId == dataId) {
                index = i
            }
            else if (isPinned(item)) {
                // Pinned rows are only searched once a carousel adapter exists; this local copy
                // shadows the property for the rest of the iteration.
                val pinnedAdapter = pinnedAdapter ?: continue
                val sublist = pinnedAdapter.pinnedItems
                var subIndex = -1
                for ((j, subItem) in sublist.withIndex()) {
                    if (subItem.dataId == dataId) {
                        subIndex = j
                        break
                    }
                }
                if (subIndex >= 0) {
                    // The card is removed from the carousel even when no top-level row has this
                    // dataId.
                    sublist.removeAt(subIndex)
                    pinnedAdapter.notifyItemRemoved(subIndex)
                }
            }
        }
        if (index < 0) {
            return
        }
        // Comparing counts before and after picks the notification. Three plain items drop from 3
        // rows to 2, a removal. Removing the only item keeps 1 row, now the empty row, so position
        // 0 is rebound. Removing one of two items when the other is an announcement keeps 2 rows.
        val oldCount = itemCount
        items.removeAt(index)
        if (itemCount == oldCount) {
            notifyItemChanged(index)
        }
        else {
            notifyItemRemoved(index)
        }
    }

    fun setItems(newItems: List<FeedItem2>) {
        // An equal, non-empty list is refreshed in place. The carousel adapter, its holder and the
        // cached heights are kept. The flags are cleared, and the old trailing row, if one was
        // shown, is then notified as removed at position items.size.
        if (items.isNotEmpty() && items == newItems) {
            // In the in-place branch a nonzero carousel position returns to the first card, but
            // only when a carousel adapter exists.
            if (scrollOffset > 0 && pinnedAdapter != null)  {
                scrollOffset = DEFAULT_VALUE
            }
            items.clear()
            items.addAll(newItems)
            val itemCount = getItemCount()
            notifyItemRangeChanged(DEFAULT_VALUE, itemCount, Any())
            isLoading = false
            footerVisible = false
            // Example: 4 items with footerVisible count 5 before the flags are cleared and 4
            // after, so position 4 is removed.
            if (this.itemCount < itemCount) {
                notifyItemRemoved(this.itemCount)
            }
            return
        }
        // Three starting states: no rows at all during the first load, a lone empty row, or item
        // rows with possibly a trailing row to clear.
        if (items.isEmpty() && !isLoading && !footerVisible) {
            // A visible empty row either stays when the new list is also empty, with nothing to
            // notify, or is removed before the new rows are inserted.
            if (!isInitialLoading && items.isEmpty()) {
                if (newItems.isEmpty()) {
                    return
                }
                notifyItemRemoved(DEFAULT_VALUE)
            }
        }
        else {
            // The count is read before clearing so the removal covers the item rows plus any empty
            // or footer row.
            val itemsCount = itemCount
            items.clear()
            heights.clear()
            isLoading = false
            footerVisible = false
            notifyItemRangeRemoved(DEFAULT_VALUE, itemsCount)
        }
        scrollOffset = DEFAULT_VALUE
        // The pending callback is cancelled before the holder reference is dropped; otherwise
        // nothing could reach that handler afterwards.
        carouselHolder?.let { it.handler.removeCallbacks(it.autoScrollRunnable) }
        carouselHolder = null
        // Dropping the adapter makes the next carousel bind build, fill and measure a new one for
        // the new list.
        pinnedAdapter = null
        items.addAll(newItems)
        // Cleared before notifying, so getItemCount already reports the inserted rows when
        // RecyclerView asks.
        isInitialLoading = false
        // An empty new list inserts the single empty row at position 0; otherwise one row per item
        // is inserted.
        if (newItems.isEmpty()) {
            notifyItemInserted(DEFAULT_VALUE)
        }
        else {
            notifyItemRangeInserted(DEFAULT_VALUE, newItems.size)
        }
    }

    fun setFooterVisible(visible: Boolean) {
        this.footerVisible = visible
        // A loading footer becomes the end footer at the same position, so the count is unchanged
        // and the row is only rebound; with hideLike its type also changes to the register row.
        if (isLoading && visible) {
            isLoading = false
            val size = items.size
            notifyItemChanged(size, Any())
        }
        else if (visible) {
            // The last row is read as it was before the footer was shown.
            this.footerVisible = false
            // With the flag cleared, itemCount - 1 is the last row as it stood before the footer.
            val viewType = getItemViewType(itemCount - 1)
            this.footerVisible = true
            val lastPos = items.size
            // If that row is already an empty or footer row, showing the footer adds no row, e.g.
            // with no items the count stays 1; otherwise the count grows by one at position
            // items.size.
            if (viewType != 5 && viewType != 6 && viewType != 7) {
                notifyItemInserted(lastPos)
            }
        }
        else {
            // Hiding removes the row at position items.size, where the footer sat.
            val size = items.size
            notifyItemRemoved(size)
        }
    }

    companion object {
        /**
         * Zero, used as a start position, a starting count and the index of the carousel's cell.
         */
        const val DEFAULT_VALUE = 0
    }

    class EmptyViewHolder(
        binding: ItemDashboardEmptyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val emptyView: TextView = binding.itemFeedEmpty
    }

    /**
     * Holds both footer states; the bind shows loadingLayout or endFeedLayout depending on
     * isLoading.
     */
    class EndlessViewHolder(
        binding: ItemDashboardEndlessBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val loadingLayout: LinearLayout = binding.llLoading
        val endFeedLayout: LinearLayout = binding.llEndFeed
        val endFeedText: TextView = binding.tvEndFeed
    }

    class RegisterViewHolder(
        binding: ItemEndOfFeedRegisterBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val registerButton: Button = binding.buttonRegister
    }

    inner class AlertViewHolder(
        binding: ItemDashboardAlertBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.title
        val bodyView: TextView = binding.body
    }

    /**
     * Holder for the pinned carousel row; it owns the main-thread handler and runnable that the
     * carousel bind schedules.
     */
    inner class CarouselViewHolder(
        binding: ItemDashboardPinnedCarouselBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @JvmField val recyclerView: OuterRecyclerView = binding.recyclerView
        /**
         * Built on the main looper, so posted runnables run on the UI thread, where the views may
         * be touched.
         */
        @JvmField val handler = Handler(Looper.getMainLooper())
        @JvmField val autoScrollRunnable = AutoScrollRunnable(this@FeedAdapter, this)
        /**
         * Card count of the last bound pinned list, written on every bind before the callback is
         * scheduled.
         */
        @JvmField var itemCount: Int = DEFAULT_VALUE
        /**
         * Listener currently attached to recyclerView, kept so the next bind can remove it.
         */
        var scrollListener: AutoScrollListener? = null

        init {
            // PagerSnapHelper settles each swipe or fling on a single card instead of stopping
            // between cards.
            val snapHelper: SnapHelper = PagerSnapHelper()
            recyclerView.setLayoutManager(LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false))
            // 10 dp spacing passed to SpacingDecoration, e.g. 30 px at density 3.
            val paddingEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()
            recyclerView.addItemDecoration(SpacingDecoration(paddingEnd))
            snapHelper.attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Holder for featured rows; its views mirror the regular row's, without the card and root used
     * for height caching.
     */
    inner class FeaturedViewHolder(
        binding: ItemDashboardFeatured2Binding
    ) : RecyclerView.ViewHolder(binding.root) {
        val coverImage: ImageView = binding.itemFeedCoverImageFeatured
        val typeView: TextView = binding.itemFeedTypeFeatured
        val groupView: TextView = binding.tvGroup
        val dateView: TextView = binding.itemFeedDateFeatured
        val heartButton: ImageButton = binding.itemFeedHeartFeatured
        val titleView: TextView = binding.itemFeedTitleFeatured
        val bodyView: TextView = binding.body
        val eventDatesLayout: LinearLayout = binding.llEventDates
        val eventDateView: TextView = binding.tvEventDate
        val eventDatesMoreView: TextView = binding.tvEventDatesMore
        val jobDateLayout: LinearLayout = binding.llJobDate
        val jobDateView: TextView = binding.tvJobDate
        val tagsScroll: HorizontalScrollView = binding.itemTagsFeatured
        val tagsLayout: FrameLayout = binding.itemTagsLayoutFeatured
        /**
         * Touch-down point inside the tag strip, compared on each move to decide whether the strip
         * or the feed scrolls.
         */
        var downX = 0f
        var downY = 0f
        /**
         * Smallest movement in pixels on this device before a drag counts as a scroll.
         */
        val touchSlop = ViewConfiguration.get(binding.root.context).scaledTouchSlop
        @JvmField val adapter: FeedAdapter = this@FeedAdapter

        init {
            ViewUtils.setOnClick(FeedItemTapListener(this, 0), binding.root)
            binding.root.setOnLongClickListener(FeedItemLongClickListener(this, 3))
            ViewUtils.setOnClick(FeedItemTapListener(this, 1), binding.itemTagsLayoutFeatured)
            // The tag strip scrolls sideways inside a vertical feed. On down it asks the parents
            // not to intercept; on move it hands the gesture back when vertical movement beats
            // horizontal and exceeds touch slop, e.g. dx 5, dy 40, slop 24 releases it, while dx
            // 30, dy 10 keeps it.
            tagsScroll.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = abs(event.x - downX)
                        val deltaY = abs(event.y - downY)
                        if (deltaY > deltaX && deltaY > touchSlop) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Released at the end of the gesture so the next one starts with normal
                        // interception.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false leaves the event to the scroll view's own handling, so the strip
                // still scrolls.
                false
            }
            ViewUtils.setOnClick(FeedActionHandler(18, this@FeedAdapter, this), heartButton)
        }
    }

    /**
     * Holder for regular rows; rootLayout and cardView are the views whose heights the bind keeps
     * equal.
     */
    inner class FeedViewHolder(
        binding: ItemDashboard2Binding
    ) : RecyclerView.ViewHolder(binding.root) {
        @JvmField val rootLayout: RelativeLayout = binding.rl1
        @JvmField val cardView: CardView = binding.image
        @JvmField val coverImage: ImageView = binding.ivImage
        val typeView: TextView = binding.itemFeedType
        val groupView: TextView = binding.tvGroup
        val dateView: TextView = binding.itemFeedDate
        @JvmField val heartButton: ImageButton = binding.itemFeedHeart
        val titleView: TextView = binding.title
        val bodyView: TextView = binding.body
        val eventDatesLayout: LinearLayout = binding.llEventDates
        val eventDateView: TextView = binding.tvEventDate
        val eventDatesMoreView: TextView = binding.tvEventDatesMore
        val jobDateLayout: LinearLayout = binding.llJobDate
        val jobDateView: TextView = binding.tvJobDate
        val tagsScroll: HorizontalScrollView = binding.itemTags
        val tagsLayout: FrameLayout = binding.tagsLayout
        var downX = 0f
        var downY = 0f
        val touchSlop = ViewConfiguration.get(binding.root.context).scaledTouchSlop
        @JvmField val adapter: FeedAdapter = this@FeedAdapter

        init {
            // Matches the card to the row height after the holder's first layout; later binds size
            // the card from the heights cache.
            rootLayout.post { cardView.layoutParams.height = rootLayout.height }
            ViewUtils.setOnClick(FeedItemClickListener(this, 0), binding.root)
            binding.root.setOnLongClickListener(FeedItemLongClickListener(this, 2))
            ViewUtils.setOnClick(FeedItemClickListener(this, 1), tagsLayout)
            // Same split between sideways strip scrolling and vertical feed scrolling as in
            // featured rows, using this holder's own down point.
            tagsScroll.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = abs(event.x - downX)
                        val deltaY = abs(event.y - downY)
                        if (deltaY > deltaX && deltaY > touchSlop) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                false
            }
            ViewUtils.setOnClick(FeedActionHandler(17, this@FeedAdapter, this), heartButton)
        }
    }

    /**
     * Nested adapter for the carousel cards, sharing the outer adapter's context and hideLike.
     */
    inner class PinnedAdapter(
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField val pinnedItems = mutableListOf<FeedItem2>()
        /**
         * Tallest measured card height in px; it stays 0 until the carousel has been measured, and
         * while 0 each card keeps its layout height.
         */
        var pinnedHeight = DEFAULT_VALUE
        @JvmField val adapter: FeedAdapter = this@FeedAdapter

        override fun getItemCount(): Int {
            return pinnedItems.size
        }

        override fun getItemId(position: Int): Long {
            // Same 15-hex-digit derivation as the outer adapter, with the same minimum length on
            // dataId.
            val itemId = pinnedItems[position].dataId
            val cleanId = itemId.replace("-", "").substring(0, 15)
            return cleanId.toLong(16)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            pos: Int
        ) {
            // onCreateViewHolder only ever creates PinnedViewHolder, so the cast holds.
            val pinnedHolder = holder as PinnedViewHolder
            val heartButton = pinnedHolder.heartButton
            val coverImage = pinnedHolder.coverImage
            val jobDateView = pinnedHolder.jobDateView
            val tagsRecycler = pinnedHolder.tagsRecycler
            val tagsLayout = pinnedHolder.tagsLayout
            val eventDatesLayout = pinnedHolder.eventDatesLayout
            val jobDateLayout = pinnedHolder.jobDateLayout
            val binding = pinnedHolder.binding
            var coverImageSrc: String? = null
            val bodyView = pinnedHolder.bodyView
            val eventDateView = pinnedHolder.eventDateView
            // With two or more cards each is the screen width minus 60 dp so part of the next card
            // shows, e.g. 1080 px at density 3 gives 900 px. Assigning the params back requests a
            // new layout.
            if (pinnedItems.size > 1) {
                val width = context.resources.displayMetrics.widthPixels
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, context.resources.displayMetrics).toInt()
                binding.root.layoutParams.width = width - padding
                binding.root.layoutParams = binding.root.layoutParams
            }
            // Height is applied only after measuring, and the params are reassigned only when the
            // value changes, to avoid needless layouts.
            if (pinnedHeight > 0) {
                binding.cardViewPinned.layoutParams.let {
                    if (it.height != pinnedHeight) {
                        it.height = pinnedHeight
                        binding.cardViewPinned.layoutParams = it
                    }
                }
            }
            val item = pinnedItems[pos]
            var isDocs = false
            var isJobDateRendered = false
            // Optional sections start hidden for the same recycling reason as the outer rows;
            // tagsLayout plays the role of the tag strip.
            eventDatesLayout.visibility = View.GONE
            jobDateLayout.visibility = View.GONE
            pinnedHolder.groupView.visibility = View.GONE
            bodyView.visibility = View.GONE
            tagsLayout.visibility = View.GONE
            for (cell in item.feedCells) {
                if (isCellGroup(cell)) {
                    pinnedHolder.typeView.text = cell.data.group
                    when (cell.data.group?.lowercase(Locale.ROOT)) {
                        "forms" -> {
                            val icon = context.getDrawable(R.drawable.icon_form)
                            icon?.setBounds(
                                0,
                                0,
                                icon.intrinsicWidth,
                                icon.intrinsicHeight
                            )
                            bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6f,
                                context.resources.displayMetrics
                            ).toInt()
                            bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                icon,
                                null,
                                null,
                                null
                            )
                        }
                        "docs" -> {
                            val icon = context.getDrawable(R.drawable.icon_file_doc)
                            icon?.setBounds(
                                0,
                                0,
                                icon.intrinsicWidth,
                                icon.intrinsicHeight
                            )
                            bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6f,
                                context.resources.displayMetrics
                            ).toInt()
                            bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                icon,
                                null,
                                null,
                                null
                            )
                            isDocs = true
                        }
                    }
                }
                else if (isTextTitle(cell)) {
                    pinnedHolder.titleView.text = cell.data.title
                }
                else if (isTextBody(cell)) {
                    val data = cell.data.body
                    if (data.isNullOrEmpty() || data.isBlank()) {
                        bodyView.visibility = View.GONE
                    }
                    else {
                        bodyView.visibility = View.VISIBLE
                        bodyView.text = data
                        if (isDocs && (data.endsWith("jpeg", true) || data.endsWith("jpg", true))) {
                            val icon = context.getDrawable(R.drawable.icon_file_img)
                            icon?.setBounds(
                                0,
                                0,
                                icon.intrinsicWidth,
                                icon.intrinsicHeight
                            )
                            bodyView.compoundDrawablePadding = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6f,
                                context.resources.displayMetrics
                            ).toInt()
                            bodyView.setCompoundDrawablesWithIntrinsicBounds(
                                icon,
                                null,
                                null,
                                null
                            )
                        }
                    }
                }
                else if (isImgThumbnail(cell)) {
                    coverImageSrc = cell.data.src
                }
                else if (isPublishedDate(cell)) {
                    // Pinned cards do not show the published date
                }
                else if (isTagList(cell)) {
                    val tags = cell.data.tags
                    // Tags here are a horizontal list driven by TagAdapter rather than one joined
                    // text view; a new adapter and layout manager are set on every bind.
                    if (tags != null && tags.isNotEmpty()) {
                        tagsLayout.visibility = View.VISIBLE
                        val adapter = TagAdapter(
                            cell.data.tags ?: emptyList<Tag2>(),
                            DeferredAction(8, this@FeedAdapter, item),
                            tagsRecycler
                        )
                        tagsRecycler.setLayoutManager(LinearLayoutManager(tagsRecycler.context,
                            LinearLayoutManager.HORIZONTAL, false))
                        tagsRecycler.setAdapter(adapter)
                    }
                }
                else if (isCKTextDate(cell)) {
                    val ckDate = cell.data.ckDateTime
                    if (ckDate != null) {
                        jobDateLayout.visibility = View.VISIBLE
                        val dateText = ckDate.localDate
                        val utcFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
                        val utcDate = try { utcFormatter.parse(dateText) ?: Date() }
                        catch (e: Exception) { Date() }
                        val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                        jobDateView.text = outputFormat.format(utcDate)
                        isJobDateRendered = true
                    }
                }
                else if (isTextDate(cell)) {
                    if (!isJobDateRendered) {
                        val dateText = cell.data.date
                        if (dateText != null) {
                            jobDateLayout.visibility = View.VISIBLE
                            val utcFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
                            val utcDate = try { utcFormatter.parse(dateText) ?: Date() }
                            catch (e: Exception) { Date() }
                            val outputFormat = SimpleDateFormat("MMM d, y", Locale.CANADA)
                            jobDateView.text = outputFormat.format(utcDate)
                        }
                    }
                }
                else if (isTextDateRange(cell)) {
                    val items = cell.data.dates
                    if (items != null && items.isNotEmpty()) {
                        // Only the first range is shown; the more indicator is visible when the
                        // list holds further ranges.
                        val dateItem = items[DEFAULT_VALUE]
                        if (dateItem.ckDate != null || dateItem.date != null) {
                            eventDatesLayout.visibility = View.VISIBLE
                            eventDateView.text = DateFormatter.formatRange(context, dateItem)
                            if (items.size == 1) {
                                pinnedHolder.eventDatesMoreView.visibility = View.GONE
                            }
                            else {
                                pinnedHolder.eventDatesMoreView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            // Image handling matches featured rows: bundled cover when there is no thumbnail,
            // otherwise a placeholder, a 1024 px bound and a gray error drawable.
            if (coverImageSrc.isNullOrEmpty()) {
                Glide.with(context).load(R.drawable.feed_cover_image_temporary)
                    .into(coverImage)
            }
            else {
                Glide.with(context)
                    .load(coverImageSrc)
                    .placeholder(R.drawable.loading_animation)
                    .centerInside()
                    .override(1024)
                    .error(ColorDrawable(Color.GRAY))
                    .into(coverImage)
            }
            // Liked state and heart visibility follow the same rules as the outer rows.
            heartButton.isSelected = item.isLiked
            if (hideLike) {
                heartButton.visibility = View.GONE
            }
            else {
                heartButton.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Every card uses the same single-card layout, so viewType is not consulted.
            val binding = ItemDashboardPinnedSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PinnedViewHolder(binding)
        }

        inner class PinnedViewHolder(
            val binding: ItemDashboardPinnedSingleBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            val coverImage: ImageView = binding.itemFeedCoverImagePinned
            val typeView: TextView = binding.itemFeedTypePinned
            val groupView: TextView = binding.tvGroup
            @JvmField val heartButton: ImageButton = binding.itemFeedHeartPinned
            @JvmField val adapter: PinnedAdapter = this@PinnedAdapter
            val titleView: TextView = binding.itemFeedTitlePinned
            val bodyView: TextView = binding.body
            val eventDatesLayout: LinearLayout = binding.llEventDates
            val eventDateView: TextView = binding.tvEventDate
            val eventDatesMoreView: TextView = binding.tvEventDatesMore
            val jobDateLayout: LinearLayout = binding.llJobDate
            val jobDateView: TextView = binding.tvJobDate
            val tagsLayout: LinearLayout = binding.itemTagsPinned
            val tagsRecycler: RecyclerView = binding.recyclerViewTagsPinned

            init {
                ViewUtils.setOnClick(CallbackDispatcher(this, 18), binding.root)
                binding.root.setOnLongClickListener(FeedItemLongClickListener(this, 1))
                ViewUtils.setOnClick(MultiCaseLambda(this@FeedAdapter, this, this@PinnedAdapter, 9), heartButton)
                // Unlike the feed rows, any down or move on the tag list stops parents from
                // intercepting, so a drag starting there scrolls only the tags; up or cancel gives
                // interception back.
                tagsRecycler.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN,
                        MotionEvent.ACTION_MOVE -> { binding.root.parent.requestDisallowInterceptTouchEvent(true) }
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> { binding.root.parent.requestDisallowInterceptTouchEvent(false) }
                    }
                    // Returning false keeps the tag list's own scrolling and click handling
                    // working.
                    false
                }
            }
        }
    }
}

// The model's cell and item type flags are extension properties; the feed and calendar adapters call them in function form.
internal fun isAnnouncement(item: FeedItem2) = item.isAnnouncement
internal fun isFeatured(item: FeedItem2) = item.isFeatured
internal fun isPinned(item: FeedItem2) = item.isPinned
internal fun isGroup(item: FeedItem2) = item.isGroup
internal fun isPrivateGroup(item: FeedItem2) = item.isPrivateGroup
internal fun isCellGroup(cell: FeedCell) = cell.isCellGroup
internal fun isCKTextDate(cell: FeedCell) = cell.isCKTextDate
internal fun isImgThumbnail(cell: FeedCell) = cell.isImgThumbnail
internal fun isPublishedDate(cell: FeedCell) = cell.isPublishedDate
internal fun isTagList(cell: FeedCell) = cell.isTagList
internal fun isTextBody(cell: FeedCell) = cell.isTextBody
internal fun isTextDate(cell: FeedCell) = cell.isTextDate
internal fun isTextDateRange(cell: FeedCell) = cell.isTextDateRange
internal fun isTextTitle(cell: FeedCell) = cell.isTextTitle
