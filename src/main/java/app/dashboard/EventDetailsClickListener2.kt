/*
 * Handles two clicks in the event details sheet, chosen by action. Action 0 adds the event to the
 * device calendar. If read and write calendar permissions are both held, it goes straight to
 * calendar picking. Otherwise it either explains the need in a dialog or asks for the permissions.
 * Other actions open the cover image full screen with a shared-element transition from the sheet's
 * cover view.
 */
package app.dashboard

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import app.database.forms.MultiCaseLambda
import app.dialogs.SimpleAlertDialog
import app.dialogs2.CalendarHelper
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import androidx.core.content.ContextCompat

class EventDetailsClickListener2(
    private val fragment: EventDetailsBottomSheet,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (action) {
            0 -> {
                // Falls back to the "arg_data_id" argument, then to an empty string, so the tap is
                // logged even before the feed loads.
                val feedId = fragment.feed?.id
                    ?: (fragment.arguments?.getString("arg_data_id") ?: "")
                BrimeLio.capture(event = "calendar_add_to_device_tap", properties = mapOf("feed_id" to feedId))

                // Check if permission already granted before showing rationale
                val ctx = fragment.requireContext()
                val readGranted = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                val writeGranted = ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED

                // Both permissions are needed; if either is missing, the code goes to the prompt
                // path below.
                if (readGranted && writeGranted) {
                    // The tap is already logged, but without an activity or a loaded feed nothing
                    // else happens.
                    val activity = fragment.activity ?: return
                    val feed = fragment.feed ?: return
                    val feedId = feed.id
                    CalendarHelper.pickCalendar(activity, MultiCaseLambda(activity, feed, feedId, 8))
                } else {
                    BrimeLio.capture(event = "calendar_permission_prompt_shown")
                    // Only the write permission decides whether the rationale is shown. Its OK
                    // button hands off to EventDetailsClickListener case 1.
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {
                        val dialog = SimpleAlertDialog()
                        dialog.titleRes = R.string.alert_message_calendar_permission_rationale
                        val onContinue = EventDetailsClickListener(fragment, 1)
                        dialog.positiveRes = R.string.alert_button_ok
                        dialog.positiveListener = onContinue
                        dialog.isSuccess = false
                        dialog.show(fragment.parentFragmentManager, null)
                    } else {
                        // Without a rationale, the system permission request is launched directly
                        // and its result goes to activityResultLauncher's callback.
                        fragment.activityResultLauncher.launch(CalendarHelper.calendarPermissions)
                    }
                }
                Unit
            }
            else -> {
                val activity = fragment.activity ?: return
                val binding = fragment.binding ?: return
                val feed = fragment.feed ?: return
                val imageUrl = feed.coverImage
                // Null or empty URLs end the click with no preview.
                if (imageUrl.isNullOrEmpty()) return

                // The transition uses ivCover's transitionName, so a view without one opens no
                // preview.
                val viewName = binding.ivCover.transitionName ?: return
                val options = ActivityOptions.makeSceneTransitionAnimation(activity, binding.ivCover, viewName)
                val intent = Intent(activity, ImagePreviewActivity::class.java)
                intent.putExtra("image_url", imageUrl)
                fragment.startActivity(intent, options.toBundle())
                Unit
            }
        }
    }
}
