// The one response predicate: true when the server refused the token (HTTP 401), so it must be refreshed.
package app.util

import app.ui.enums.AuthSession
import retrofit2.Response

/**
 * A null response gives false, and only status 401 gives true; 403 or 500, for example, give
 * false.
 */
fun Response<*>?.isUnauthorized(session: AuthSession.Companion): Boolean = this != null && code() == 401

fun Response<*>?.needsTokenRefresh(session: AuthSession.Companion): Boolean = isUnauthorized(session)

@JvmName("isUnauthorizedResponse")
fun isUnauthorized(response: Response<*>?, session: AuthSession.Companion): Boolean = response.isUnauthorized(session)

@JvmName("needsTokenRefreshResponse")
fun needsTokenRefresh(response: Response<*>?, session: AuthSession.Companion): Boolean = response.isUnauthorized(session)

