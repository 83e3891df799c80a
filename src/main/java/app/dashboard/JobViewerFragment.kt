/*
 * Builds the job-post screen from a Feed passed in the fragment arguments. If that argument is
 * missing, the hosting activity is finished and no view is returned. Otherwise each optional text
 * field is either hidden when empty or filled. Lists are joined as bullet lines, and the closing
 * date prefers the structured ckClosingDate over the plain closingDate string. Both click
 * listeners pass this fragment to JobViewerClickHandler, which reads its binding, feed and
 * viewerHost, so those fields act as state shared with the handler.
 */
package app.dashboard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.events.DateFormatter
import app.tasks.ArticleViewerHolder
import ca.pridedor.android.library.databinding.FragmentJobsViewerBinding
import ca.pridedor.android.library.models.CkDateTime
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.library.models.FeedItem
import ca.pridedor.android.ochapowace.R
import com.bumptech.glide.Glide
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale

/** Fragment displaying job post details.
 *
 *  Layout:
 *  - Cover image (optional)
 *  - Position details (position, employer, location, type, salary)
 *  - Job description (body)
 *  - Closing date
 *  - External link
 *  - Qualifications (bulleted list)
 *  - Responsibilities (bulleted list)
 *  - Contact information
 *  - Add-to-calendar button
 *  - Posted date and tags
 *
 *  Features:
 *  - Full-screen preview of the cover image
 *  - Formatted close date display (uses structured ckClosingDate when set)
 *  - Job type labels (Full Time, Part Time, Contract, etc)
 *
 *  @see ca.pridedor.android.library.viewControllers.ArticleViewerActivity
 */
class JobViewerFragment : Fragment() {
    /**
     * Read only by the calendar click (JobViewerClickHandler mode 1). While it is null, that
     * button does nothing.
     */
    var viewerHost: ArticleViewerHolder? = null
    /**
     * Kept as a field so the cover-image click can find backgroundVp for the shared-element
     * transition. It stays null when the feed argument is missing.
     */
    var binding: FragmentJobsViewerBinding? = null

    /**
     * Assigned only after the argument check below. Reading it earlier, for example from a click
     * handler, throws UninitializedPropertyAccessException.
     */
    lateinit var feed: Feed

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val tmp = arguments?.getParcelable<Feed>("feed")

        // Without a feed nothing can be shown, so the activity is closed and onCreateView returns
        // null.
        if (tmp == null) {
            activity?.finish()
            return null
        }

        feed = tmp

        // Not attached to the container here; the fragment framework attaches the root returned at
        // the end.
        val binding = FragmentJobsViewerBinding.inflate(inflater, container, false)
        this.binding = binding
        var tmpStr: String

        // Show or hide the cover image on top
        if (feed.coverImage.isEmpty()) {
            // Only the no-image branch zeroes all four bottom-container margins. When an image
            // exists, the margins from the layout stay in place.
            binding.jobCoverImageTop.visibility = View.GONE
            val params = binding.bottomContainer.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            binding.bottomContainer.layoutParams = params
        } else {
            // Load the cover image
            Glide.with(this)
                .load(feed.coverImage)
                .placeholder(R.drawable.loading_animation)
                .error(ColorDrawable(Color.GRAY))
                .into(binding.backgroundVp)
            // The preview click is registered only when a cover image exists, so mode 0 always has
            // a URL to open.
            ViewUtils.setOnClick(JobViewerClickHandler(this, 0), binding.ablJobsCoverImage)
        }

        // Fill job details
        binding.jobBody.text = feed.feedItem.body

        tmpStr = feed.feedItem.salary
        if (tmpStr.isEmpty()) {
            binding.jobSalary.visibility = View.GONE
        } else {
            binding.jobSalary.text = tmpStr
        }

        tmpStr = feed.feedItem.location
        if (tmpStr.isEmpty()) {
            binding.jobLocation.visibility = View.GONE
        } else {
            binding.jobLocation.text = tmpStr
        }

        tmpStr = feed.feedItem.employer
        if (tmpStr.isEmpty()) {
            binding.jobEmployer.visibility = View.GONE
        } else {
            binding.jobEmployer.text = tmpStr
        }

        tmpStr = feed.feedItem.position
        if (tmpStr.isEmpty()) {
            // Unlike salary, location and employer, an empty position hides the whole section, not
            // just the text view.
            binding.sectionJobPosition.visibility = View.GONE
        } else {
            binding.jobPosition.text = tmpStr
        }

