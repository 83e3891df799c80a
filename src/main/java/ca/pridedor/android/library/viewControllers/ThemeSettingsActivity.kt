/*
 * Lets the user choose a light, dark or follow-system theme with a radio group. onCreate sets up
 * edge-to-edge insets and the toolbar back action, registers ThemeRadioListener on the group, and
 * then checks the button that matches AppCompatDelegate's current default night mode.
 */
package ca.pridedor.android.library.viewControllers

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.ThemeRadioListener
import ca.pridedor.android.library.databinding.ActivityThemeSettingsBinding
import ca.pridedor.android.ochapowace.R

class ThemeSettingsActivity : AppCompatActivity() {
    lateinit var binding: ActivityThemeSettingsBinding

    /**
     * Plays a fade in both directions when leaving this screen with back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemeSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(this.window, this.window.decorView).isAppearanceLightStatusBars =
            resources.getBoolean(R.bool.is_appearance_light_status_bars)



        val contentView = binding.root
        // The IME inset is combined with the system bars, so the bottom margin also clears the
        // on-screen keyboard; the top inset is not applied.
        val listener = androidx.core.view.OnApplyWindowInsetsListener { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.ime()
            )
            // Apply the insets as a margin to the view. This sets only the
            // bottom, left, and right dimensions.
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                rightMargin = insets.right
                bottomMargin = insets.bottom
            }
            // The insets are consumed and not passed down to descendant views.
            androidx.core.view.WindowInsetsCompat.CONSUMED
        }
        // Apply the insets listener to a top level view so insets are handled
        // for descendent views.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, listener)



        binding.toolbarTheme.setShowBackButton(true)
        // Back presses on the toolbar are handled by ActivityActionCallback.
        binding.toolbarTheme.setOnBack(ActivityActionCallback(this, 8))
        // The listener is registered before the initial check below, so RadioGroup.check reports
        // that first selection to ThemeRadioListener as well.
        binding.rgTheme.setOnCheckedChangeListener(ThemeRadioListener(this))
        // Only MODE_NIGHT_NO and MODE_NIGHT_YES map to explicit choices; follow-system,
        // unspecified and any other mode all select the system option.
        when(AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                binding.rgTheme.check(R.id.rb_theme_light)
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                binding.rgTheme.check(R.id.rb_theme_dark)
            }
            else -> {
                binding.rgTheme.check(R.id.rb_theme_system)
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
