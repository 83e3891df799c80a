/*
 * Coroutine body that completes a login once the server has answered. When the response succeeded
 * and carries both an access token and a refresh token, it clears any guest session from the
 * default preferences, saves the tokens and sets them on the shared AuthSession. It then launches
 * a device registration call on the IO dispatcher in the view lifecycle scope, handing it a reload
 * step. Any other outcome dismisses the loading dialog and shows a non-cancelable alert with
 * either the server's message or a hex status code. The Retrofit instance is built lazily and kept
 * in RetrofitHolder for later calls.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Triple;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LifecycleOwner;

import app.ui.enums.ApiClientFactory;
import app.ui.enums.ApiService;
import app.ui.enums.AuthSession;
import app.ui.enums.RetrofitHolder;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.events.UserState;
import ca.pridedor.android.ochapowace.R;
import core.AppContext;
import helpers.CoroutineHelpers;
import http.HttpClientBuilder;
import network.RetrofitFactory;
import app.dispatch.PreferenceStore;
import utils.ViewUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class LoginResponseContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The login HTTP response; this class reads only its success flag, its status code and its
     * error body.
     */
    public final Response<JsonObject> $response;
    /**
     * Token object taken from the response; when it is null, the code goes to the failure alert.
     */
    public final JsonObject $tokens;
    public final LoginBottomSheet screen;

    public LoginResponseContinuation(Response<JsonObject> response, JsonObject jsonObject, LoginBottomSheet syncFragment, Continuation continuation) {
        super(2, continuation);
        this.$response = response;
        this.$tokens = jsonObject;
        this.screen = syncFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoginResponseContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginResponseContinuation(this.$response, this.$tokens, this.screen, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Success needs all of these: a 2xx response, a token object, an attached fragment context
        // and both token strings. Missing any one of them drops to the alert below.
        if (this.$response.isSuccessful()) {
            JsonObject jsonObject = this.$tokens;
            if (jsonObject != null) {
                LoginBottomSheet.Companion companion = LoginBottomSheet.Companion;
                LoginBottomSheet syncFragment = this.screen;
                Context context = syncFragment.getContext();
                if (context != null) {
                    String accessToken = ViewUtils.getJsonString("accessToken", jsonObject);
                    String refreshToken = ViewUtils.getJsonString("refreshToken", jsonObject);
                    if (accessToken != null && refreshToken != null) {
                        // A missing user_type preference counts as NONE; valueOf throws if the
                        // stored name is not a UserState constant.
                        String userType = PreferenceStore.getString(context, 0, "user_type", null);
                        // A guest session is cleared before the new tokens are stored
                        if ((userType == null ? UserState.NONE : UserState.valueOf(userType)) == UserState.GUEST) {
                            SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
                            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                            editorEdit.putBoolean("is_logged_in", false);
                            editorEdit.putString("user_type", "NONE");
                            editorEdit.remove("user_token");
                            editorEdit.remove("guest_id");
                            editorEdit.apply();
                        }
                        // Tokens go both to storage and to the in-memory session, so the device
                        // registration below reads the new access token.
                        ViewUtils.saveTokens(context, accessToken, refreshToken);
                        AuthSession value = AuthSession.Companion.getInstance();
                        value.setAccessToken(accessToken);
                        value.setRefreshToken(refreshToken);
                        // Handed, together with the registration call, to the coroutine launched
                        // below.
                        ReloadLambda reloadLambda = new ReloadLambda(syncFragment, 0);
                        Context currentContext = syncFragment.getContext();
                        // The fragment may have detached while the tokens were saved. In that case
                        // registration is skipped, but the tokens stay stored.
                        if (currentContext == null) {
                            return Unit.INSTANCE;
                        }
                        // Lazily creates the shared Retrofit client with 60 second connect, read
                        // and write timeouts; later calls reuse it.
                        if (RetrofitHolder.retrofit == null) {
                            OkHttpClient.Builder builder = HttpClientBuilder.newBuilder(AppContext.get());
                            TimeUnit unit = TimeUnit.SECONDS;
                            OkHttpClient client = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
                                    .writeTimeout(60L, unit).build();
                            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.withClient(client));
                        }
                        Retrofit retrofit = RetrofitHolder.retrofit;
                        ApiService apiService = retrofit.create(ApiService.class);
                        JsonObject payload = new JsonObject();
                        // A missing device token is sent as an empty string, and the platform is
                        // always ANDROID.
                        String deviceToken = PreferenceStore.getString(currentContext, 0, "device_token", "");
                        payload.addProperty("deviceToken", deviceToken != null ? deviceToken : "");
                        payload.addProperty("platform", "ANDROID");
                        // The authorization header is built from the token just set on
                        // AuthSession.
                        Call<JsonElement> call = apiService.registerDevice(RetrofitHolder.authHeader(AuthSession.Companion.getInstance().getAccessToken()), payload);
                        LifecycleOwner viewLifecycleOwner = syncFragment.getViewLifecycleOwner();
                        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        // The call runs off the main thread and is cancelled along with the view
                        // lifecycle scope. This method returns without waiting for it.
                        BuildersKt.launch(lifecycleScope, dispatcher, CoroutineStart.DEFAULT, (scope, cont) -> new ExecuteCallWithResultCoroutine(call, syncFragment, reloadLambda).invoke(scope, cont));
                        return Unit.INSTANCE;
                    }
                }
            }
        }
        // Failure path: the loading dialog, if any, is dismissed before the alert is shown.
        LoadingDialogFragment loadingDialogFragment = this.screen.host;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        JsonObject errorBody = ViewUtils.parseErrorBody(this.$response);
        int code = this.$response.code();
        // When there is no message field, or getAsString throws one of the caught exceptions, the
        // message counts as absent and the status code is used instead.
        JsonElement element = errorBody.get("message");
        String message;
        if (element != null) {
            try {
                message = element.getAsString();
            } catch (ClassCastException | IllegalStateException e) {
                message = null;
            }
        } else {
            message = null;
        }
        // The status code is shown as uppercase hexadecimal
        CharsKt.checkRadix(16);
        String hexCode = Integer.toString(code, 16);
        String upperHexCode = hexCode.toUpperCase(Locale.ROOT);
        // Example: 500 becomes 1F4 and 404 becomes 194. padStart matters only below 0x100; for
        // instance, 200 becomes C8 and is padded to 0C8.
        String paddedCode = StringsKt.padStart(upperHexCode, 3, '0');
        // Holds either the server text alone, or a string resource with the padded code as its
        // argument, never both.
        Triple<String, Integer, String> messageParts;
        if (message != null) {
            messageParts = new Triple<>(message, null, null);
        } else {
            messageParts = new Triple<>(null, R.string.alert_message_call_unsuccessful_with_code, paddedCode);
        }
        String text = messageParts.getFirst();
        Number textResId = messageParts.getSecond();
        String argument = messageParts.getThird();
        if (text != null) {
            simpleAlertDialog.setMessage(text);
        }
        if (textResId != null) {
            // The resource id goes to setTitleRes, and the padded code is set separately as its
            // format argument.
            simpleAlertDialog.setTitleRes(textResId.intValue());
        }
        if (argument != null) {
            simpleAlertDialog.setFormatArg(argument);
        }
        // Not cancelable, so the alert cannot be dismissed by back press or an outside tap.
        simpleAlertDialog.setCancelable(false);
        CoroutineHelpers.showDialog(this.screen, simpleAlertDialog);
        return Unit.INSTANCE;
    }
}
