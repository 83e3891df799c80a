// Starts the OkHttp client builder that callers give their timeouts and build.
package http

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Each entry returns a new OkHttpClient.Builder with OkHttp's defaults, so timeouts one caller
 * sets never reach another.
 */
object HttpClientBuilder {
    @JvmStatic
    fun newBuilder(context: Context?): OkHttpClient.Builder = OkHttpClient.Builder()

    @JvmStatic fun create(context: Context?): OkHttpClient.Builder = newBuilder(context)
    @JvmStatic fun build(context: Context?): OkHttpClient.Builder = newBuilder(context)
}
