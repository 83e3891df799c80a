/*
 * Runs a three-screen sign-in form inside one fragment. The int screen (0 sign in, 1 register, 2
 * reset) decides which views show, and every switch sets screen first and then calls show. The
 * main button's submit copies the current screen's fields into LoginActivity's pending fields and
 * asks the activity to sign in or register; those callbacks come back on the main thread. The
 * reset request is built here and runs on the IO dispatcher in the view's lifecycle scope. Results
 * appear as SimpleAlertDialogs or as LoginTask's shared failure dialog.
 */
package loginflow;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dialogs.SimpleAlertDialog;
import app.ui.enums.ApiClientFactory;
import app.ui.enums.ApiService;
import app.ui.enums.RetrofitHolder;

import ca.pridedor.android.library.databinding.FragmentLogin2Binding;
import ca.pridedor.android.library.viewControllers.LoginActivity;
import ca.pridedor.android.library.viewControllers.MainLibActivity;
import ca.pridedor.android.ochapowace.R;

import com.google.gson.JsonObject;

import core.AppContext;

import helpers.CoroutineHelpers;

import http.HttpClientBuilder;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import logintasks.LoginTask;

import network.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;

import utils.ViewUtils;

/**
 * LoginActivity's one fragment, on the views of FragmentLogin2Binding: screen 0 signs in, screen 1
 * creates an account and screen 2 sends a password reset link. It opens on START_SCREEN. Sign-in
 * and sign-up go through the activity; "Skip" goes back to the app's start, which sets up a guest.
 */
public final class LoginFragment extends Fragment {
    public static final Companion companion = new Companion();
    /**
     * Null until onCreateView runs; RootLayoutListener checks it before touching the spacer.
     */
    public FragmentLogin2Binding binding;
    /**
     * Any value other than 0 or 1 is shown with the reset screen's texts and is submitted as a
     * reset.
     */
    public int screen;
    /**
     * Read from the arguments; here it only seeds screen.
     */
    public int startScreen;

