/*
 * Keeps the access and refresh tokens for a signed-in or guest user and renews them over HTTP. A
 * coroutine Mutex lets concurrent refresh attempts share one network round trip. Tokens are first
 * read from shared preferences at construction. refreshTokens takes the mutex, picks the guest
 * registration path or the refresh-token call from the stored user type, and writes new tokens
 * back through ViewUtils on the main dispatcher. awaitAccessToken waits on the same mutex, so
 * readers block while a refresh is in flight. The companion holds the shared instance, a local JWT
 * expiry check and HTTP status mapping.
 */
package app.ui.enums

import android.content.Context
import android.util.Base64
import app.dispatch.PreferenceStore
import app.events.UserState
import app.util.isUnauthorized
import ca.pridedor.android.ochapowace.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import helpers.CoroutineHelpers
import core.AppContext
import http.HttpClientBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.RetrofitFactory
import org.json.JSONObject
import android.preference.PreferenceManager
import app.ui.enums.RetrofitHolder.retrofit
import retrofit2.Call
import retrofit2.Response
import utils.ViewUtils
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Only a weak reference to the context is kept; calls that need it return null once it has been
 * collected.
 */
class AuthSession (context: Context?){
    private val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Both tokens default to an empty string when nothing is stored. The access token comes
     * through PreferenceStore, while the refresh token is read directly from the default shared
     * preferences file.
     */
    var accessToken: String? = context?.let { PreferenceStore.getString(it, 0, "user_token", "") } ?: ""
    /**
     * context is dereferenced with !! here, so despite the nullable parameter a null context
     * throws at construction.
     */
    var refreshToken: String? = context!!.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getString("user_refresh_token", "") ?: ""
    /**
     * -1 lets the first refresh pass the one-minute throttle in refreshTokens, since now minus -1
     * is far above 60000.
     */
    var lastRefreshTime: Long = -1
    /**
     * Held for the whole of a refresh and released by refreshTokens itself or by clearTokens, not
     * by a withLock block.
     */
    private val tokenMutex = Mutex()

    /**
     * Suspends while a refresh holds tokenMutex, then returns the token as that refresh left it,
     * which is null after clearTokens.
     */
    suspend fun awaitAccessToken(): String? {
        tokenMutex.withLock {
            return accessToken
        }
    }

    /**
     * Registers the device as a guest and stores the returned token. Returns null if the context
     * is gone, the call throws, the response fails or either field is missing. refreshTokens calls
     * it while holding the mutex, so it takes no lock itself.
     */
    suspend fun fetchGuestToken(): String? {
        var context = contextRef.get() ?: return null

        val requestBody = JsonObject().apply {
            val preferences =
                context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
            addProperty("deviceToken", preferences.getString("device_token", "") ?: "")
            addProperty("platform", "ANDROID")
            addProperty("communityId", context.getString(R.string.community_id))
        }

        // The shared Retrofit instance in RetrofitHolder is built lazily with 60-second timeouts
        // on first use; refreshTokens repeats the same setup.
        if (retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.instance())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            retrofit = RetrofitFactory.create(
                CoroutineHelpers.baseUrl(),
                ApiClientFactory.fromClient(client)
            )
        }
        val call: Call<JsonObject> = retrofit!!.create(ApiService::class.java).registerGuest(requestBody)

        val response: Response<JsonObject>? = try {
            // execute() blocks on the caller's coroutine dispatcher, and any exception is
            // collapsed to a null response.
            call.execute()
        } catch (e: Exception) {
            null
        }

        if (response == null) {
            return null
        }
        val responseBody = response.body()
        if (!response.isSuccessful || responseBody == null) {
            return null
        }

