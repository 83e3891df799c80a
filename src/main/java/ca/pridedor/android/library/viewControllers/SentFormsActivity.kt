/*
 * Shows the sent forms for one feed. It needs a form id and a Feed in the launching intent, and
 * finishes at once if either is missing. It then turns on the refresh indicator and runs a
 * FormSyncCallback on a background thread, using the form database and the stored email. The
 * callback receives request code 1, and when a result arrives for that same code the activity
 * reports RESULT_OK and closes. Leaving with back uses a fade transition.
 */
package ca.pridedor.android.library.viewControllers

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.db.DatabaseProvider
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.FormSyncCallback
import ca.pridedor.android.library.databinding.ActivitySentFormsBinding
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.library.models.database.FormDatabase
import ca.pridedor.android.ochapowace.R
import androidx.core.view.WindowInsetsCompat
import android.preference.PreferenceManager
import java.lang.Thread

class SentFormsActivity : AppCompatActivity() {

    lateinit var binding: ActivitySentFormsBinding

    /**
     * Filled in onCreate from the intent extras, and only after both are known to be non-null.
     */
    var formId = ""
    var feed: Feed? = null


    companion object {
        /**
         * Request codes are built from this base. DEFAULT_INT + 1, which is 1, is both the code
         * handed to FormSyncCallback and the only code onActivityResult reacts to.
         */
        const val DEFAULT_INT = 0
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored once the super call returns, and the activity stays
        // open.
        if (requestCode == DEFAULT_INT + 1) {
            setResult(RESULT_OK)
            finish()
        }
    }


    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // This is applied after super.onBackPressed has started finishing the activity, so the
        // exit uses the fade animations.
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySentFormsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /************ Formatting Screen ************/
        enableEdgeToEdge()
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = resources.getBoolean(R.bool.is_appearance_light_status_bars)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(bars.left, bars.top, bars.right, bars.bottom); insets }


        /************ Collecting Bundles and Checks ************/
        val formId = intent.getStringExtra("extra_form_id")
        val feed = intent.getParcelableExtra<Feed>("extra_feed")

        // Both extras are required. If either is missing, the activity finishes and returns before
        // the toolbar or any loading is set up.
        if(formId != null && feed != null){
            this.formId = formId
            this.feed = feed
        }else{
            finish()
            return
        }


        /************ Setting up Buttons ************/
        binding.sentFormsToolbar.setOnBack(ActivityActionCallback(this, 6))


        /************ Loading Sent Forms ************/
        binding.srlSentForms.setRefreshing(true)

        val db = DatabaseProvider.get(this).build() as FormDatabase
        val prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
        var email = prefs.getString("email", "")
        // With no stored email the method returns here, before any sync is started, while the
        // refresh indicator set above is still on.
        if(email.isNullOrEmpty()) return

        val callback = FormSyncCallback(db, email, this, DEFAULT_INT + 1)
        // The callback runs on a plain background thread, so onCreate returns without waiting for
        // the sync.
        Thread { callback() }.start()
    }

}
