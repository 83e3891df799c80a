// The API base URL: the JVM system property api.base.url if set, else the string resource api_base_url.
package app.config

import ca.pridedor.android.ochapowace.R
import core.AppContext

object ApiConfig {
    /**
     * The property is read again on every call, so setting it at runtime changes the results that
     * come after.
     */
    @JvmStatic
    fun baseUrl(): String = System.getProperty("api.base.url") ?: AppContext.get().getString(R.string.api_base_url)

    /**
     * These are aliases of baseUrl with the same lookup.
     */
    @JvmStatic fun current(): String = baseUrl()
    @JvmStatic fun get(): String = baseUrl()
}
