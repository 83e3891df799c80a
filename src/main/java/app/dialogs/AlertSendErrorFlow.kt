/*
 * Continues after a token refresh. If the shared holder has a non-null token, it resubmits
 * verification with the same body. If the token is null, it shows a session-expired dialog with
 * listener code 4, or dismisses the fragment when it has no activity.
 */
package app.dialogs

import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class AlertSendErrorFlow(
    private val tokenRef: Ref.ObjectRef<String?>,
    private val body: JsonObject,
    private val fragment: EmergencyAlertsDialogFragment
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val accessToken = tokenRef.element
        if (accessToken != null) {
            EmergencyAlertsDialogFragment.submitVerification(fragment, body)
        } else {
            fragment.activity?.let {
                SimpleAlertDialog().apply {
                    setSessionExpired(FragmentClickListener(it, 4))
                    show(it.supportFragmentManager, null)
                }
            } ?: run {
                fragment.dismiss()
            }
        }
    }
}
