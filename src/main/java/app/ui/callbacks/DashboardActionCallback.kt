/*
 * Runs the dashboard's startup popups and related actions, each selected by mode. Modes 1 to 3
 * only resume the popup queue after a delay. They serve as dismiss callbacks for the dialogs shown
 * here, so each popup hands control back to the queue when it closes. Where modes 0 and 5 decide
 * to show nothing, they resume the queue themselves.
 */
package app.ui.callbacks

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.edit
import app.dashboard.ReleaseNotesSheet
import app.dialogs.EmergencyAlertsDialogFragment
import app.dialogs.SetupStep
import app.dialogs.SimpleAlertDialog
import app.dialogs.TagFilterDialogFragment
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.preference.PreferenceManager
import kotlin.Function0
import utils.ViewUtils

class DashboardActionCallback(
    val dashboard: DashboardActivity2,
    val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> with (dashboard) {
            // The flag is cleared before the notes are read, so the notes are offered only once,
            // even if the resource is empty or unreadable.
            getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE).edit {
                putBoolean("should_show_release_notes", false)
            }

            // Unreadable release notes are treated like empty ones
            val notes = try {
                resources.openRawResource(R.raw.release_notes).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                null
            }
            // Whitespace-only text counts as empty, and the sheet's dismissal goes through mode 3.
            if (notes != null && notes.trim().isNotEmpty()) {
                ReleaseNotesSheet().apply {
                    onDismissCallback = DashboardActionCallback(this@with, 3)
                }.show(supportFragmentManager, "ReleaseNotes")
            } else {
                popupQueueManager.resumeAfterDelay()
            }
        }
        1 -> dashboard.popupQueueManager.resumeAfterDelay()
        2 -> dashboard.popupQueueManager.resumeAfterDelay()
        3 -> dashboard.popupQueueManager.resumeAfterDelay()
        4 -> {
            // With no home fragment nothing opens, and the explicit Unit makes the branch's value
            // Unit either way.
            dashboard.homeFragment?.run {
                TagFilterDialogFragment().apply {
                    // The dialog starts with the home fragment's current tags added to its own
                    // set, and the home fragment receives the result as listener.
                    selectedTags.addAll(this@run.selectedTags)
                    listener = this@run
                }.show(this.requireActivity().supportFragmentManager, "filter_tags")
            }
            Unit
        }
        5 -> with (dashboard) {
            val lastData = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
                .getString("user_phone_numbers", null)
            // Saved numbers are stored as a JSON array; with none stored the list is empty and the
            // setup dialog is later shown in its default state.
            val lastUsedNumbers: List<Any> = if (lastData != null) {
                Gson().fromJson(
                    lastData,
                    object : TypeToken<List<Any>>() {}.type
                )
            } else {
                emptyList()
            }

            EmergencyAlertsDialogFragment().apply {
                onDismissCallback = DashboardActionCallback(this@with, 2)
            }.run {
                // Guests are not shown the setup dialog here. Without Do Not Disturb policy access
                // they get a prompt whose Allow handler receives that dialog; otherwise the queue
                // resumes.
                if (this@with.userType.isGuest) {
                    if (!(this@with.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .isNotificationPolicyAccessGranted) {
                        SimpleAlertDialog().apply {
                            titleRes = R.string.alert_message_allow_critical_notifications
                            subtitleRes = R.string.critical_notifications_desc
                            isSuccess = false
                            positiveListener = ClickActionListener(2, this@run, this@with)
                            positiveRes = R.string.alert_button_allow
                            negativeListener = DashboardClickHandler(this@with, 0)
                            negativeRes = R.string.alert_button_disallow
                            showNegative = true
                        }.show(this@with.supportFragmentManager, null)
                    } else {
                        this@with.popupQueueManager.resumeAfterDelay()
                    }
                } else if (lastUsedNumbers.isEmpty()) {
                    show(this@with.supportFragmentManager, null)
                } else if (!(this@with.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .isNotificationPolicyAccessGranted) {
                    // A user with saved numbers but no policy access gets the dialog opened at the
                    // CRITICAL step, marked complete with the critical option checked.
                    this.isComplete = true
                    this.currentStep = SetupStep.CRITICAL
                    this.criticalChecked = true
                    show(this@with.supportFragmentManager, null)
                } else {
                    // With numbers saved and access granted, critical notifications are switched
                    // on without any dialog.
                    ViewUtils.enableCriticalNotifications(this@with)
                    this@with.popupQueueManager.resumeAfterDelay()
                }
            }
        }
        else -> dashboard.run {
            // The remaining mode shows a critical-alerts-disabled alert whose button goes to
            // settings and whose dismissal resumes the queue; the shown flag is saved right after
            // show is requested.
            SimpleAlertDialog().apply {
                titleRes = R.string.alert_message_critical_alerts_disabled
                positiveListener = ClickActionListener(1, this@apply, this@run)
                positiveRes = R.string.button_go_to_settings
                onDismissCallback = DashboardActionCallback(this@run, 1)
                isSuccess = false
            }.show(supportFragmentManager, "sms_stopped_alert")
            ViewUtils.setSmsStoppedAlertShown(this, true)
        }
    }
}
