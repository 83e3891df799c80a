/*
 * Applies a profile response to the profile edit screen. The HTTP code is turned into a status by
 * AuthSession.statusFromCode. For the first status, the user's name and groups are compared with
 * the screen fields and the saved user_groups preference, and only the parts that changed are
 * redrawn. The fourth status shows a non-cancelable user-not-found alert, and any other status
 * does nothing.
 */
package app.tasks

import android.content.Context
import android.view.View
import app.ui.enums.AuthSession
import app.ui.callbacks.ProfileEditClickHandler
import ca.pridedor.android.library.models.Group
import ca.pridedor.android.library.models.ProfileResponse
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dialogs.SimpleAlertDialog
import android.preference.PreferenceManager
import retrofit2.Response
import utils.ViewUtils
import java.util.ArrayList

class ProfileUpdater(
    private val response: Response<ProfileResponse>,
    private val activity: ProfileEditActivity,
) {
    fun update() {
        val body = response.body()
        val statusCode = response.code()
        val status = AuthSession.statusFromCode(statusCode)
        when (status.ordinal) {
            0 -> {
                // A successful status with no body is ignored.
                if (body == null) return
                val user = body.data.user
                var firstName = user.firstName
                // A literal "undefined" in any letter case becomes an empty name.
                if (firstName.equals("undefined", ignoreCase = true)) {
                    firstName = ""
                }
                var lastName = user.lastName
                if (lastName.equals("undefined", ignoreCase = true)) {
                    lastName = ""
                }
                val groups = body.data.groups
                val currentFirst = activity.binding.etFirstName.text.toString()
                val currentLast = activity.binding.etLastName.text.toString()
                val sharedPrefs = activity.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(activity),
                    Context.MODE_PRIVATE,
                )
                val savedGroups = sharedPrefs.getString("user_groups", null)
                // The saved list is Gson JSON; when nothing is saved the list is empty, so any
                // non-empty group list from the response counts as changed.
                val groupsListRaw: List<Group> = if (savedGroups == null) {
                    emptyList()
                } else {
                    val type = object : TypeToken<List<Group>>() {}.type
                    Gson().fromJson(savedGroups, type)
                }
                // Example: the response holds Ann Lee while the fields show Ann Li, so nameChanged
                // is true and the header, both fields and ViewUtils.updateName all get the new
                // name.
                val nameChanged = !(firstName == currentFirst && lastName == currentLast)
                // List equality compares element by element in order, so it relies on Group's
                // equals, and the same groups in a new order count as a change.
                val groupsChanged = groups != groupsListRaw
                if (nameChanged) {
                    activity.binding.profileName.setText("$firstName $lastName")
                    activity.binding.etFirstName.setText(firstName)
                    activity.binding.etLastName.setText(lastName)
                    ViewUtils.updateName(activity, firstName, lastName)
                }
                if (groupsChanged) {
                    ViewUtils.showGroups(activity, groups)
                    // The tag view is cleared and given its placeholder before the new tags are
                    // set.
                    activity.binding.ftvGroup.removeAllViews()
                    activity.binding.ftvGroup.addPlaceholderTag()
                    val groupNames = ArrayList<String>(groups.size)
                    val iter = groups.iterator()
                    while (iter.hasNext()) {
                        groupNames.add(iter.next().group)
                    }
                    // The group card is hidden when the response has no groups.
                    activity.binding.cvGroup.visibility =
                        if (groupNames.isEmpty()) View.GONE else View.VISIBLE
                    activity.binding.ftvGroup.setTags(groupNames)
                }
            }
            3 -> {
                val dialog = SimpleAlertDialog()
                dialog.isSuccess = false
                dialog.titleRes = R.string.alert_message_user_not_found
                // The alert cannot be dismissed without pressing OK, which goes to
                // ProfileEditClickHandler.
                dialog.setCancelable(false)
                val listener = ProfileEditClickHandler(activity, 4)
                dialog.positiveRes = R.string.alert_button_ok; dialog.positiveListener = listener
                dialog.show(activity.supportFragmentManager, null)
            }
        }
    }
}
