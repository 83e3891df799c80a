// App-own helpers that R8 merged into one class: the API base URL, the Retrofit builder seed,
// showing a dialog from a fragment, and the 401 response predicate under its several names.
package helpers

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.config.ApiConfig
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.util.isUnauthorized
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Stateless static helpers. The four URL getters all return ApiConfig.baseUrl(). jsonConverter and
 * newRetrofitBuilder return a new Retrofit.Builder with that URL and a Gson converter, which still
 * needs a call factory before build. The four response checks are one call to the isUnauthorized
 * extension with the given session companion, and authHeader delegates to RetrofitHolder.
 */
object CoroutineHelpers {
    @JvmStatic fun baseUrl(): String = ApiConfig.baseUrl()
    @JvmStatic fun apiBaseUrl(): String = baseUrl()
    @JvmStatic fun getBaseUrl(): String = baseUrl()
    @JvmStatic fun dispatcher(): String = baseUrl()

    @JvmStatic
    fun jsonConverter(): Retrofit.Builder =
        Retrofit.Builder().baseUrl(baseUrl()).addConverterFactory(GsonConverterFactory.create())

    @JvmStatic fun newRetrofitBuilder(): Retrofit.Builder = jsonConverter()

    @JvmStatic
    fun showDialog(host: Fragment, dialog: DialogFragment) {
        // parentFragmentManager throws when host is not attached to a fragment manager; the dialog
        // is shown with no tag.
        dialog.show(host.parentFragmentManager, null)
    }

    @JvmStatic fun authHeader(token: String?): String = RetrofitHolder.authHeader(token)

    @JvmStatic fun <T> isUnauthorized(response: Response<T>?, session: AuthSession.Companion): Boolean = response.isUnauthorized(session)
    @JvmStatic fun <T> needsTokenRefresh(response: Response<T>?, session: AuthSession.Companion): Boolean = response.isUnauthorized(session)
    @JvmStatic fun <T> requiresRefresh(response: Response<T>?, session: AuthSession.Companion): Boolean = response.isUnauthorized(session)
    @JvmStatic fun <T> isTokenExpired(response: Response<T>?, session: AuthSession.Companion): Boolean = response.isUnauthorized(session)
}
