package app.tasks

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import ca.pridedor.android.library.viewControllers.PrivacyPolicyActivity

internal class PrivacyPolicyWebClient(private val activity: PrivacyPolicyActivity) : WebViewClient() {

    /**
     * Called when the WebView has finished loading.
     *
     * Hides the progress bar to indicate the page is ready for display.
     *
     * @param view the WebView that finished loading
     * @param url the URL that was loaded
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // This can fire more than once per load, and setting GONE again has no further effect.
        activity.binding.progressBar.visibility = View.GONE
    }
}
