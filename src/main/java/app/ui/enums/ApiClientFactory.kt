// Outlined Retrofit setup step: the OkHttp client used as the call factory; also the app's version name.
package app.ui.enums

import android.content.Context
import okhttp3.Call
import okhttp3.OkHttpClient

object ApiClientFactory {
    @JvmStatic
    fun create(client: OkHttpClient): Call.Factory = client

    /**
     * Every alias below returns the client it receives.
     */
    @JvmStatic fun wrap(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun callFactory(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun builder(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun buildClient(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun fromClient(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun forClient(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun configure(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun withClient(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun configureClient(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun of(client: OkHttpClient): Call.Factory = create(client)
    @JvmStatic fun provide(client: OkHttpClient): Call.Factory = create(client)

    @JvmStatic
    fun getAppVersion(context: Context?): String? {
        // A null context gives null and no lookup is made.
        val ctx = context ?: return null
        // versionName may be null when the manifest sets none.
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
    }

    /**
     * Both aliases give getAppVersion's result.
     */
    @JvmStatic fun versionName(context: Context?): String? = getAppVersion(context)
    @JvmStatic fun versionLabel(context: Context?): String? = getAppVersion(context)
}