    public static final class Companion {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments; a missing
        // START_SCREEN key reads as 0, which opens sign in.
        this.startScreen = requireArguments().getInt("START_SCREEN");
        this.screen = this.startScreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLogin2Binding b = FragmentLogin2Binding.inflate(inflater, container, false);
        this.binding = b;
        // Prefills the sign-in email from the remember_me_email preference, or leaves it empty
        // when that preference is absent.
        b.etField1Login.setText(PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("remember_me_email", ""));
        b.buttonMain.setOnClickListener(v -> submit());
        // This label only toggles between sign in and register. show hides it on the reset screen,
        // so here the else branch always leaves screen 1.
        b.loginLabel2.setOnClickListener(v -> {
            if (this.screen == 0) {
                this.screen = 1;
                showRegister();
            } else {
                this.screen = 0;
                showLoginFromRegister();
            }
        });
        b.buttonForgotPass.setOnClickListener(v -> {
            this.screen = 2;
            show();
        });
        b.buttonBackToLogin.setOnClickListener(v -> {
            this.screen = 0;
            showLoginFromOtherScreen();
        });
        // finish removes LoginActivity, so pressing back in MainLibActivity does not return to
        // this form.
        b.buttonSkipRegistration.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), MainLibActivity.class));
            requireActivity().finish();
        });
        // Applies the starting screen before the view is returned, so the first frame already
        // matches screen.
        show();
        return b.getRoot();
    }

    /**
     * These three entry points all redraw through show; only their names differ.
     */
    public void showRegister() {
        show();
    }

    public void showLoginFromRegister() {
        show();
    }

    public void showLoginFromOtherScreen() {
        show();
    }

    /** Shows the fields, title and button text of the current screen. */
    private void show() {
        FragmentLogin2Binding b = this.binding;
        int s = this.screen;
        // Each group is set to VISIBLE or GONE as a whole, and GONE also frees the group's layout
        // space. Example: on screen 1 the sign-in fields, the forgot button, the reset field and
        // the back button are gone, and llRegisterFields shows.
        setShown(s == 0, b.etField1Login, b.etField2Login, b.buttonForgotPass);
        setShown(s == 1, b.llRegisterFields);
        setShown(s == 2, b.etField1ForgotPass, b.buttonBackToLogin);
        // Label 2 is the sign-in/register toggle, so it hides on the reset screen, where
        // buttonBackToLogin takes its place.
        setShown(s != 2, b.loginLabel2);
        // Nested ternaries map 0, 1 and any other value to three titles.
        b.loginLabel1.setText(s == 0 ? R.string.ui_login_label1 : s == 1 ? R.string.login2_register_title : R.string.login2_forgot_title);
        b.loginLabel2.setText(s == 0 ? R.string.login2_no_account : R.string.login2_have_account);
        b.buttonMain.setText(s == 0 ? R.string.login2_sign_in : s == 1 ? R.string.login2_sign_up : R.string.login2_send_reset_link);
    }

    private static void setShown(boolean shown, View... views) {
        for (View view : views) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads only the fields of the current screen; fields on hidden screens are ignored.
     */
    private void submit() {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        LoginActivity host = (LoginActivity) requireActivity();
        FragmentLogin2Binding b = this.binding;
        ViewUtils.hideKeyboard(host);
        if (this.screen == 0) {
            // The email is trimmed, but the password is sent exactly as typed, including any
            // leading or trailing spaces.
            host.pendingEmail = b.etField1Login.getText().toString().trim();
            host.pendingPassword = b.etField2Login.getText().toString();
            // true asks the activity to remember the email; the callback ignores the body and only
            // calls handleRegistered.
            host.requestLoginWithFlag(true, body -> {
                ViewUtils.handleRegistered(host);
                return Unit.INSTANCE;
            });
        } else if (this.screen == 1) {
            host.pendingEmail = b.registerEmail.getText().toString().trim();
            String name = b.registerUsername.getText().toString().trim();
            // A blank username falls back to the email, so the account is never registered with an
            // empty name.
            host.pendingName = name.isEmpty() ? host.pendingEmail : name;
            host.pendingPassword = b.registerPassword.getText().toString();
            // The callback runs only after a successful sign-up, and it reads pendingEmail when it
            // runs, not when submit runs.
            host.requestAuth(() -> {
                // The new account confirms its email first; login opens with the email filled in.
                showMessage(R.string.alert_message_registration_confirmation, host.pendingEmail);
                b.etField1Login.setText(host.pendingEmail);
                this.screen = 0;
                showLoginFromRegister();
                return Unit.INSTANCE;
            });
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("email", b.etField1ForgotPass.getText().toString().trim());
            // Builds the shared Retrofit lazily, with 60-second connect, read and write timeouts.
            // Once RetrofitHolder.retrofit is set, this branch is skipped and the existing
            // instance is used with whatever client it already has.
            if (RetrofitHolder.retrofit == null) {
                OkHttpClient client = HttpClientBuilder.newBuilder(AppContext.get()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
                RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.withClient(client));
            }
            // The Call is created on the main thread but is only executed on the IO thread.
            Call<JsonObject> call = RetrofitHolder.retrofit.create(ApiService.class).forgotPassword(json);
            // getViewLifecycleOwner needs the view to exist; it does here, because the button that
            // calls submit belongs to that view.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
                Response<JsonObject> response;
                try {
                    response = call.execute();
                } catch (Exception e) {
                    host.runOnUiThread(() -> LoginTask.showFailure(host, null, e));
                    return Unit.INSTANCE;
                }
                host.runOnUiThread(() -> {
                    // A reply outside 200 to 299 shows the server's error and keeps the reset
                    // screen.
                    if (!response.isSuccessful()) {
                        LoginTask.showFailure(host, response, null);
                        return;
                    }
                    // The reset message has no format argument; the form then returns to sign in.
                    showMessage(R.string.alert_message_password_reset_confirmation, null);
                    this.screen = 0;
                    showLoginFromOtherScreen();
                });
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows the dialog through the parent fragment manager, with a title resource and an optional
     * format argument that may be null.
     */
    private void showMessage(int titleRes, String formatArg) {
        SimpleAlertDialog dialog = new SimpleAlertDialog();
        dialog.setTitleRes(titleRes);
        dialog.setFormatArg(formatArg);
        CoroutineHelpers.showDialog(this, dialog);
    }
}
