package ca.pridedor.android.library.viewControllers

import a9.InsetsListener
import android.annotation.SuppressLint
import android.os.Bundle
import app.ui.callbacks.ActivityActionCallback
import ca.pridedor.android.library.databinding.ActivityPrivacyPolicyBinding
import ca.pridedor.android.ochapowace.R
import f.EdgeToEdgeHelper
import k.CompatActivity
import app.tasks.PrivacyPolicyWebClient
import w2.InsetsController
import w2.ViewInsets
import y3.PreferenceNames

@SuppressLint("SetJavaScriptEnabled")
class PrivacyPolicyActivity : CompatActivity() {

    companion object { const val DEFAULT_INT = 0 }

    lateinit var binding: ActivityPrivacyPolicyBinding

    /**
     * Plays a fade transition on the way out, instead of the default back animation.
     */
    override fun onBackPressed() { /** @noinspection deprecation */; super.onBackPressed(); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this, null, 3)
        InsetsController(window, window.decorView).setLightStatusBars(resources.getBoolean(R.bool.is_appearance_light_status_bars))
        ViewInsets.setOnApplyListener(binding.root, InsetsListener(23))
        binding.wvPrivacyPolicy.settings.javaScriptEnabled = true
        binding.wvPrivacyPolicy.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.wvPrivacyPolicy.settings.domStorageEnabled = true
        binding.wvPrivacyPolicy.webViewClient = PrivacyPolicyWebClient(this)

        // The terms of service page is shown only when the extra is true. Otherwise the privacy
        // policy is shown. A missing stored URL falls back to the bundled string resource.
        val t = if (intent.getBooleanExtra("extra_is_terms_of_service", false)) { getSharedPreferences(PreferenceNames.defaultName(this), MODE_PRIVATE).getString("client_terms_of_service_url", null) ?: getString(R.string.url_tos_fallback) } else { getSharedPreferences(PreferenceNames.defaultName(this), MODE_PRIVATE).getString("client_privacy_policy_url", null) ?: getString(R.string.url_privacy_policy_fallback) } // End if
        binding.wvPrivacyPolicy.loadUrl(t)
        binding.toolbarPrivacyPolicy.setOnBack(ActivityActionCallback(this, 4))
    }

}
