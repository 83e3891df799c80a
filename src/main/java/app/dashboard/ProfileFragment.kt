/*
 * Shows the user's name and a list of settings rows, and turns the device into a guest after
 * logout or account deletion. onViewCreated fills in the name and wires each row to a
 * SettingsItemClickListener index. fetchProfile sends a logout request; onActivityResult handles a
 * returned account deletion. Both clear the local session, build the shared Retrofit instance on
 * first use and run registerGuest on IO. registerGuest requests a guest token, stores it, loads
 * the first feed page and hands it to GuestModeSwitcher.
 */
package app.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import android.preference.PreferenceManager
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.ClickActionListener
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.databinding.FragmentDashboardProfileBinding
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import core.AppContext
import app.dialogs.LoadingDialogFragment
import app.events.UserState
import helpers.CoroutineHelpers
import http.HttpClientBuilder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import network.RetrofitFactory
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import utils.ViewUtils
import utils.clearSession
import utils.getJsonString
import utils.getUserInfo

class ProfileFragment : Fragment() {

    private var binding: FragmentDashboardProfileBinding? = null
    /**
     * Opened by fetchProfile and onActivityResult only when none is showing, and dismissed by
     * registerGuest on each result it checks.
     */
    @JvmField var loadingDialog: LoadingDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            context?.let { ctx ->
                val states = ctx.getUserInfo()
                // Entries 2 and 3 of getUserInfo are joined with one space, so "a" and "b" display
                // as "a b".
                val fullName = "${states[2]} ${states[3]}"
                it.profileName.text = fullName
            }