        // Each of the nine listed types sets its own string resource. Any other value leaves the
        // layout's text unchanged.
        when (feed.feedItem.type) {
            FeedItem.Type.FULL_TIME -> binding.jobPositionType.text = getString(R.string.label_job_position_full_time)
            FeedItem.Type.PART_TIME -> binding.jobPositionType.text = getString(R.string.label_job_position_part_time)
            FeedItem.Type.CONTRACT -> binding.jobPositionType.text = getString(R.string.label_job_position_contract)
            FeedItem.Type.SEASONAL -> binding.jobPositionType.text = getString(R.string.label_job_position_seasonal)
            FeedItem.Type.TEMPORARY -> binding.jobPositionType.text = getString(R.string.label_job_position_temporary)
            FeedItem.Type.CASUAL -> binding.jobPositionType.text = getString(R.string.label_job_position_casual)
            FeedItem.Type.INTERNSHIP -> binding.jobPositionType.text = getString(R.string.label_job_position_internship)
            FeedItem.Type.APPRENTICESHIP -> binding.jobPositionType.text = getString(R.string.label_job_position_apprenticeship)
            FeedItem.Type.OTHER -> binding.jobPositionType.text = getString(R.string.label_job_position_other)
        }

        val dateField: CkDateTime = feed.feedItem.ckClosingDate
        // An empty localDate means the structured date is unset, so the code falls back to the
        // closingDate string.
        if (dateField.localDate.length > 0) {
            val dateStr = DateFormatter.formatDateOnly(dateField.localDate)
            val exponent = DateFormatter.getTimeZoneName(dateField)
            // The time zone name is appended after one space only when it is non-empty. With an
            // empty name, the text is just the formatted date.
            binding.jobClosingDate.text = if (exponent.length > 0) dateStr + " " + exponent else dateStr
        } else {
            tmpStr = feed.feedItem.closingDate
            if (tmpStr.isEmpty()) {
                binding.sectionJobClosingDate.visibility = View.GONE
            } else {
                var dateStr: java.util.Date? = null
                try {
                    // The quoted 'Z' is matched as a literal character. No time zone is set, so
                    // the value is read in the device's default zone.
                    dateStr = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA).parse(tmpStr)
                    if (dateStr == null) {
                        dateStr = java.util.Date()
                    }
                } catch (e: Exception) {
                    // A string that does not match the pattern, or a null parse result, shows the
                    // current date instead of hiding the section.
                    dateStr = java.util.Date()
                }
                // Month abbreviation, day without padding, then year, using Canadian locale month
                // names.
                val formatter = SimpleDateFormat("MMM d, y", Locale.CANADA)
                val formatted: String = formatter.format(dateStr)
                binding.jobClosingDate.text = formatted
            }
        }

        tmpStr = feed.feedItem.externalUrl
        if (tmpStr.isEmpty()) {
            binding.sectionJobUrl.visibility = View.GONE
        } else {
            binding.jobLink.text = tmpStr
        }

        // Bullet followed by a space, prefixed to every qualification and responsibility line.
        val bulletChar = "\u2022 "
        // Qualifications
        if (feed.feedItem.qualifications.isEmpty()) {
            binding.sectionJobQualifications.visibility = View.GONE
        } else {
            val buffer = StringBuilder()
            run {
                // Declare a mutable index variable
                var i = 0
                for (item in feed.feedItem.qualifications) {
                    buffer.append(bulletChar + item)
                    // A newline goes between items but not after the last. For example, [A, B]
                    // becomes "• A\n• B".
                    if (i < feed.feedItem.qualifications.size - 1) {
                        buffer.append("\n")
                    }
                    i++
                }
            }
            binding.jobQualifications.text = buffer.toString()
        }

        // Responsibilities
        if (feed.feedItem.responsibilities.isEmpty()) {
            binding.sectionJobResponsibilities.visibility = View.GONE
        } else {
            val buffer = StringBuilder()
            // Same joining rule as the qualifications block: one bullet line per item, with no
            // trailing newline.
            var idx = 0
            for (item in feed.feedItem.responsibilities) {
                buffer.append(bulletChar + item)
                if (idx < feed.feedItem.responsibilities.size - 1) {
                    buffer.append("\n")
                }
                idx++
            }
            binding.jobResponsibilities.text = buffer.toString()
        }

        // Other info
        tmpStr = feed.feedItem.contact
        if (tmpStr.isEmpty()) {
            binding.sectionJobContact.visibility = View.GONE
        } else {
            binding.jobContact.text = tmpStr
        }

        // 'Add to calendar' button
        ViewUtils.setOnClick(JobViewerClickHandler(this, 1), binding.btnCalendarAdd)

        // Add details
        binding.jobDetails.setPostedDate(feed.publishedOn)
        binding.jobDetails.setTags(feed.tags)
        // post defers the work until after layout, so the heights read inside are measured values
        // rather than zero.
        binding.jobDetails.post {
            val paddingStart = binding.jobDetails.paddingStart
            // Bottom padding fills the space the container has beyond ll1, but is never less than
            // the start padding. For example, with heights 1200 and 900 and a start padding of 16,
            // it becomes 300; if ll1 is taller, it stays 16.
            val max = Math.max(binding.bottomContainer.height - binding.ll1.height, paddingStart)
            // Top padding is reset to zero and end padding is replaced with the start padding.
            binding.jobDetails.setPadding(paddingStart, 0, paddingStart, max)
        }
        return binding.root
    }

    companion object
}
