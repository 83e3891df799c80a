/*
 * Toolbar menu handler for the article viewer. It opens SentFormsActivity for the current feed,
 * passing the feed id and the feed itself as extras, and starts it with request code 1 and a fade
 * transition.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.SentFormsActivity
import listeners.ToolbarMenuListener

internal class SentFormsNavigator(
    private val activity: ArticleViewerActivity
) : ToolbarMenuListener {

    /** Launches the [SentFormsActivity] with the current feed's form data. */
    override fun onToolbarMenuClick() {
        val intent = Intent(activity, SentFormsActivity::class.java)
        intent.putExtra("extra_form_id", activity.feed.id)
        intent.putExtra("extra_feed", activity.feed)
        // The result is set before launching, so the viewer reports OK whenever it later finishes.
        activity.setResult(Activity.RESULT_OK)
        activity.startActivityForResult(intent, 1)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