        // Save guest tokens.
        return withContext(Dispatchers.Main) {
            // The context is read again after the network call because it may have been collected
            // meanwhile.
            context = contextRef.get() ?: return@withContext null

            val newAccessToken = ViewUtils.jsonString("accessToken", responseBody)
            val guestId = ViewUtils.jsonString("guestId", responseBody)

            if (newAccessToken != null && guestId != null) {
                ViewUtils.saveGuestSession(context, newAccessToken, guestId)
                this@AuthSession.accessToken = newAccessToken
                newAccessToken
            } else {
                null
            }
        }
    }

    /**
     * Wipes both tokens in memory only and unlocks tokenMutex, which kotlinx Mutex requires to be
     * locked. That is why refreshTokens uses it as its exit on failure paths while it holds the
     * lock.
     */
    fun clearTokens() {
        accessToken = null
        refreshToken = null
        tokenMutex.unlock()
    }

    suspend fun refreshTokens(): String?  {
        // Another caller is already refreshing: wait for it and hand out the current token.
        if (!tokenMutex.tryLock()) {
            // withLock suspends until the refreshing caller unlocks, then reads the token it left
            // behind, which is null if that refresh failed.
            tokenMutex.withLock {
                return accessToken
            }
        }

        // From here on every path releases the mutex, either directly or through clearTokens().
        var context = contextRef.get() ?: run {
            clearTokens()
            return null
        }

        // A second refresh within a minute gives up and clears the tokens.
        val now = System.currentTimeMillis()
        if (now - lastRefreshTime < 60000) {
            clearTokens()
            return null
        }
        // The timestamp is set before the request, so a failed refresh also starts the one-minute
        // window.
        lastRefreshTime = now

        val preferences =
            context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
        // A missing user_type falls back to NONE, which takes the refresh-token branch; a stored
        // name that matches no constant makes valueOf throw.
        val userType = UserState.valueOf(
            preferences.getString(
                "user_type",
                null
            ) ?: UserState.NONE.name
        )

        val response: Response<JsonObject>? = when (userType) {
            UserState.GUEST -> {
                val token = fetchGuestToken()
                if (token != null) {
                    // The mutex is released here because this early return skips the common exit
                    // below.
                    tokenMutex.unlock()
                    return token
                } else {
                    withContext(Dispatchers.Main) {
                        context = contextRef.get() ?: return@withContext
                        // On guest failure the persisted session is cleared on the main thread
                        // before the in-memory tokens are wiped.
                        ViewUtils.clearSession(context)
                    }
                    clearTokens()
                    return null
                }
            }

            else -> {
                val refreshTokenStored = refreshToken
                // Without a stored refresh token there is nothing to send, so the session ends
                // here.
                if (refreshTokenStored.isNullOrEmpty()) {
                    clearTokens()
                    return null
                }

                if (retrofit == null) {
                    val client = HttpClientBuilder.newBuilder(AppContext.instance())
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build()
                    retrofit = RetrofitFactory.create(
                        CoroutineHelpers.baseUrl(),
                        ApiClientFactory.fromClient(client)
                    )
                }

                val service = retrofit!!.create(ApiService::class.java)
                val requestBody = JsonObject().apply {
                    addProperty("refreshToken", refreshToken)
                }
                try {
                    service.refreshToken(requestBody)
                        .execute()
                } catch (e: Exception) {
                    // The failure is logged to Crashlytics and turned into a null response, which
                    // is handled below like a missing one.
                    AppContext.crashlytics().log("Refresh Token failure")
                    AppContext.crashlytics().log(e.stackTraceToString())
                    AppContext.crashlytics().recordException(Throwable())
                    null
                }
            }
        }

        if (response == null) {
            clearTokens()
            return null
        }

        val responseBody = response.body()

        context = contextRef.get() ?: run {
            clearTokens()
            return null
        }

        // Success needs both tokens in the body. They are persisted, set in memory and the lock
        // released before the new access token is returned. A non-2xx response clears the stored
        // session, then falls through to clearTokens.
        if (response.isSuccessful && responseBody != null) {
            return withContext(Dispatchers.Main) {
                val newAccessToken = ViewUtils.jsonString("accessToken", responseBody)
                val newRefreshToken = ViewUtils.jsonString("refreshToken", responseBody)

                if (newAccessToken != null && newRefreshToken != null) {
                    ViewUtils.saveUserSession(
                        context,
                        newAccessToken,
                        newRefreshToken
                    )

                    accessToken = newAccessToken
                    refreshToken = newRefreshToken

                    tokenMutex.unlock()

                    newAccessToken
                } else {
                    FirebaseCrashlytics.getInstance().log("Refresh Token - tokens are null")
                    FirebaseCrashlytics.getInstance().recordException(Throwable())
                    clearTokens()
                    null
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                ViewUtils.clearSession(context)
            }
        }

        clearTokens()
        return null
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AuthSession? = null

        /**
         * Decodes the middle JWT segment as URL-safe Base64 JSON and reads exp in seconds. A token
         * counts as expired 30 seconds early: with exp 1000 it is expired from a clock of 970. A
         * null token, a token without three parts, a missing or zero exp, or any parse error all
         * count as expired.
         */
        fun isTokenExpired(token: String?): Boolean {
            return try {
                val payload = token!!.split(".")
                if (payload.size != 3) {
                    true
                } else {
                    val bytes = Base64.decode(payload[1], Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
                    val obj = JSONObject(String(bytes, Charsets.UTF_8))
                    val expiration = obj.optLong("exp", 0)
                    if (expiration != 0L) {
                        val currentTime = System.currentTimeMillis() / 1000
                        currentTime >= expiration - 30
                    } else {
                        true
                    }
                }
            } catch (e: Exception) {
                true
            }
        }

        /**
         * Maps an HTTP code to a result kind. For example, 204 gives SUCCESS, 503 gives
         * SERVER_ERROR, and 401 gives UNKNOWN since it has no case of its own.
         */
        fun toResponseStatus(code: Int): ApiResultKind {
            return when {
                code in 200..299 -> ApiResultKind.SUCCESS
                code in 500..599 -> ApiResultKind.SERVER_ERROR
                code == 400 -> ApiResultKind.BAD_REQUEST
                code == 404 -> ApiResultKind.NOT_FOUND
                code == 409 -> ApiResultKind.CONFLICT
                code == 422 -> ApiResultKind.INVALID_DATA
                else -> ApiResultKind.UNKNOWN
            }
        }

        /**
         * Both aliases return exactly what toResponseStatus does.
         */
        fun statusFromCode(code: Int): ApiResultKind = toResponseStatus(code)
        fun resultKindFor(code: Int): ApiResultKind = toResponseStatus(code)

        // The 401 predicate (app.util.isUnauthorized) under the names called on the companion.
        fun isUnauthorized(response: Response<*>?): Boolean = response.isUnauthorized(this)
        /**
         * This overload takes a response and gives the same 401 result as isUnauthorized, not the
         * JWT check above.
         */
        fun isTokenExpired(response: Response<*>?): Boolean = response.isUnauthorized(this)

        /**
         * Throws until some caller assigns instance; the field is volatile, so an assignment made
         * on one thread is seen by others.
         */
        fun getInstance(): AuthSession {
            return instance ?: throw IllegalStateException("Networking must be initialized")
        }
    }
}
