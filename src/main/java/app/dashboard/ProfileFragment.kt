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
import network.RetrofitFactory
import okhttp3.OkHttpClient
import prefs.PreferenceNames
import retrofit2.Response
import retrofit2.Retrofit
import utils.bindClick
import utils.clearSession
import utils.getJsonString
import utils.getUserInfo

/**
 * Profile tab. Shows the user's name and the app version, links to help and settings pages, and on
 * account deletion replaces the session with a new guest session.
 */
class ProfileFragment : Fragment() {

    /**
     * Set in onCreateView. Every use goes through ?., so handlers run without error when the view
     * is gone.
     */
    private var binding: FragmentDashboardProfileBinding? = null
    /**
     * Shared by the account-deleted flow, fetchProfile and registerGuest. Each guarded show reuses
     * a dialog still on screen instead of stacking a second one.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            context?.let { ctx ->
                val states = ctx.getUserInfo()
                // Elements 2 and 3 of getUserInfo are joined by one space. The list needs at least
                // four entries or this throws.
                val fullName = "${states[2]} ${states[3]}"
                it.profileName.text = fullName
            }

            it.faq2.bindClick {
                val i = WebActivity.getIntent(requireContext(), null, AppConstants.FREQUENTLY_ASKED_QUESTION, getString(R.string.faqs))
                startActivity(i)
            }
            it.contact.bindClick {
                val i = WebActivity.getIntent(requireContext(), null, AppConstants.NEED_HELP, getString(R.string.contact))
                startActivity(i)
            }
            it.emergencyAlert.bindClick {
                val i = Intent(context, EmergencyNumbersActivity::class.java)
                startActivity(i)
            }
            it.profileEdit.bindClick {
                val i = Intent(context, EditProfileActivity::class.java)
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(i, 1)
            }
            it.privacyPolicy.bindClick {
                val i = WebActivity.getIntent(requireContext(), null, AppConstants.PRIVACY_POLICY, getString(R.string.privacy_policy))
                startActivity(i)
            }
            it.termsOfService.bindClick {
                val i = WebActivity.getIntent(requireContext(), null, AppConstants.TERMS_SERVICE, getString(R.string.terms_of_service))
                startActivity(i)
            }
            it.appAppearance.bindClick {
                val activity = activity ?: return@bindClick
                val prefs = activity.getSharedPreferences(PreferenceNames.prefsName(activity), Context.MODE_PRIVATE)
                val currentValue = prefs.getString(PREF_DARK_MODE, PrimeService.MODE_SYSTEM)
                val options = arrayOf(
                    getString(R.string.prime_dark_mode_light),
                    getString(R.string.prime_dark_mode_dark),
                    getString(R.string.prime_dark_mode_system))
                // Index-aligned with options: choosing options[i] stores values[i].
                val values = arrayOf(PrimeService.MODE_NO, PrimeService.MODE_YES, PrimeService.MODE_SYSTEM)
                // A stored value not found in values preselects index 2, the system option.
                val selected = values.indexOf(currentValue).let { idx -> if (idx < 0) 2 else idx }
                AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.prime_dark_mode_title))
                    .setSingleChoiceItems(options, selected) { dialog, which ->
                        val value = values[which]
                        prefs.edit().putString(PREF_DARK_MODE, value).apply()
                        PrimeService.apply(value)
                        dialog.dismiss()
                    }
                    .show()
            }
            it.shareApp.bindClick {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The text carries the package name, not a store link.
                    putExtra(Intent.EXTRA_TEXT, "Hey download this app, it's awesome: ${requireContext().packageName}")
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
            it.aboutUs.bindClick {
                val companyName = getString(R.string.abouts)
                val i = AbouteActivity.getIntent(requireContext(), companyName)
                startActivity(i)
            }
            it.logout.bindClick {
                val loading = LoadingDialogFragment()
                // This dialog is not kept in loadingDialog, so the dismiss calls in registerGuest
                // never reach it.
                loading.show(childFragmentManager, "loading")

                (requireActivity() as? DashboardActivity)?.logout()
            }
            it.version.text = ApiClientFactory.versionName(context)
            it.version.setDebouncedClickListener {
                (activity as? DashboardActivity)?.onProfileVersionTapped()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // Only an OK result with account_deleted true switches to a guest. Any other result
            // for request 1, including cancel, takes the else branch and rereads the name.
            if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("account_deleted", false) == true) {
                val activity = activity ?: return
                if (loadingDialog?.isDialogShowing != true) {
                    loadingDialog = LoadingDialogFragment().also { it.show(activity.supportFragmentManager, "loading") }
                }
                // Cleared before registerGuest runs, so the guest user it saves is not wiped
                // afterwards.
                activity.clearSession()
                val session = AuthSession.getInstance()

                // The shared Retrofit is built only once, with 60-second connect, read and write
                // timeouts, and every later caller reuses it.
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

                // The calls use blocking execute(), so they run on IO. UI work inside
                // registerGuest switches back to Main.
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
        val prefs = activity.getSharedPreferences(PreferenceNames.prefsName(activity), Context.MODE_PRIVATE)
        // A missing user_type counts as NONE. A stored name that is not a UserState makes valueOf
        // throw.
        val currentUserType = prefs.getString("user_type", null)?.let { UserState.valueOf(it) } ?: UserState.NONE
        // Guests are refused by throwing, and nothing here catches it, so the caller must.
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
                // The token is read before clearSession runs below, so logout still carries the
                // current session.
                api.logout(RetrofitHolder.authHeader(session.awaitAccessToken()), body).execute()
            } catch (ex: Exception) {
                // The local session is reset even when the server call fails
            }
            withContext(Dispatchers.Main) {
                activity.clearSession()
            }
            // Runs after the session is cleared, whether or not logout succeeded.
            registerGuest(activity, session, api)
        }
    }

    // Registers this device as a guest, then loads the feed with the new session
    suspend fun registerGuest(activity: FragmentActivity, session: AuthSession, api: ApiService) {
        val body = JsonObject()
        val prefs = activity.getSharedPreferences(PreferenceNames.prefsName(activity), Context.MODE_PRIVATE)
        body.addProperty("deviceToken", prefs.getString("device_token", "") ?: "")
        body.addProperty("platform", "ANDROID")
        // getString throws if the fragment has been detached by the time this runs on IO.
        body.addProperty("communityId", getString(R.string.community_id))

        val authTokenValue: Response<JsonObject>

        // Every failure path below dismisses loadingDialog on Main and returns, leaving the
        // session cleared and no guest saved.
        try {
            authTokenValue = api.createAuthToken(body).execute()
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
            return
        }

        val authTokenResponse = authTokenValue.body()

        if (authTokenValue.isSuccessful && authTokenResponse != null) {
            val accessToken = authTokenResponse.getJsonString("accessToken")
            val guestId = authTokenResponse.getJsonString("guestId")

            // A success response lacking either field saves nothing and stops.
            if (accessToken == null || guestId == null) {
                withContext(Dispatchers.Main) {
                    loadingDialog?.dismiss()
                }
                return
            }

            withContext(Dispatchers.Main) {
                // Saved on Main before awaitAccessToken below, which must return the new guest
                // token.
                session.saveUser(activity, accessToken, guestId)
            }
        } else {
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
            return
        }
        val uuid = session.awaitAccessToken()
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
        // Only a 2xx with a body switches mode. Any other outcome just dismisses the dialog.
        if (responseCode in 200 until 300 && responseBody != null) {

            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                (activity as? DashboardActivity)?.switchMode(responseBody)
            }
        } else {
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
        }
    }

    companion object
}
