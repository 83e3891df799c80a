/*
 * Handles popup menu choices for two screens, depending on which secondary constructor built the
 * listener. Kind 0 copies a fixed text to the clipboard, and kind 1 pastes clipboard text into an
 * EditText. The fields payload and owner hold different types per kind and are cast back in
 * onMenuItemClick. The private primary constructor keeps kind and those types matched.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import ca.pridedor.android.library.viewControllers.AboutUsActivity
import ca.pridedor.android.ochapowace.R
import app.dialogs.EmergencyAlertsDialogFragment

/**
 * The owner field is typed KeyEvent.Callback, which both Activity and View implement, so it can
 * hold the AboutUsActivity or the EditText.
 */
class MenuItemClickListener private constructor(
    val kind: Int,
    val view: View,
    val payload: Any,
    val owner: KeyEvent.Callback,
) : PopupMenu.OnMenuItemClickListener {

    constructor(view: View, text: String, activity: AboutUsActivity) :
            this(0, view, text, activity)

    /**
     * For kind 1 the fragment is stored as payload and the EditText as owner.
     */
    constructor(fragment: EmergencyAlertsDialogFragment, view: View, editText: EditText) :
            this(1, view, fragment, editText)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (kind) {
            0 -> {
                val text = payload as String
                val activity = owner as AboutUsActivity

                // The menu item is matched by the literal title "Copy". Any other item returns
                // false, leaving the click unhandled.
                if (item.title == "Copy") {
                    val clipboard = view.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Copy", text)
                    clipboard.setPrimaryClip(clip)

                    // The toast appears only on API 32 and below; from Android 13 the system shows
                    // its own notice when the clipboard changes.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        Toast.makeText(
                            activity,
                            R.string.toast_copied_generic,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return true
                }

                false
            }

            else -> {
                val fragment = payload as EmergencyAlertsDialogFragment
                val editText = owner as EditText

                // Here the title is compared with the localized paste_code string. True is
                // returned even when the clipboard is empty or its first item has no text, and in
                // that case the field is left unchanged.
                if (item.title == fragment.getString(R.string.paste_code)) {
                    val clipboard = view.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    if (clipboard.hasPrimaryClip()) {
                        val clip = clipboard.primaryClip
                        val clipItem = clip?.getItemAt(0)
                        val pastedText: CharSequence? = clipItem?.text
                        if (pastedText != null) {
                            editText.setText(pastedText)
                        }
                    }
                    return true
                }

                false
            }
        }
    }
}
