/*
 * Builds the news detail screen from a Feed in the fragment arguments: it shows or collapses the
 * cover image, toggles the citation disclaimer, sets the body text and fills the posted date and
 * tags. It follows the same steps as EventsViewerFragment without the date and location handling.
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
import app.events.CallbackDispatcher
import utils.ViewUtils
import ca.pridedor.android.library.databinding.FragmentNewsViewerBinding
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.ochapowace.R
import com.bumptech.glide.Glide

class NewsViewerFragment : Fragment() {
    lateinit var binding: FragmentNewsViewerBinding
    lateinit var feed: Feed

    companion object {
        const val ARG_FEED = "feed"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing Feed argument finishes the host activity and returns no view.
        feed = arguments?.getParcelable(ARG_FEED) ?: run {
            activity?.finish()
            return null
        }
        binding = FragmentNewsViewerBinding.inflate(inflater, container, false)

        // Handle no cover image case
        if (feed.coverImage.isEmpty()) {
            binding.newsCoverImageTop.visibility = View.GONE
            (binding.bottomContainer.layoutParams as CoordinatorLayout.LayoutParams).setMargins(0, 0, 0, 0)
            // Reassigning layoutParams makes the zeroed bottom margins take effect in the next
            // layout.
            binding.bottomContainer.layoutParams = (binding.bottomContainer.layoutParams as CoordinatorLayout.LayoutParams)
        } else {
            Glide.with(this)
                .load(feed.coverImage)
                .placeholder(R.drawable.loading_animation)
                .error(ColorDrawable(Color.GRAY))
                .into(binding.backgroundVp)
            // The tap handler is attached only when there is a cover image to tap.
            ViewUtils.setClickListener(CallbackDispatcher(this, 11), binding.ablNewsCoverImage)
        }

        if (feed.citationRequired) {
            binding.llDisclaimer.visibility = View.VISIBLE
        } else {
            binding.llDisclaimer.visibility = View.GONE
        }

        binding.news.text = feed.feedItem.body

        binding.newsDetails.setPostedDate(feed.publishedOn)
        binding.newsDetails.setTags(feed.tags)
        // The runnable is queued on the details view rather than run now, so it runs after the
        // view has been returned.
        binding.newsDetails.post(UiActionRunnable(binding, 1))

        return binding.root
    }
}
