package app.dashboard

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity

/**
 * The branch is fixed at construction. Id 0 opens the cover image preview, and any other id adds
 * the event to the device calendar through the activity (requestCalendarAccessRetry).
 */
class ViewClickListener(
    private val fragment: EventsViewerFragment,
    id: Int
) : (View) -> Unit {
    private val type = id

    override fun invoke(view: View) {
        when (type) {
            0 -> with(fragment) {
                activity?.let {
                    val c = binding?.backgroundVp
                    val n = binding?.backgroundVp?.transitionName

                    // Without the pager or its transition name, no shared-element transition can
                    // be built, so nothing opens.
                    if (c == null || n == null)
                        return@with

                    val o = ActivityOptions.makeSceneTransitionAnimation(it, c, n)
                    val i = Intent(it, ImagePreviewActivity::class.java)
                    i.putExtra("image_url", feed.coverImage)
                    startActivity(i, o.toBundle())
                }
            }
            else -> with(fragment) {
                viewModel?.let { callback ->
                    callback.activity.requestCalendarAccessRetry(false)
                }
            }
        }
    }
}
