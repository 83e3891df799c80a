/*
 * Dispatches a click to one of fifteen branches chosen by the integer kind. Within each branch,
 * target and extra are cast to the types that branch expects, so a mismatched pairing fails with a
 * ClassCastException only when the view is clicked. Kinds 6 to 13 serve form rows: most resolve
 * the row position, read the element at that position from FormAdapter.items, open a picker,
 * dialog or keyboard, and ask the adapter's formListener to scroll to the row. The other kinds do
 * several jobs: dial a number, open emergency alert settings or a URL, reshow the emergency alerts
 * dialog, restore a form draft, or throttle a callback through a caller-owned LongRef timestamp.
 */
package app.ui.callbacks

import adapters.DatePickerListener
import adapters.DateTimePickerListener
import dashboard.DialogChoiceListener
import dashboard.FormAdapter
import dashboard.MultiChoiceListener
import dashboard.RadioOptionClickListener
import adapters.TimePickerListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import utils.ViewUtils
import androidx.recyclerview.widget.RecyclerView
import ca.pridedor.android.library.databinding.DialogRadioGroupBinding
import ca.pridedor.android.library.viewControllers.AboutUsActivity
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import app.dialogs.DatePickerDialogFragment
import app.dialogs.EmergencyAlertsDialogFragment
import app.dialogs.SetupStep
import app.dialogs.SimpleAlertDialog
import app.dialogs.TimePickerDialogFragment
import forms.database.FormDraft
import app.forms.ButtonForm
import app.forms.FormElement
import app.dashboard.FormViewerFragment
import kotlin.jvm.internal.Ref
import update.PendingDialog
import utils.holderPosition

/**
 * Both target and extra are untyped so one listener class can serve many screens. The casts at the
 * top of each branch show what each kind needs.
 */
