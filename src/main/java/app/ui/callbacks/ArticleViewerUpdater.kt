package app.ui.callbacks

import android.text.TextUtils
import android.widget.Toast
import app.dialogs.DashboardRegisterDialog
import app.events.WindowSizeHolder
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.ochapowace.R

/**
 * UI tasks for ArticleViewerActivity.
 *
 * type 0: toast that the calendar event was created
 * type 1: shows the register dialog
 * other types: shorten headline and tag line when the header takes most of the window height
 */
class ArticleViewerUpdater(val activity: ArticleViewerActivity, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val fragment = ArticleViewerActivity.DEFAULT_INT
                // This is reached through runOnUiThread from CalendarEventTask, so the toast is
                // shown on the UI thread.
                Toast.makeText(activity, R.string.toast_calendar_event_created, Toast.LENGTH_SHORT).show()
                return
            }
            1 -> {
                val fragment = ArticleViewerActivity.DEFAULT_INT
                val dialog = DashboardRegisterDialog(activity)
                // The dialog is given "view_5_posts" as its source.
                dialog.source = "view_5_posts"
                dialog.show(activity.supportFragmentManager, null)
                return
            }
            else -> {
                val binding = activity.bindind
                // The threshold is 80% of the window height, truncated. A 2000 px window gives
                // 1600. At or above it, the headline is cut to 2 lines and the tag line to 1, both
                // ending in an ellipsis. Nothing here restores them.
                if (binding.top.height >= (WindowSizeHolder.windowSizeProvider.computeSize(activity).height * 0.8).toInt()) {
                    binding.articleHeadline.maxLines = 2
                    binding.articleHeadline.ellipsize = TextUtils.TruncateAt.END
                    binding.articleTagLine.maxLines = 1
                    binding.articleTagLine.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }
}
