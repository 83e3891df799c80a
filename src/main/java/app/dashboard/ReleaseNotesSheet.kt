/*
 * Shows the bundled release notes as HTML in a bottom sheet that opens fully expanded.
 * onCreateView creates the view binding. onViewCreated reads the raw resource and, when text is
 * found, fills the view and wires the close button; otherwise it dismisses at once. Any dismissal,
 * including that empty case, runs the optional onDismissCallback.
 */
package app.dashboard

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ca.pridedor.android.library.databinding.FragmentReleaseNotesBinding
import ca.pridedor.android.ochapowace.R
import app.ui.callbacks.DashboardActionCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ReleaseNotesSheet : BottomSheetDialogFragment() {

	private var binding: FragmentReleaseNotesBinding? = null
	var onDismissCallback: DashboardActionCallback? = null

	override fun getTheme(): Int = R.style.AppTheme_BottomSheet
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentReleaseNotesBinding.inflate(
			inflater,
			container,
			false
		)
		return binding!!.root
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		onDismissCallback?.invoke()
	}

	override fun onStart() {
		super.onStart()
		val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<View>(
			R.id.design_bottom_sheet
		)
		bottomSheet?.let {
			val behavior = BottomSheetBehavior.from(it)
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // skipCollapsed makes a downward drag hide the sheet rather than stop at its peek
            // height.
            behavior.skipCollapsed = true
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A missing or unreadable resource becomes null, which leads to the same dismissal as an
		// empty file.
		val notes =try {
			resources.openRawResource(R.raw.release_notes).bufferedReader().use { it.readText() }
		} catch (e: Exception) {
			null
		}

		if (notes != null && notes.isNotEmpty()) {
			binding?.let {
				it.closeButton.setOnClickListener { dismiss() }
				it.releaseNotes.text =  Html.fromHtml(notes, Html.FROM_HTML_MODE_LEGACY)
			}
		} else {
			// Nothing to show
			dismiss()
		}
	}

	companion object
}