class ClickActionListener(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    /**
     * The clicked view is not read by any branch, so null is accepted.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                try {
                    // If no dialer app is installed, startActivity throws
                    // ActivityNotFoundException, which is caught and ignored.
                    val intent = Intent(Intent.ACTION_DIAL)
                    // Here extra must be the phone number as a String; for example, 5551234
                    // becomes the URI tel:5551234.
                    intent.data = Uri.parse("tel:" + (extra as String))
                    (target as AboutUsActivity).startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    // No app found to handle phone; ignore gracefully
                }
            }

            // The DashboardActivity2 in extra serves as the Intent's context, while the
            // SimpleAlertDialog in target performs the launch.
            1 -> {
                (target as SimpleAlertDialog).startActivity(
                    Intent(
                        extra as DashboardActivity2,
                        EmergencyAlertSettingsActivity::class.java
                    )
                )
            }

            2 -> {
                val dialog = target as EmergencyAlertsDialogFragment
                val activity = extra as DashboardActivity2
                // An analytics event is recorded first. The dialog is then preset to the CRITICAL
                // step with that option checked and marked complete, all before show is called on
                // the activity's fragment manager.
                BrimeLio.capture("dashboard_notifications_allow")
                dialog.isComplete = true
                dialog.currentStep = SetupStep.CRITICAL
                dialog.criticalChecked = true
                dialog.show(activity.supportFragmentManager, null)
            }

            // This branch throttles the action. The LongRef keeps the last click time across
            // clicks, and the action runs only when more than 5000 ms have passed since that time.
            // The time is stored even when the action is skipped, so taps at T, T+3000 and T+7000
            // run only the first: 7000 minus 3000 is not over 5000. A LongRef that starts at 0
            // always lets the first click through.
            3 -> {
                val currentTime = System.currentTimeMillis()
                val obj = target as Ref.LongRef
                val action = extra as () -> Any?
                if (currentTime - obj.element > 5000L) {
                    action.invoke()   // call the action if not a double click
                }
                obj.element = currentTime
            }

            // The FormDraft's saved draft is handed to the FormViewerFragment to refill its
            // answers.
            4 -> {
                (target as FormViewerFragment).restoreAnswers((extra as FormDraft).draft)
            }

            // This uses the same 5000 ms throttle as kind 3, over the LongRef the caller passes
            // in.
            5 -> {
                val currentTime = System.currentTimeMillis()
                val obj = target as Ref.LongRef
                val action = extra as () -> Any?
                if (currentTime - obj.element > 5000L) {
                    action.invoke()   // call the action if not a double click
                }
                obj.element = currentTime
            }

            6 -> {
                val holder = target as FormAdapter.ButtonHolder
                val adapter = extra as FormAdapter
                // The body runs only when holderPosition returns a non-null position; otherwise
                // the click does nothing.
                holderPosition(holder)?.let { position ->
                    ViewUtils.hideKeyboard(adapter.activity)
                    // Focus moves to the negative button after the keyboard is hidden. If the row
                    // is not a ButtonForm, a new ButtonForm is used instead. A null anywhere in
                    // the handler, fragment, activity chain ends the call without finishing
                    // anything.
                    holder.negativeButton.requestFocus()
                    (adapter.items[position] as? ButtonForm ?: ButtonForm())
                        .handler
                        ?.fragment
                        ?.activity
                        ?.finish()
                }
            }

            7 -> {
                val holder = target as FormAdapter.DatePickerHolder
                val adapter = extra as FormAdapter
                holderPosition(holder)
                    ?.let { position ->
                        val parent = adapter.activity
                        // The listener is built from the adapter and the row position. The dialog
                        // opens on the date held by the element's asGroup() view.
                        DatePickerDialogFragment().apply {
                            listener = DatePickerListener(adapter, position)
                            date = (adapter.items[position] as FormElement).asGroup().date
                            show(parent.supportFragmentManager, "date picker")
                        }

                        // The keyboard is hidden and the row scrolled to only after show is
                        // called. A null formListener means no scroll happens.
                        ViewUtils.hideKeyboard(parent)
                        adapter.formListener?.scrollToPosition(position)
                    }
            }

            8 -> {
                val holder = target as FormAdapter.DateTimePickerHolder
                val adapter = extra as FormAdapter
                holderPosition(holder)
                    ?.let { position ->
                        val parent = adapter.activity
                        DatePickerDialogFragment().let {
                            // Only the date part of the row's dateTime seeds the dialog, and it is
                            // paired with DateTimePickerListener rather than DatePickerListener.
                            it.date = (adapter.items[position] as FormElement).asHeader().dateTime.date
                            it.listener = DateTimePickerListener(adapter, position)
                            it.show(parent.supportFragmentManager, "date time picker")
                        }

                        ViewUtils.hideKeyboard(parent)
                        adapter.formListener?.scrollToPosition(position)
                    }
            }

            9 -> {
                val holder = target as FormAdapter.MultiLineInputHolder
                val adapter = extra as FormAdapter
                // Focus and keyboard are applied before any position check. The NO_POSITION test
                // below therefore skips only the scroll.
                holder.input.let {
                    it.requestFocus()
                    ViewUtils.showKeyboard(adapter.activity, it)
                }

                holder.bindingAdapterPosition.takeIf { pos -> pos != RecyclerView.NO_POSITION }
                    ?.let { pos ->
                        adapter.formListener?.scrollToPosition(pos)
                    }
            }

            10 -> {
                val holder = target as FormAdapter.MultiSelectHolder
                val adapter = extra as FormAdapter
                holderPosition(holder)
                    ?.let { position ->
                        val parent = adapter.activity
                        // The labels come from selectedOptions, and the starting checks come from
                        // options. Each index in options is marked true in checked and added to
                        // set, so every index must be below the label count. For example, labels
                        // [A, B, C] with options [0, 2] open with A and C checked and set {0, 2}.
                        // LinkedHashSet merges repeated indices and keeps their order.
                        val item = (adapter.items[position] as FormElement).asLink()
                        val selectedArray = (item.selectedOptions as ArrayList<String>).toTypedArray<CharSequence>()
                        val checked = BooleanArray(selectedArray.size)
                        val set = LinkedHashSet<Int>()
                        for (index in item.options as ArrayList<Int>) {
                            set.add(index)
                            checked[index] = true
                        }

                        // The same set instance goes to MultiChoiceListener and to
                        // DialogChoiceListener in mode 0. Cancel has no listener.
                        AlertDialog.Builder(parent)
                            .setTitle(item.title)
                            .setMultiChoiceItems(
                                selectedArray,
                                checked,
                                MultiChoiceListener(set)
                            )
                            .setNegativeButton(R.string.alert_button_cancel, null)
                            .setPositiveButton(
                                R.string.alert_button_set,
                                DialogChoiceListener(item, set, adapter, position, 0),
                            )
                            .show()

                        ViewUtils.hideKeyboard(parent)
                        adapter.formListener?.scrollToPosition(position)
                    }
            }

            11 -> {
                val holder = target as FormAdapter.SingleLineInputHolder
                val adapter = extra as FormAdapter
                holder.input.let {
                    it.requestFocus()
                    ViewUtils.showKeyboard(adapter.activity, it)
                }

                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    adapter.formListener?.scrollToPosition(it)
                }
            }

            12 -> {
                val holder = target as FormAdapter.SingleSelectHolder
                val adapter = extra as FormAdapter
                holderPosition(holder)
                    ?.let { position ->
                        val parent = adapter.activity
                        val item = (adapter.items[position] as FormElement).asNote()
                        val options = (item.options as ArrayList<String>).toTypedArray()
                        val layoutInflater = parent.layoutInflater
                        val binding = DialogRadioGroupBinding.inflate(
                            layoutInflater
                        )

                        // The selected value starts at the element's selectedIndex. This one
                        // IntRef is shared by every RadioOptionClickListener and by
                        // DialogChoiceListener in mode 1.
                        val selected = Ref.IntRef()
                        selected.element = item.selectedIndex

                        val size = options.size
                        for (index in 0 until size) {
                            val choiceText = options[index]
                            // Each option inflates its own RadioButton from dialog_radio with no
                            // parent, and the button is then added to the group.
                            val button = layoutInflater.inflate(
                                R.layout.dialog_radio, null
                            ) as RadioButton

                            button.text = choiceText
                            // Each button's view id is its option index. That lets
                            // check(item.selectedIndex) below select by index; for example,
                            // selectedIndex 2 checks the third option.
                            button.id = index
                            button.setOnClickListener(
                                RadioOptionClickListener(index, selected, binding)
                            )
                            binding.dialogRadioGroup.addView(button)
                        }

                        binding.dialogRadioGroup.check(item.selectedIndex)

                        AlertDialog.Builder(parent)
                            .setTitle(item.title)
                            .setView(binding.root)
                            .setNegativeButton(R.string.alert_button_cancel, null)
                            .setPositiveButton(
                                R.string.alert_button_set,
                                DialogChoiceListener(item, selected, adapter, position, 1),
                            )
                            .show()

                        ViewUtils.hideKeyboard(adapter.activity)
                        adapter.formListener?.scrollToPosition(position)
                    }
            }

            13 -> {
                val holder = target as FormAdapter.TimePickerHolder
                val adapter = extra as FormAdapter
                holderPosition(holder)
                    ?.let { position ->
                        val parent = adapter.activity
                        // This mirrors kind 7 for times: it uses TimePickerListener with the row
                        // position and is seeded from the element's asRepeat().time.
                        TimePickerDialogFragment().apply {
                            listener = TimePickerListener(adapter, position)
                            time = (adapter.items[position] as FormElement).asRepeat().time
                            show(parent.supportFragmentManager, "time picker")
                        }

                        ViewUtils.hideKeyboard(parent)
                        adapter.formListener?.scrollToPosition(position)
                    }
            }

            else -> {
                // Any kind not matched above opens extra as a URL with ACTION_VIEW from the
                // PendingDialog's activity. No ActivityNotFoundException handler surrounds this
                // call.
                val dialog = target as PendingDialog
                val url = extra as String
                dialog.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
