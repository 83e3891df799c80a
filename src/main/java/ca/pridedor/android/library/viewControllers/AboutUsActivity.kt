/*
 * Builds a contact screen from three string-array resources (headers, bodies and actions) that are
 * read in step by the same index. onCreate inflates one row per entry and wires tap and long-press
 * handlers by action type. It records the widest header, then runs a second pass that moves every
 * row's guideline past that width. After edge-to-edge is enabled, the system-bar insets are
 * applied as padding on the root view. The system back path adds a fade transition.
 */
package ca.pridedor.android.library.viewControllers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import ca.pridedor.android.library.databinding.ActivityContactUsBinding
import ca.pridedor.android.library.databinding.ItemContactBinding
import ca.pridedor.android.ochapowace.R
import java.util.Locale
import utils.makeTappable
import utils.setOnDebouncedClickListener

/**
 * Displays the "About Us" page.
 *
 * Builds one contact row per entry of the contact string array resources,
 * skipping entries with an empty body.
 */
class AboutUsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityContactUsBinding

    companion object { const val MODE_NONE = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        val rootView = binding.root

        enableEdgeToEdge()
        WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        )
            .setAppearanceLightStatusBars(
                resources.getBoolean(
                    R.bool.is_appearance_light_status_bars
                )
            )

        // With edge-to-edge on, content draws under the system bars, so the root is padded by
        // their insets; returning insets unconsumed passes them on to child views as well.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The toolbar's back action calls finish() directly, so it does not go through
        // onBackPressed and gets no fade transition.
        binding.toolbarContact.setOnBack {
            finish()
        }

        val headerArr = resources.getStringArray(R.array.contact_us_headers)
        // Body and action arrays are indexed by header position, so each needs at least as many
        // entries as the headers or the lookup throws ArrayIndexOutOfBoundsException.
        val bodyArr = resources.getStringArray(R.array.contact_us_body)
        val actionArr = resources.getStringArray(R.array.contact_us_action)

        val inflater = LayoutInflater.from(this)
        val list = ArrayList<ItemContactBinding>()
        // Widest header text, used to align the guideline of every row
        var maxWidth = -1
        headerArr.forEachIndexed { index, item ->
            val body = bodyArr[index]
            if (body.isNotEmpty()) {
                val inflate = ItemContactBinding.inflate(inflater)
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // Converts 16dp to pixels, e.g. 32px at density 2.0; toInt truncates any fraction.
                params.topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    resources.displayMetrics
                )
                    .toInt()
                inflate.root.layoutParams = params
                inflate.header.text = item
                inflate.body.text = body

                // Measured in pixels with the header's own paint, so the width reflects that
                // view's text size.
                val tWidth = inflate.header.paint.measureText(item).toInt()
                if (tWidth > maxWidth)
                    maxWidth = tWidth

                val actionText = actionArr[index]
                var isTappable = false
                // Action text that matches no case leaves the row untapped and not underlined,
                // though the long-press copy below still applies.
                when (actionText.uppercase(Locale.getDefault())) {
                    "PHONE" -> {
                        inflate.contactCell.setOnClickListener {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            startActivity(Intent(Intent.ACTION_DIAL, "tel:$body".toUri()))
                        }
                        isTappable = true
                    }

                    "EMAIL" -> {
                        makeTappable({
                            startActivity(Intent(Intent.ACTION_SENDTO, "mailto:$body".toUri()))
                        }, inflate.contactCell)
                        isTappable = true
                    }

                    "ADDRESS" -> {
                        // The address is percent-encoded into the geo query, e.g. a space becomes
                        // %20; the 0,0 coordinates make the map search by the query text.
                        makeTappable({
                            startActivity(
                                Intent(Intent.ACTION_VIEW, "geo:0,0?q=${Uri.encode(body)}".toUri())
                            )
                        }, inflate.contactCell)
                        isTappable = true
                    }

                    "LINK" -> {
                        makeTappable({
                            // The body is used as the full URI exactly as written in the resource.
                            startActivity(Intent(Intent.ACTION_VIEW, body.toUri()))
                        }, inflate.contactCell)
                        isTappable = true
                    }
                }
                // Every added row copies its raw body text on long press; returning true consumes
                // the event so a click does not also fire.
                inflate.contactCell.setOnLongClickListener {
                    getSystemService(ClipboardManager::class.java)!!
                        .setPrimaryClip(ClipData.newPlainText(null, body))
                    true
                }
                if (isTappable) {
                    inflate.body.run {
                        // OR adds the underline flag while keeping any flags already set.
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        setTextColor(getColor(R.color.colorAccent))
                    }
                }
                list.add(inflate)
                binding.llContactUs.addView(inflate.root)
            }
        }

        // If no rows were added, maxWidth stays at its initial value and the guidelines keep their
        // layout defaults.
        if (maxWidth > 0) {
            list.forEach {
                val layoutParams = it.guideline.layoutParams as ConstraintLayout.LayoutParams
                val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    resources.displayMetrics
                )
                    .toInt()
                // Example: a widest header of 200px plus 12dp (24px at density 2.0) gives
                // guideBegin 224 on every row, so all bodies start at the same x.
                layoutParams.guideBegin = maxWidth + margin
                // Reassigning the params is what makes the view relayout with the new guide
                // position.
                it.guideline.layoutParams = layoutParams
            }

        }

        // Toggles between VISIBLE and INVISIBLE; INVISIBLE keeps the logo's space, so the
        // surrounding layout does not shift.
        binding.bottomLogo.setOnDebouncedClickListener {
            when (binding.bottomLogo.isVisible) {
                true -> {
                    binding.bottomLogo.visibility = View.INVISIBLE
                }

                false -> {
                    binding.bottomLogo.visibility = View.VISIBLE
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the closing activity uses a fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
