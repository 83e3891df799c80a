/*
 * Handles the clicks and text callbacks of a LoginBottomSheet, with the branch fixed by actionKey:
 * key 0 submits the form for the sheet's current AuthMode, keys 1 and 2 switch modes, and any
 * other key passes a String on as a FeedActionHandler. A submit reads fields from fragment.binding
 * and validates them, stopping at the first failure with an error SimpleAlertDialog. Otherwise it
 * shows a LoadingDialogFragment, builds a JSON body and creates a Retrofit Call. That Call then
 * runs on Dispatchers.IO, and its result or exception is handed to a continuation on the main
 * thread. All three submit paths share one Retrofit instance in RetrofitHolder.retrofit, which
 * whichever path runs first creates.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dashboard.AuthMode
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.RetrofitHolder
import app.database.forms.FeedActionHandler
import app.dialogs.LoadingDialogFragment
import app.dialogs.SimpleAlertDialog
import app.dispatch.PreferenceStore
import app.events.UserState
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import com.brimelio.BrimeLio
import helpers.CoroutineHelpers
import core.AppContext
import http.HttpClientBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.RetrofitFactory
import utils.ViewUtils
import java.util.concurrent.TimeUnit
import retrofit2.Call

/**
 * Used as a plain (Any?) -> Unit callback. The caller must pass a View for keys 0 to 2 and a
 * String for any other key, because each branch casts value and a wrong type throws
 * ClassCastException.
 */