            // Rows are wired through SettingsItemClickListener: 0 FAQ, 1 logout, 2 contact, 3
            // emergency alerts, 4 edit profile, 5 privacy, 6 terms, 7 theme, 8 share, 9 about.
            ViewUtils.setClickAction(SettingsItemClickListener(this, 0), it.faq2)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 2), it.contact)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 3), it.emergencyAlert)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 4), it.profileEdit)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 5), it.privacyPolicy)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 6), it.termsOfService)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 7), it.appAppearance)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 8), it.shareApp)
            ViewUtils.setClickAction(SettingsItemClickListener(this, 9), it.aboutUs)
            // Logout is wired last, but each listener carries its own index, so call order does
            // not change what a row does.
            ViewUtils.setClickAction(SettingsItemClickListener(this, 1), it.logout)
            it.version.text = ApiClientFactory.versionName(context)
            // Tapping the version copies it to the clipboard.
            it.version.setOnClickListener(ClickActionListener(3, Ref.LongRef(), ActivityActionCallback(this, 21)))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled; other codes only reach super.
        if (requestCode == 1) {
            // Deletion is recognized only by RESULT_OK plus a true "account_deleted" extra; any
            // other result for code 1 just re-reads the user info and refreshes the name.
            if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("account_deleted", false) == true) {
                // With no attached activity the deletion result is dropped.
                val activity = activity ?: return
                if (loadingDialog?.isDialogShowing != true) {
                    loadingDialog = LoadingDialogFragment().also { it.show(activity.supportFragmentManager, "loading") }
                }
                // The session is cleared on the main thread before the guest registration starts.
                activity.clearSession()
                val session = AuthSession.getInstance()

                // The same build-once setup of the shared Retrofit instance used in fetchProfile.
                if (RetrofitHolder.retrofit == null) {
                    val okHttpClient: OkHttpClient = HttpClientBuilder.create(AppContext.context)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build()
                    RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.wrap(okHttpClient))
                }

                val retrofit: Retrofit = RetrofitHolder.retrofit!!
                val api: ApiService = retrofit.create(ApiService::class.java)

                lifecycleScope.launch(Dispatchers.IO) {
                    registerGuest(activity, session, api)
                }
            } else {
                context?.getUserInfo()?.let {
                    val fullName = "${it[2]} ${it[3]}"
                    binding?.profileName?.text = fullName
                }
            }
        }
    }

    fun fetchProfile() {
        val activity = activity ?: return
        // Reads the default shared preferences file directly for the user type and device token.
        val prefs = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE)
        // A missing type counts as NONE; guests get an exception before any dialog or request.
        val currentUserType = prefs.getString("user_type", null)?.let { UserState.valueOf(it) } ?: UserState.NONE
        if (currentUserType == UserState.GUEST) {
            throw Exception(activity.getString(R.string.exception_api_guest))
        }

        if (loadingDialog?.isDialogShowing != true) {
            loadingDialog = LoadingDialogFragment().also { it.show(activity.supportFragmentManager, "loading") }
        }

        val session = AuthSession.getInstance()

        val body = JsonObject().apply {
            // A missing device token is sent as an empty string.
            addProperty("deviceToken", prefs.getString("device_token", "") ?: "")
        }

        if (RetrofitHolder.retrofit == null) {
            val okHttpClient: OkHttpClient = HttpClientBuilder.create(AppContext.context)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.wrap(okHttpClient))
        }

        val retrofit: Retrofit = RetrofitHolder.retrofit!!
        val api: ApiService = retrofit.create(ApiService::class.java)

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The logout response is not inspected; only an exception is caught.
                api.logout(RetrofitHolder.authHeader(session.awaitAccessToken()), body).execute()
            } catch (ex: Exception) {
                // The local session is reset even when the server call fails
            }
            // The local session is cleared on Main whatever the logout result, and guest
            // registration then continues on IO.
            withContext(Dispatchers.Main) {
                activity.clearSession()
            }
            registerGuest(activity, session, api)
        }
    }

    // Registers this device as a guest, then loads the feed with the new session
    suspend fun registerGuest(activity: FragmentActivity, session: AuthSession, api: ApiService) {
        val body = JsonObject()
        val prefs = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE)
        body.addProperty("deviceToken", prefs.getString("device_token", "") ?: "")
        body.addProperty("platform", "ANDROID")
        // Fragment.getString needs an attached fragment and throws IllegalStateException
        // otherwise.
        body.addProperty("communityId", getString(R.string.community_id))

        val authTokenValue: Response<JsonObject>

        try {
            // A blocking call; an exception dismisses the dialog and ends registration with
            // nothing saved.
            authTokenValue = api.createAuthToken(body).execute()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
            return
        }

        val authTokenResponse = authTokenValue.body()

        // Both values must be present. For example, a 200 with an accessToken but no guestId
        // dismisses the dialog and saves nothing.
        if (authTokenValue.isSuccessful && authTokenResponse != null) {
            val accessToken = authTokenResponse.getJsonString("accessToken")
            val guestId = authTokenResponse.getJsonString("guestId")

            if (accessToken == null || guestId == null) {
                withContext(Dispatchers.Main) {
                    loadingDialog?.dismiss()
                }
                return
            }

            // On Main, the guest session is stored, the in-memory session token is replaced and
            // the user type is set to GUEST, in that order.
            withContext(Dispatchers.Main) {
                ViewUtils.saveGuestSession(activity, accessToken, guestId)
                session.accessToken = accessToken
                ViewUtils.saveUserType(activity, UserState.GUEST)
            }
        } else {
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
            return
        }
        // Reads back the token just set on the session, so the feed request uses the guest
        // credentials.
        val uuid = session.awaitAccessToken()
        // Requests feeds with all three optional arguments null.
        val feedBody = api.getFeeds(RetrofitHolder.authHeader(uuid), null, null, null)

        val feedValue: Response<FeedResponse>

        try {
            feedValue = feedBody.execute()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
            return
        }

        val responseBody = feedValue.body()
        val responseCode = feedValue.code()
        // Only a 2xx response with a body switches to guest mode; any other response or a thrown
        // exception just dismisses the dialog.
        if (responseCode in 200 until 300 && responseBody != null) {

            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                // The dialog is dismissed before GuestModeSwitcher runs.
                GuestModeSwitcher(this@ProfileFragment, activity, responseBody).switchToGuestMode()
            }
        } else {
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Inside a companion object, this refers to the companion itself, so INSTANCE holds the
         * companion object and not a ProfileFragment.
         */
        @JvmField val INSTANCE = this
    }
}
