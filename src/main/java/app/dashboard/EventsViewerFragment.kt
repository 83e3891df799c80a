/*
 * Builds the event detail screen from a Feed passed in the fragment arguments. onCreateView fills
 * the binding in a fixed order: cover image or its collapsed layout, disclaimer, body text, one
 * date line per usable date-time entry, location, then posted date and tags. Each entry is
 * labelled from its ck fields first and falls back to the plain date and time strings only when
 * all three ck labels are missing.
 */
package app.dashboard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.tasks.ArticleViewerHolder2
import app.events.DateFormatter
import utils.ViewUtils
import app.dashboard.ViewClickListener
import app.dashboard.UiActionRunnable
import ca.pridedor.android.library.databinding.FragmentEventsViewerBinding
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.ochapowace.R
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventsViewerFragment : Fragment() {
    /**
     * Both lateinit fields are assigned only in onCreateView, so reading them earlier throws.
     */
    lateinit var binding: FragmentEventsViewerBinding
    lateinit var feed: Feed
    var viewModel: ArticleViewerHolder2? = null

    companion object {
        const val ARG_FEED = "feed"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a Feed argument the host activity is finished and no view is created.
        feed = arguments?.getParcelable(ARG_FEED) ?: run {
            activity?.finish()
            return null
        }
        binding = FragmentEventsViewerBinding.inflate(inflater, container, false)

        // Handle no cover image case
        if (feed.coverImage.isEmpty()) {
            binding.eventCoverImageTop.visibility = View.GONE
            (binding.bottomContainer.layoutParams as CoordinatorLayout.LayoutParams).setMargins(0, 0, 0, 0)
            // Assigning layoutParams back makes the view apply the zeroed margins; changing them
            // in place does not by itself request a new layout.
            binding.bottomContainer.layoutParams = (binding.bottomContainer.layoutParams as CoordinatorLayout.LayoutParams)
        } else {
            Glide.with(this)
                .load(feed.coverImage)
                .placeholder(R.drawable.loading_animation)
                .error(ColorDrawable(Color.GRAY))
                .into(binding.backgroundVp)
            ViewUtils.setClickListener(ViewClickListener(this, 0), binding.ablEventsCoverImage)
        }

        if (feed.citationRequired) {
            binding.llDisclaimer.visibility = View.VISIBLE
        } else {
            binding.llDisclaimer.visibility = View.GONE
        }

        binding.eventBody.text = feed.feedItem.body

        // Build date/time views
        val dateTimes = feed.feedItem.dateTimes
        if (dateTimes.isEmpty()) {
            binding.btnCalendarAdd.visibility = View.GONE
        } else {
            for (dt in dateTimes) {
                // A blank string counts as missing, just like null, for the date and for both
                // times.
                val datePart = dt.ckDate?.localDate?.takeIf { it.isNotEmpty() }
                val dateLabel = datePart?.let {
                    val apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CANADA)
                    // An unparseable date falls back to the current date instead of dropping the
                    // entry; both patterns use Locale.CANADA, so a yyyy-MM-dd value is shown as
                    // short month, day and year.
                    val parsed = try { apiFormat.parse(it) ?: Date() } catch (e: Exception) { Date() }
                    SimpleDateFormat("MMM d, y", Locale.CANADA).format(parsed)
                }
                val startPart = dt.ckStartTime?.localTime?.takeIf { it.isNotEmpty() }
                val endPart = dt.ckEndTime?.localTime?.takeIf { it.isNotEmpty() }
                val startTimeLabel = startPart?.let { DateFormatter.formatTime(context, it) }
                val endTimeLabel = endPart?.let { DateFormatter.formatTime(context, it) }
                // The zone name comes from the first of start time, end time and date that yields
                // a non-empty name, and is appended after a space.
                val tzLabel = DateFormatter.getTimeZoneName(dt.ckStartTime)
                    .ifEmpty { DateFormatter.getTimeZoneName(dt.ckEndTime) }
                    .ifEmpty { DateFormatter.getTimeZoneName(dt.ckDate) }
                val tzSuffix = if (tzLabel.isNotEmpty()) " $tzLabel" else ""

                var displayDate: String? = dateLabel
                var displayStart: String? = startTimeLabel
                var displayEnd: String? = endTimeLabel

                // This branch runs only when none of the ck fields produced a label.
                if (displayStart == null && displayEnd == null && displayDate == null) {
                    // Legacy fallback
                    val legacyDate = dt.date.takeIf { it.isNotEmpty() }
                    val legacyStart = dt.startTime.takeIf { it.isNotEmpty() }
                    val legacyEnd = dt.endTime.takeIf { it.isNotEmpty() }

                    displayDate = legacyDate?.let { DateFormatter.formatDate(it) }
                    displayStart = legacyStart?.let { DateFormatter.formatDateTime(context, it) }
                    displayEnd = legacyEnd?.let { DateFormatter.formatDateTime(context, it) }

                    // An entry with no label from either source adds no line.
                    if (displayStart == null && displayEnd == null && displayDate == null) continue
                }

                val tv = inflater.inflate(R.layout.layout_events_viewer_date, null) as TextView
                val dateStr = displayDate
                // With both times the line reads as a range, with one time as starting at or
                // until, each prefixed by the date and a dash when a date exists.
                if (displayStart != null && displayEnd != null) {
                    tv.text = "${dateStr?.let { "$it - " } ?: ""}${getString(R.string.label_event_date_range, displayStart, displayEnd)}$tzSuffix"
                } else if (displayStart != null) {
                    tv.text = "${dateStr?.let { "$it - " } ?: ""}${getString(R.string.label_event_date_starting_at, displayStart)}$tzSuffix"
                } else if (displayEnd != null) {
                    tv.text = "${dateStr?.let { "$it - " } ?: ""}${getString(R.string.label_event_date_until, displayEnd)}$tzSuffix"
                } else {
                    // Reached only with a date and no times, so dateStr is non-null here.
                    tv.text = "$dateStr$tzSuffix"
                }
                // Inserting at childCount - 2 keeps the section's last two children at the end, so
                // date lines stack above them in list order.
                binding.eventInfoSection.addView(tv, binding.eventInfoSection.childCount - 2)
            }
        }

        // Location
        if (!feed.feedItem.location.isBlank()) {
            binding.eventLocation.text = feed.feedItem.location
        } else {
            binding.eventLocation.visibility = View.GONE
        }

        // The whole info section and its divider are hidden only when the date list is empty and
        // the location is blank.
        if (dateTimes.isEmpty()) {
            if (feed.feedItem.location.isBlank()) {
                binding.eventInfoSection.visibility = View.GONE
                binding.eventBodyDivider.visibility = View.GONE
            }
        }

        ViewUtils.setClickListener(ViewClickListener(this, 1), binding.btnCalendarAdd)

        binding.eventsDetails.setPostedDate(feed.publishedOn)
        binding.eventsDetails.setTags(feed.tags)
        // The runnable is queued on the details view rather than run now, so it runs after this
        // method has returned the view.
        binding.eventsDetails.post(UiActionRunnable(binding, 3))

        return binding.root
    }
}