class LoginClickHandler(
    val fragment: LoginBottomSheet,
    val actionKey: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {

        when (actionKey) {
            0    -> {
                value as View
                when (fragment.mode) {
                    AuthMode.LOGIN -> {
                        // A null binding means there is no view to read from, so the click is
                        // dropped without any dialog.
                        val binding = fragment.binding ?: return
                        // The email is trimmed but the password is not, so spaces around the
                        // password are sent exactly as typed.
                        val email = binding.etLoginEmail.text.toString()
                            .trim()
                        val password = binding.etLoginPassword.text.toString()

                        // The email is checked before the password, so when both are empty only
                        // the email message is shown.
                        if (email.isEmpty()) {
                            val errorDialog = SimpleAlertDialog()
                            errorDialog.titleRes = R.string.alert_message_email_cannot_be_empty
                            errorDialog.isSuccess = false
                            CoroutineHelpers.showDialog(fragment, errorDialog)
                            return
                        }
                        if (password.isEmpty()) {
                            val errorDialog = SimpleAlertDialog()
                            errorDialog.titleRes = R.string.alert_message_password_cannot_be_empty
                            errorDialog.isSuccess = false
                            CoroutineHelpers.showDialog(fragment, errorDialog)
                            return
                        }

                        // When the box is unchecked, passing null to saveEmail replaces any email
                        // saved by an earlier login.
                        if (binding.cbRememberMe.isChecked) {
                            ViewUtils.saveEmail(fragment.requireContext(), email)
                        }
                        else {
                            ViewUtils.saveEmail(fragment.requireContext(), null)
                        }
                        BrimeLio.capture("login_flow_sign_user_in")
                        // Initialize loading dialog
                        val dialog = LoadingDialogFragment()
                        dialog.show(fragment.childFragmentManager, "loading")
                        // Keeping the dialog on fragment.host lets it be reached after this method
                        // returns and the call finishes on another coroutine.
                        fragment.host = dialog

                        // Build request body
                        val json = JsonObject()
                        json.addProperty("credential", email)
                        json.addProperty("password", password)
                        json.addProperty("communityId", fragment.getString(R.string.community_id))

                        // The instance is built only when none exists yet, with 60-second connect,
                        // read and write timeouts. Later submits in any mode reuse it, along with
                        // the base URL it was created with.
                        if (RetrofitHolder.retrofit == null) {
                            val client = HttpClientBuilder.newBuilder(AppContext.get())
                                .connectTimeout(60L, TimeUnit.SECONDS)
                                .readTimeout(60L, TimeUnit.SECONDS)
                                .writeTimeout(60L, TimeUnit.SECONDS)
                                .build()
                            RetrofitHolder.retrofit =
                                RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
                        }
                        // This only creates the Call. It is run in loginCoroutine, because
                        // Call.execute blocks and must stay off the main thread.
                        val call = RetrofitHolder.retrofit!!.create(ApiService::class.java).login(json)
                        // Execute login call
                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            loginCoroutine(call, fragment)
                        }
                    }

                    // Registration uses different checks than login: the email must be non-empty,
                    // the password must have at least 8 characters, and the agreement box must be
                    // ticked. First and last names are optional.
                    AuthMode.REGISTER       -> {
                        val binding = fragment.binding ?: return
                        val firstName = binding.etRegisterFirstName.text.toString()
                            .trim()
                        val lastName = binding.etRegisterLastName.text.toString()
                            .trim()
                        val email = binding.etRegisterEmail.text.toString()
                            .trim()
                        val password = binding.etRegisterPassword.text.toString()
                        val acceptAgreement = binding.cbAcceptAgreement.isChecked

                        if (email.isEmpty()) {
                            val errorDialog = SimpleAlertDialog()
                            errorDialog.titleRes = R.string.alert_message_email_cannot_be_empty
                            errorDialog.isSuccess = false
                            CoroutineHelpers.showDialog(fragment, errorDialog)
                            return
                        }
                        // An empty password also fails here, since its length of 0 is below 8. A
                        // 7-character password is rejected, while an 8-character one passes.
                        if (password.length < 8) {
                            val errorDialog = SimpleAlertDialog()
                            errorDialog.titleRes = R.string.alert_message_password_min_length
                            errorDialog.isSuccess = false
                            CoroutineHelpers.showDialog(fragment, errorDialog)
                            return
                        }

                        if (!acceptAgreement) {
                            val errorDialog = SimpleAlertDialog()
                            errorDialog.titleRes = R.string.alert_message_must_accept_agreement
                            errorDialog.isSuccess = false
                            CoroutineHelpers.showDialog(fragment, errorDialog)
                            return
                        }

                        BrimeLio.capture("registration_flow_complete_sign_up")
                        // If the fragment is detached, the method returns after validation but
                        // before any loading dialog is shown.
                        val ctx = fragment.context ?: return
                        // Initialize loading dialog
                        val dialog = LoadingDialogFragment()
                        dialog.show(fragment.childFragmentManager, "loading")
                        fragment.host = dialog

                        // Get guest ID if user is guest
                        var guestId: String? = null
                        // The stored user type is parsed with UserState.valueOf. A missing value
                        // becomes UserState.NONE, but a stored name that matches no constant
                        // throws IllegalArgumentException.
                        val userType = PreferenceStore.getString(
                            ctx,
                            0,
                            "user_type",
                            null
                        )?.let {
                            UserState.valueOf(
                                it
                            )
                        } ?: UserState.NONE
                        // The guest ID is read only for guests. A guest with no saved ID gets an
                        // empty string, so "guestId":"" is still sent. For other user types
                        // guestId stays null and the field is left out.
                        if (userType == UserState.GUEST) {
                            guestId = PreferenceStore.getString(
                                ctx,
                                0,
                                "guest_id",
                                ""
                            ) ?: ""
                        }

                        // Build request body
                        val json = JsonObject()
                        json.addProperty("email", email)
                        // The same trimmed email is sent as both email and username.
                        json.addProperty("username", email)
                        json.addProperty("password", password)
                        json.addProperty("communityId", fragment.getString(R.string.community_id))
                        if (guestId != null) {
                            json.addProperty("guestId", guestId)
                        }
                        // The names were trimmed, so a name made only of spaces is left out of the
                        // body.
                        if (firstName.isNotEmpty()) {
                            json.addProperty("firstName", firstName)
                        }
                        if (lastName.isNotEmpty()) {
                            json.addProperty("lastName", lastName)
                        }

                        if (RetrofitHolder.retrofit == null) {
                            val client = HttpClientBuilder.newBuilder(AppContext.get())
                                .connectTimeout(60L, TimeUnit.SECONDS)
                                .readTimeout(60L, TimeUnit.SECONDS)
                                .writeTimeout(60L, TimeUnit.SECONDS)
                                .build()
                            RetrofitHolder.retrofit =
                                RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
                        }
                        val call = RetrofitHolder.retrofit!!.create(ApiService::class.java).register(json)

                        // Execute register call
                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            registerCoroutine(call, fragment, email)
                        }
                    }

                    // The forgot-password body carries only the email, with no communityId. No
                    // event is captured here, unlike the other two submit paths.
                    AuthMode.FORGOT_PASSWORD -> {
                        val binding = fragment.binding ?: return
                        val email = binding.etForgotEmail.text.toString()
                            .trim()

                        if (email.isEmpty()) {
                            val errorDialog = SimpleAlertDialog()
                            errorDialog.titleRes = R.string.alert_message_email_cannot_be_empty
                            errorDialog.isSuccess = false
                            CoroutineHelpers.showDialog(fragment, errorDialog)
                            return
                        }

                        // Initialize loading dialog
                        val dialog = LoadingDialogFragment()
                        dialog.show(fragment.childFragmentManager, "loading")
                        fragment.host = dialog

                        // Build request body
                        val json = JsonObject()
                        json.addProperty("email", email)

                        if (RetrofitHolder.retrofit == null) {
                            val client = HttpClientBuilder.newBuilder(AppContext.get())
                                .connectTimeout(60L, TimeUnit.SECONDS)
                                .readTimeout(60L, TimeUnit.SECONDS)
                                .writeTimeout(60L, TimeUnit.SECONDS)
                                .build()
                            RetrofitHolder.retrofit =
                                RetrofitFactory.create(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
                        }
                        val call = RetrofitHolder.retrofit!!.create(ApiService::class.java).forgotPassword(json)

                        // Execute forgot password call
                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            // Any result or exception from this Call is left to
                            // ExecuteCallCoroutine, which runs here on the IO dispatcher.
                            ExecuteCallCoroutine(call, fragment).invoke(this)
                        }
                    }
                }
            }

            // Key 1 toggles between the modes: login goes to register, while register and
            // forgot-password both go back to login.
            1    -> {
                value as View
                when (fragment.mode) {
                    AuthMode.LOGIN -> {
                        fragment.switchMode(AuthMode.REGISTER, true)
                    }

                    AuthMode.REGISTER -> {
                        BrimeLio.capture("registration_flow_go_to_login")
                        fragment.switchMode(AuthMode.LOGIN, true)
                    }

                    AuthMode.FORGOT_PASSWORD -> {
                        fragment.switchMode(AuthMode.LOGIN, true)
                    }
                }
            }

            // Key 2 opens forgot-password from whatever mode is current.
            2    -> {
                value as View
                fragment.switchMode(AuthMode.FORGOT_PASSWORD, true)
            }

            else -> {
                val text = value as String

                // The text is not used here. It is wrapped with action code 12 and this fragment,
                // and the result is handed to fragment.registerRequest.
                fragment.registerRequest(FeedActionHandler(12, fragment, text))
            }
        }
    }
}

