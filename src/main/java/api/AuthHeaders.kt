// "Bearer <token>" under the names of the header helpers (AuthHeaders, AuthHeader, TokenFormatter).
package api

import app.ui.enums.RetrofitHolder

object AuthHeaders {
    /**
     * All four helpers can be swapped for one another: each returns
     * RetrofitHolder.authHeader(token) unchanged.
     */
    @JvmStatic fun bearer(token: String?): String = RetrofitHolder.authHeader(token)
    @JvmStatic fun build(token: String?): String = RetrofitHolder.authHeader(token)
    @JvmStatic fun from(token: String?): String = RetrofitHolder.authHeader(token)
    @JvmStatic fun format(token: String?): String = RetrofitHolder.authHeader(token)
}
