/*
 * Collects a yes/no decision and a comment for one feed item and sends them to the server.
 * onCreateView takes the item id from the fragment arguments and attaches an ApprovalClickHandler
 * with keys 0 to 3 to the Submit, Cancel, Yes and No buttons. submitApproval stops guests with an
 * exception and opens one loading dialog. It then builds the JSON body, creates the shared
 * Retrofit instance on first use, and hands the request to ApprovalSubmitter in a lifecycle-bound
 * IO coroutine.
 */
package app.dashboard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.databinding.FragmentApprovalBinding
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
import network.RetrofitFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.dispatch.PreferenceStore
import utils.bindClick

class ApprovalFragment : Fragment() {
    
    @JvmField var binding: FragmentApprovalBinding? = null
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    var feedId: String? = null
    /**
     * Starts at -1, meaning no choice yet; the request body sends "APPROVED" only when this is 1,
     * so every other value becomes "REJECTED".
     */
    @JvmField var decision: Int = -1       // 2 = no, 1 = yes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no "feedId" argument the host activity is finished and no view is returned.
        feedId = arguments?.getString("feedId") ?: run {
            activity?.finish()
            return null
        }
        binding = FragmentApprovalBinding.inflate(inflater, container, false)

        // Submit checks a choice is made and a comment left; Cancel goes back; Yes/No mark the choice.
        binding?.btnSubmit?.bindClick(ApprovalClickHandler(this, 0))
        binding?.btnCancel?.bindClick(ApprovalClickHandler(this, 1))
        binding?.btnApproveYes?.bindClick(ApprovalClickHandler(this, 2))
        binding?.btnApproveNo?.bindClick(ApprovalClickHandler(this, 3))

        return binding?.root
    }

    fun submitApproval() {
        context?.let {
            // A missing user type counts as NONE; a stored string that is not a UserState name
            // makes valueOf throw IllegalArgumentException.
            val userType = PreferenceStore.getString(it, 0, "user_type", null)
            val currentUserType = userType?.let { type -> UserState.valueOf(type) } ?: UserState.NONE
            if (currentUserType == UserState.GUEST) {
                throw Exception(getString(R.string.exception_api_guest))
            }
        }

        // A new dialog is created only when none is showing, so repeated submits do not stack
        // dialogs.
        if (loadingDialog?.isDialogShowing != true) {
            loadingDialog = LoadingDialogFragment().also { it.show(requireActivity().supportFragmentManager, "loading") }
        }

        val session = AuthSession.getInstance()

        val body = JsonObject().apply {
            addProperty("status", if (decision == 1) "APPROVED" else "REJECTED")
            addProperty("comments", binding?.etComments?.text.toString())
        }

        // RetrofitHolder.retrofit is shared and built once with 60-second timeouts; the !! below
        // relies on this step having run.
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

        // The blocking request runs on Dispatchers.IO inside lifecycleScope, so it is cancelled
        // when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val submitter = ApprovalSubmitter(
                api,
                session,
                this@ApprovalFragment,
                body
            )
            submitter.invoke()
        }
    }

    companion object
}