/**
 * Runs the login call off the main thread. The response and its body go to
 * LoginResponseContinuation on Main; a thrown exception goes to ShowExceptionContinuation.
 */
private suspend fun loginCoroutine(call: Call<JsonObject>, fragment: LoginBottomSheet) {
    // Only a thrown exception, such as a network or I/O failure, takes this path. Retrofit returns
    // non-2xx responses normally, so they reach LoginResponseContinuation with a null body.
    val response = try {
        call.execute()
    } catch (e: Exception) {
        withContext(Dispatchers.Main, ShowExceptionContinuation(fragment, e, null) as suspend CoroutineScope.() -> Unit)
        return
    }
    // The body is read here on the IO thread before the switch to Main, so the continuation gets
    // it already extracted alongside the raw response.
    withContext(Dispatchers.Main, LoginResponseContinuation(response, response.body(), fragment, null) as suspend CoroutineScope.() -> Unit)
}

/**
 * Runs the register call off the main thread. The response goes to RegistrationResultAction with
 * the entered email; a thrown exception goes to ExceptionDialogCoroutine.
 */
private suspend fun registerCoroutine(call: Call<*>, fragment: LoginBottomSheet, email: String) {
    val response = try {
        call.execute()
    } catch (e: Exception) {
        // After the error continuation runs, the early return keeps the result handler from also
        // running.
        withContext(Dispatchers.Main, ExceptionDialogCoroutine(fragment, e, null) as suspend CoroutineScope.() -> Unit)
        return
    }
    // Unlike login, the whole response is passed on, and RegistrationResultAction reads the body
    // itself. The email is forwarded because the request body is not kept.
    withContext(Dispatchers.Main, RegistrationResultAction(fragment, response, email, null) as suspend CoroutineScope.() -> Unit)
}
