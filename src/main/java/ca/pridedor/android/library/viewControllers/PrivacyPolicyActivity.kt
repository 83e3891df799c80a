/*
 * Shows the privacy policy or the terms of service in a WebView that has JavaScript and DOM
 * storage turned on and uses PrivacyPolicyWebClient. The intent extra "extra_is_terms_of_service"
 * selects the document, and the URL comes from shared preferences or from a bundled fallback
 * string. The layout is drawn edge to edge and padded by the system bar insets.
 */
package ca.pridedor.android.library.viewControllers

import androidx.core.view.WindowInsetsCompat
import android.annotation.SuppressLint
import android.os.Bundle
import app.ui.callbacks.ActivityActionCallback
import ca.pridedor.android.library.databinding.ActivityPrivacyPolicyBinding
import ca.pridedor.android.ochapowace.R
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.tasks.PrivacyPolicyWebClient
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import android.preference.PreferenceManager

@SuppressLint("SetJavaScriptEnabled")
class PrivacyPolicyActivity : AppCompatActivity() {

    companion object { const val DEFAULT_INT = 0 }

    lateinit var binding: ActivityPrivacyPolicyBinding

    /**
     * Applies a fade in and fade out after the default back handling closes the activity.
     */
    override fun onBackPressed() { /** @noinspection deprecation */; super.onBackPressed(); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)!!
        setContentView(binding.root)
        enableEdgeToEdge()
        // Whether the status bar icons are drawn dark for a light background is read from a
        // resource boolean, so it can vary by configuration.
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(resources.getBoolean(R.bool.is_appearance_light_status_bars))
        // With edge-to-edge drawing the content would otherwise sit under the status and
        // navigation bars; the insets are returned unconsumed so child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(bars.left, bars.top, bars.right, bars.bottom); insets }
        binding.wvPrivacyPolicy.settings.javaScriptEnabled = true
        binding.wvPrivacyPolicy.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.wvPrivacyPolicy.settings.domStorageEnabled = true
        binding.wvPrivacyPolicy.webViewClient = PrivacyPolicyWebClient(this)

        // With the extra absent it defaults to false and loads the privacy policy. Each branch
        // uses the stored URL when the preference is present and the fallback resource when it is
        // null.
        val t = if (intent.getBooleanExtra("extra_is_terms_of_service", false)) { getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString("client_terms_of_service_url", null) ?: getString(R.string.url_tos_fallback) } else { getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString("client_privacy_policy_url", null) ?: getString(R.string.url_privacy_policy_fallback) } // End if
        binding.wvPrivacyPolicy.loadUrl(t)
        binding.toolbarPrivacyPolicy.setOnBack(ActivityActionCallback(this, 4))
    }

}
