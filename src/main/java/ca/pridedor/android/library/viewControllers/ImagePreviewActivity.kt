/*
 * Shows a single image, whose URL comes from the "image_url" extra, on a full-screen edge-to-edge
 * layout. Glide loads the image into the preview view with a loading placeholder, a gray fallback
 * on error, and ImageLoadCallback as its listener. A swipe on the preview finishes the activity,
 * and the toolbar navigation button goes through ClickRouter with code 0.
 */
package ca.pridedor.android.library.viewControllers

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import base.BaseActivity
import ca.pridedor.android.library.databinding.ActivityImagePreviewBinding
import ca.pridedor.android.ochapowace.R
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import androidx.activity.enableEdgeToEdge
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.ClickRouter
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import app.tasks.ImageLoadCallback

class ImagePreviewActivity : BaseActivity() {

    lateinit var binding: ActivityImagePreviewBinding

    companion object {
        const val NO_FLAGS = 0
        const val IMAGE_URL = "image_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImagePreviewBinding.inflate(layoutInflater)!!
        setContentView(binding.root)

        // The navigation bar color is set to black before going edge to edge.
        window?.setNavigationBarColor(
            Color.BLACK
        )

        enableEdgeToEdge()

        WindowInsetsControllerCompat(window, window.decorView).apply {
            setAppearanceLightStatusBars(
                resources.getBoolean(R.bool.is_appearance_light_status_bars)
            )
        }

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v, insets -> val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(bars.left, bars.top, bars.right, bars.bottom); insets }

        // Without the extra, the activity finishes and returns before the enter transition is
        // postponed or any load starts.
        val imageUrl = intent.getStringExtra(IMAGE_URL) ?: let {
            finish()
            return
        }

        // The enter transition stays paused until startPostponedEnterTransition is called. Nothing
        // in this class calls it, so the Glide listener below is the only code here that runs once
        // loading ends.
        postponeEnterTransition()

        val imageLoadCallback = ImageLoadCallback(
            ActivityActionCallback(
                this@ImagePreviewActivity,
                3
            )
        )

        // The placeholder shows while the image loads, and a plain gray drawable replaces the
        // image if loading fails.
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.loading_animation)
            .error(ColorDrawable(Color.GRAY))
            .listener(imageLoadCallback)
            .into(binding.imagePreview.rootImageView)

        binding.imagePreview.setSwipeDismissListener {
            finish()
        }

        binding.toolbar.setNavigationOnClickListener(
            ClickRouter(
                this,
                0
            )
        )
    }
}
