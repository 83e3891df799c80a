/*
 * Shows a toolbar with a back button above an expandable list filled by FaqExpandableAdapter. The
 * layout is drawn edge to edge with padding taken from the system bar insets. Leaving through the
 * back button plays a fade animation.
 */
package ca.pridedor.android.library.viewControllers

import dashboard.FaqExpandableAdapter
import android.os.Bundle
import base.BaseActivity
import ca.pridedor.android.library.databinding.ActivityFrequentlyAskedQuestionsBinding
import ca.pridedor.android.ochapowace.R
import androidx.core.view.WindowInsetsCompat
import androidx.activity.enableEdgeToEdge
import app.ui.callbacks.ActivityActionCallback
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat

class FrequentlyAskedQuestionsActivity : BaseActivity() {

    lateinit var binding: ActivityFrequentlyAskedQuestionsBinding

    /**
     * The fade override follows the default back handling so it applies to the closing transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFrequentlyAskedQuestionsBinding.inflate(layoutInflater)!!
        setContentView(binding.root)

        enableEdgeToEdge()

        WindowInsetsControllerCompat(window, window.decorView).apply {
            setAppearanceLightStatusBars(
                resources.getBoolean(R.bool.is_appearance_light_status_bars)
            )
        }

        // The padding keeps the list and toolbar clear of the status and navigation bars; the
        // insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v, insets -> val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(bars.left, bars.top, bars.right, bars.bottom); insets }

        binding.faqList.setAdapter(
            FaqExpandableAdapter(
                this@FrequentlyAskedQuestionsActivity
            )
        )

        binding.toolbarFaq.apply {
            showBackButton = true

            setOnBack(
                ActivityActionCallback(
                    this@FrequentlyAskedQuestionsActivity,
                    2
                )
            )
        }
    }
}
