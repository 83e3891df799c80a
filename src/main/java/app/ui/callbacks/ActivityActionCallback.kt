/*
 * Packs many small screen and library actions into one zero-argument callback. The constructor
 * fixes an untyped target and a mode number, and invoke casts the target to the type that mode
 * expects and runs that action. A target of the wrong type makes the cast throw
 * ClassCastException. Several screens share the same close-with-fade action, two dashboard
 * fragments share the same copy-version action, and two tag views share the same 7 dp conversion.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Toast
import app.ui.enums.ApiClientFactory
import app.dashboard.GuestDashboardFragment
import app.dashboard.ProfileFragment
import app.dialogs.DelayedRunnable
import app.dialogs.TagFilterDialogFragment
import ca.pridedor.android.library.customViews.HorizontalTagView
import ca.pridedor.android.library.customViews.SelectableHorizontalTagView
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import ca.pridedor.android.library.viewControllers.ContactSupportActivity
import ca.pridedor.android.library.viewControllers.FrequentlyAskedQuestionsActivity
import ca.pridedor.android.library.viewControllers.ImagePreviewActivity
import ca.pridedor.android.library.viewControllers.PrivacyPolicyActivity
import ca.pridedor.android.library.viewControllers.ProfileEditActivity
import ca.pridedor.android.library.viewControllers.SentFormsActivity
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import ca.pridedor.android.library.viewControllers.ThemeSettingsActivity
import ca.pridedor.android.ochapowace.R
import com.brimelio.BrimeLio
import com.brimelio.android.BrimeLioAndroid
import com.brimelio.android.BrimeLioAndroidConfig
import com.brimelio.android.surveys.BrimeLioSurveysIntegration
import com.brimelio.internal.BrimeLioApi
import com.rajat.pdfviewer.PinchZoomRecyclerView
import kotlin.Function0
import java.io.File

class ActivityActionCallback(
    val target: Any,
    val mode: Int,
) : Function0<Any?> {
    /**
     * The when expression is the return value, so branches that only call methods return Unit,
     * while modes 9 to 12, 17, 22, 23 and the fallback return what their last expression produces.
     */
    override fun invoke(): Any? = when (mode) {
        0 -> (target as ArticleViewerActivity).run {
            // Clearing FLAG_KEEP_SCREEN_ON lets the display time out normally before the user data
            // is loaded.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            loadUserData()
        }
        1 -> (target as ContactSupportActivity).run {
            // overridePendingTransition must come right after finish to replace the default exit
            // animation with a fade.
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        2 -> (target as FrequentlyAskedQuestionsActivity).run {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // Resumes an enter transition the activity postponed, so its pending enter animation can
        // run.
        3 -> (target as ImagePreviewActivity).run { startPostponedEnterTransition() }
        4 -> (target as PrivacyPolicyActivity).run {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        5 -> (target as ProfileEditActivity).run {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        6 -> (target as SentFormsActivity).run {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        7 -> (target as SupportTicketsActivity).run {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        8 -> (target as ThemeSettingsActivity).run {
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // Modes 9 to 12 hand the cast target to the member named in the branch and return whatever
        // that member returns.
        9 -> BrimeLio.b(target as BrimeLio)
        10 -> BrimeLioAndroid.Companion.a(target as BrimeLioAndroidConfig)
        11 -> BrimeLioSurveysIntegration.f(target as BrimeLioSurveysIntegration)
        12 -> BrimeLioApi.c(target as BrimeLioApi)
        // Only constructs a DelayedRunnable around the dialog fragment with argument 0 and returns
        // it; nothing runs it here.
        17 -> DelayedRunnable(target as TagFilterDialogFragment, 0)
        19 -> (target as GuestDashboardFragment).run {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                "App Version",
                ApiClientFactory.getAppVersion(context)
            )
            clipboard.setPrimaryClip(clip)
            // Android 13 (API 33) and later show their own notice when the clipboard is written,
            // so the toast appears only up to S_V2 (API 32).
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Toast.makeText(context, R.string.toast_app_version_copied, Toast.LENGTH_SHORT).show()
            }
        }
        20 -> {
            // Records a named event whose properties hold the feed id, so in this mode the target
            // must be a String.
            BrimeLio.capture(
                event = "calendar_add_to_device_success",
                properties = mapOf("feed_id" to target as String)
            )
        }
        21 -> (target as ProfileFragment).run {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                "App Version",
                ApiClientFactory.getAppVersion(context)
            )
            clipboard.setPrimaryClip(clip)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Toast.makeText(context, R.string.toast_app_version_copied, Toast.LENGTH_SHORT).show()
            }
        }
        // Returns an iterator over the array without copying or casting its elements.
        22 -> (target as Array<*>).run { iterator() }
        23 -> (target as HorizontalTagView).run {
            // Converts 7 dp to pixels with the view's density and truncates: density 2.0 gives 14,
            // and density 1.5 gives 10.5, which becomes 10.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7f,
                resources.displayMetrics
            ).toInt()
        }
        else -> (target as SelectableHorizontalTagView).run {
            // Any mode not listed above, including 13 to 16 and 18, lands here and must carry a
            // SelectableHorizontalTagView; it gets the same truncated 7 dp value.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7f,
                resources.displayMetrics
            ).toInt()
        }
    }
}
