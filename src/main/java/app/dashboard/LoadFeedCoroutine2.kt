/*
 * Private suspend wrapper whose only step hands guest registration to the given profile fragment.
 */
package app.dashboard

import androidx.fragment.app.FragmentActivity
import app.ui.enums.ApiService
import app.ui.enums.AuthSession

private suspend fun loadFeedCoroutine2(
    it: ProfileFragment,
    clientActivity: FragmentActivity,
    auth: AuthSession,
    api: ApiService,
) {
    it.registerGuest(clientActivity, auth, api)
}
