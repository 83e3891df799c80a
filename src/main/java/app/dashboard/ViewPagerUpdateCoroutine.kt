/*
 * After a successful response, removes pageKey from the home fragment's likes and marks it unliked
 * in its pager adapter. The home fragment is reached through the fragment's listener cast to
 * DashboardActivity2. A failed response changes nothing.
 */
package app.dashboard

import ca.pridedor.android.library.viewControllers.DashboardActivity2
import retrofit2.Response

class ViewPagerUpdateCoroutine(
    private val response: Response<*>,
    private val fragment: LikedFeedFragment,
    private val pageKey: String,
) {
    suspend operator fun invoke() {
        if (response.isSuccessful) {
            val dashboard = fragment.listener as DashboardActivity2?
            
            dashboard?.let {
                dashboard.homeFragment?.let {
                    it.likes?.remove(pageKey)
                    it.viewPagerAdapter.markUnliked(
                        pageKey,
                    )
                }
            }
        }
    }
}
