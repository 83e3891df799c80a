/*
 * Applies a profile response to DashboardFragment. On success it saves the user's name and email,
 * groups and phone numbers through ViewUtils. It then decides whether to queue the SMS-stopped
 * popup and asks DashboardActivity2 to show its emergency alert if needed. Not-found shows the
 * user-not-found dialog, and other statuses change nothing. onDone runs once at the end on every
 * path, including a success response with no body.
 */
package app.dashboard

import android.content.Context
import app.ui.enums.AuthSession
import utils.ViewUtils
import app.dispatch.PreferenceStore
import app.events.UserState
import ca.pridedor.android.library.models.ProfileResponse
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import com.google.gson.Gson
import com.google.gson.JsonObject
import android.preference.PreferenceManager
import app.ui.enums.ApiResultKind
import retrofit2.Response

class ProfileHandler(
    private val response: Response<ProfileResponse>,
    private val fragment: DashboardFragment,
    private val onDone: () -> Unit
) {
    fun run() {
        val response = response.body()

        val responseProfileStatus = AuthSession.toResponseStatus(this.response.code())
        when (responseProfileStatus) {
            ApiResultKind.SUCCESS -> {
                // On a success status with a null body, nothing is saved and no alert is
                // considered.
                response?.let { response ->

                    val user = response.data.user
                    ViewUtils.saveUser(
                        fragment.requireContext(),
                        user.username,
                        user.email,
                        user.firstName,
                        user.lastName
                    )

                    ViewUtils.saveGroups(
                        fragment.requireContext(),
                        response.data.groups
                    )
                    ViewUtils.savePhoneNumbers(
                        fragment.requireContext(),
                        response.data.phoneNumbers
                    )

                    // A single phone number with isSMSStopped set is enough to start the dismissal
                    // check.
                    val isAnySMSStopped = response.data.phoneNumbers.any { it.isSMSStopped }
                    if (isAnySMSStopped) {
                        // Check if user has already dismissed
                        val context = fragment.requireContext()
                        val prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                        val currentUserType = PreferenceStore.readString(context, 0, "user_type", null)
                            ?.let { UserState.valueOf(it) } ?: UserState.NONE

                        // The same preference key holds two formats. For guests it is a plain
                        // boolean. For other users it is a JSON object keyed by email, so a stored
                        // object mapping the current email to true counts as dismissed.
                        val dismissed = if (currentUserType.isGuest()) {
                            prefs.getBoolean("sms_stopped_alert_dismissed", false)
                        } else {
                            val currentEmail = prefs.getString("email", "")
                            val map = prefs.getString("sms_stopped_alert_dismissed", "{}")
                            if (currentEmail == null || map == null) {
                                false
                            } else {
                                val obj = Gson().fromJson(map, JsonObject::class.java)
                                try {
                                    // If the email has no entry, get returns null and asBoolean
                                    // throws, which is caught as not dismissed; a non-boolean
                                    // value is treated the same way.
                                    obj.get(currentEmail).asBoolean
                                } catch (e: Exception) { false }
                            }
                        }

                        if (!dismissed) {
                            val activity = fragment.activity as? DashboardActivity2
                            // The popup is queued only when the activity is a DashboardActivity2
                            // and its queue is empty, so it is never added behind other pending
                            // popups.
                            if (activity != null && activity.popupQueueManager.queue.size < 1) {
                                activity.popupQueueManager.enqueue(4, "sms_stopped_alert") {
                                    app.ui.callbacks.DashboardActionCallback(activity, 6).invoke()
                                }
                            }
                        }
                    } else {
                        // When no number is stopped, ViewUtils stores the alert as not dismissed.
                        ViewUtils.setSmsStoppedAlertDismissed(fragment.requireContext(), false)
                    }

                    (fragment.activity as? DashboardActivity2)?.showEmergencyAlertIfNeeded()
                }
            }
            ApiResultKind.NOT_FOUND -> {
                fragment.showUserNotFoundDialog()
            }

            else -> {}
        }
        // onDone runs after every status branch, whether or not a body arrived.
        onDone()
    }
}
