// The shared Retrofit instance and the "Bearer <token>" Authorization value under the names callers use.
package app.ui.enums

import retrofit2.Retrofit

object RetrofitHolder {
    /**
     * Starts null and must be assigned before any caller builds ApiService from it.
     */
    @JvmField
    var retrofit: Retrofit? = null

    /**
     * Prefixes the token, e.g. abc123 becomes Bearer abc123, which is the value the Authorization
     * parameters expect.
     */
    @JvmStatic
    fun authHeader(token: String?): String = "Bearer $token"

    /**
     * These aliases all return authHeader's value unchanged.
     */
    @JvmStatic fun bearer(token: String?): String = authHeader(token)
    @JvmStatic fun bearerHeader(token: String?): String = authHeader(token)
    @JvmStatic fun authorizationHeader(token: String?): String = authHeader(token)
    @JvmStatic fun toBearer(token: String?): String = authHeader(token)
    @JvmStatic fun encode(token: String?): String = authHeader(token)
    @JvmStatic fun getClient(token: String?): String = authHeader(token)
}
