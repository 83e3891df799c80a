// Outlined Retrofit build: base URL, Gson converter and call factory; also the one-entry map helper.
package network

import okhttp3.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * build(builder, client) sets the call factory and builds. The string overloads first make a new
 * builder with the base URL and a Gson converter, then take that same path.
 */
object RetrofitFactory {
    @JvmStatic
    fun build(builder: Retrofit.Builder, client: Call.Factory): Retrofit = builder.callFactory(client).build()

    @JvmStatic
    fun create(baseUrl: String, client: Call.Factory): Retrofit =
        build(Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()), client)

    @JvmStatic fun build(baseUrl: String, client: Call.Factory): Retrofit = create(baseUrl, client)
    @JvmStatic fun buildRetrofit(baseUrl: String, client: Call.Factory): Retrofit = create(baseUrl, client)

    /**
     * propertyOf and propertiesOf both return the same read-only map with one entry.
     */
    @JvmStatic fun propertyOf(key: String, value: Any): Map<String, Any> = mapOf(key to value)
    @JvmStatic fun propertiesOf(key: String, value: Any): Map<String, Any> = mapOf(key to value)
}
