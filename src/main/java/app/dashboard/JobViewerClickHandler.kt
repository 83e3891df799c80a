package app.dashboard

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity

/** Click handler for the job viewer.
 *
 *  Mode 0: opens the cover image in the full-screen image preview.
 *  Other modes: forwards the add-to-calendar click to the hosting article viewer.
 */
class JobViewerClickHandler(
    private val fragment: JobViewerFragment,
    private val mode: Int
) : (View) -> Unit {
    /**
     * The mode is fixed at construction, and any value other than 0 acts as the calendar action.
     */
    override fun invoke(arg: View) {
        when (mode) {
            0 -> {
                // Open image in full-screen viewer
                fragment.activity?.let { act ->
                    val binding = fragment.binding
                    val backgroundVp = binding?.backgroundVp
                    val transitionName = binding?.backgroundVp?.transitionName
                    // The scene transition needs both the shared view and its transition name. If
                    // either is missing, no preview opens at all.
                    if (backgroundVp != null && transitionName != null) {
                        val options = ActivityOptions.makeSceneTransitionAnimation(
                            act, backgroundVp, transitionName
                        )
                        val intent = Intent(act, ImagePreviewActivity::class.java).apply {
                            putExtra("image_url", fragment.feed.coverImage)
                        }
                        fragment.startActivity(intent, options.toBundle())
                    }
                }
            }
            else -> {
                // Add to calendar
                fragment.viewerHost?.let { host ->
                    host.activity.requestCalendarAccess(false)
                }
            }
        }
    }
}
