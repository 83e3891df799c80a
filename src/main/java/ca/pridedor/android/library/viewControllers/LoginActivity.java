/*
 * Hosts the login and registration flow in a LoginFragment placed in the fragment container.
 * onCreate reads two intent extras. start_from_first_run chooses between a scaled, transparent
 * logo over a second background and the launch background with the logo pinned to the bottom and
 * the wave hidden. go2register sets whether the fragment opens on register or login. It then posts
 * LoginWaveTask, listens for root layout changes, handles an already registered user and may show
 * a help prompt. onBackPressed steps the fragment's screen state instead of closing directly. The
 * three request methods share one lazily built Retrofit instance in RetrofitHolder and launch an
 * auth or login task on the IO dispatcher in this activity's lifecycle scope, handing over the
 * caller's callback.
 */
package ca.pridedor.android.library.viewControllers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.enums.ApiClientFactory;
import app.ui.enums.ApiService;
import app.ui.enums.AuthSession;
import app.ui.enums.RetrofitHolder;

import base.BaseActivity;
import androidx.appcompat.app.AppCompatDelegate;

import ca.pridedor.android.library.R;
import ca.pridedor.android.library.databinding.ActivityLoginBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import core.AppContext;

import controllers.LoginController;

import dialogs.HelpPrompt;

import java.util.concurrent.TimeUnit;

import loginflow.AuthListener;
import loginflow.LoginFragment;
import loginflow.LoginListener;

import logintasks.AuthTask;
import logintasks.FlaggedLoginTask;
import logintasks.LoginTask;
import logintasks.RootLayoutListener;

import okhttp3.OkHttpClient;

import android.preference.PreferenceManager;

import retrofit2.Retrofit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import network.RetrofitFactory;

import app.events.UserState;

import helpers.CoroutineHelpers;
import http.HttpClientBuilder;

import tasks.LoginWaveTask;

import utils.ViewUtils;

public final class LoginActivity extends BaseActivity implements AuthListener, LoginListener {
    public static final int NONE;
    public ActivityLoginBinding binding;
    /**
     * Set from the go2register extra in onCreate; selects START_SCREEN 1 instead of 0 for the
     * fragment.
     */
    public boolean goToRegister;
    /**
     * The fragment placed in onCreate, kept as a field after the transaction is built.
     */
    public LoginFragment screenFragment;
    public String pendingCode = "";
    public String pendingEmail = "";
    public String pendingName = "";
    public String pendingPassword = "";
    public LoginController loginController;

    static {
        NONE = 0;
        new Companion(null);
    }

    @Override
    public void onBackPressed() {
        // Reads whatever fragment currently occupies the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_controller);
        // If the container holds no LoginFragment, the back press returns here without calling
        // super, so the activity stays open.
        if (!(fragment instanceof LoginFragment)) {
            return;
        }
        // Step back through the fragment's screens, closing once back at the start screen
        LoginFragment loginFragment = (LoginFragment) fragment;
        // Screens are 0, 1 and 2, and startScreen is 0 or 1. With startScreen 0, back goes 1 to 0
        // and then closes. With startScreen 1, back goes 0 to 1 and then closes. Screen 2 always
        // returns to 0, and other values do nothing. Example: opened with go2register and then
        // switched to login, one back shows register and a second back finishes.
        int screen = loginFragment.screen;
        if (screen == 0) {
            if (loginFragment.startScreen == 0) {
                Activity activity = loginFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                loginFragment.screen = 1;
                loginFragment.showRegister();
            }
        } else if (screen == 1) {
            if (loginFragment.startScreen == 0) {
                loginFragment.screen = 0;
                loginFragment.showLoginFromRegister();
            } else {
                Activity activity = loginFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (screen == 2) {
            loginFragment.screen = 0;
            loginFragment.showLoginFromOtherScreen();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Drop a local night mode override when an app-wide default is set
        if (AppCompatDelegate.getDefaultNightMode() != -1) {
            AppCompatDelegate delegate = getDelegate();
            if (delegate.getLocalNightMode() != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
                delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            }
        }
        super.onCreate(bundle);
        ActivityLoginBinding inflate = ActivityLoginBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        // FirstRunActivity sets this extra to true when its last page is passed; other callers get
        // the default of false.
        boolean booleanExtra = getIntent().getBooleanExtra("start_from_first_run", false);
        boolean booleanExtra2 = getIntent().getBooleanExtra("go2register", false);
        this.goToRegister = booleanExtra2;
        if (booleanExtra) {
            TypedValue typedValue = new TypedValue();
            // Passing true for resolveRefs follows resource references. getFloat only gives a
            // meaningful value if these dimens are declared as floats.
            getResources().getValue(R.dimen.x_scale_initial, typedValue, true);
            TypedValue typedValue2 = new TypedValue();
            getResources().getValue(R.dimen.y_scale_initial, typedValue2, true);
            ActivityLoginBinding activityLoginBinding = this.binding;
            if (activityLoginBinding != null) {
                activityLoginBinding.background2.setVisibility(View.VISIBLE);
                ActivityLoginBinding activityLoginBinding2 = this.binding;
                if (activityLoginBinding2 != null) {
                    activityLoginBinding2.logo.setScaleX(typedValue.getFloat());
                    ActivityLoginBinding activityLoginBinding3 = this.binding;
                    if (activityLoginBinding3 != null) {
                        activityLoginBinding3.logo.setScaleY(typedValue2.getFloat());
                        ActivityLoginBinding activityLoginBinding4 = this.binding;
                        if (activityLoginBinding4 != null) {
                            // On the first-run path, the logo starts fully transparent at the
                            // initial scale. The same boolean is passed to LoginWaveTask below.
                            activityLoginBinding4.logo.setAlpha(0.0f);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            ActivityLoginBinding activityLoginBinding5 = this.binding;
            if (activityLoginBinding5 != null) {
                // Launch path: the launch background is shown, and the wave is hidden rather than
                // gone so it keeps its layout space.
                activityLoginBinding5.backgroundLaunch.setVisibility(View.VISIBLE);
                ActivityLoginBinding activityLoginBinding6 = this.binding;
                if (activityLoginBinding6 != null) {
                    activityLoginBinding6.waveView.setVisibility(View.INVISIBLE);
                    ConstraintSet constraintSet = new ConstraintSet();
                    ActivityLoginBinding activityLoginBinding7 = this.binding;
                    if (activityLoginBinding7 != null) {
                        constraintSet.clone(activityLoginBinding7.rootView);
                        // 4 is ConstraintSet.BOTTOM and 0 is ConstraintSet.PARENT_ID. This ties
                        // the logo's bottom to the parent's bottom in a copy of the root's
                        // constraints, which is then applied back to the root.
                        constraintSet.connect(R.id.logo, 4, 0, 4);
                        ActivityLoginBinding activityLoginBinding8 = this.binding;
                        if (activityLoginBinding8 != null) {
                            constraintSet.applyTo(activityLoginBinding8.rootView);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        ActivityLoginBinding activityLoginBinding9 = this.binding;
        if (activityLoginBinding9 != null) {
            // The fragment container starts transparent on both paths.
            activityLoginBinding9.fragmentController.setAlpha(0.0f);
            boolean z = this.goToRegister;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            LoginFragment loginFragment;
            if (z) {
                LoginFragment.companion.getClass();
                loginFragment = new LoginFragment();
                Bundle bundle2 = new Bundle();
                // 1 puts the register screen first and 0 the login screen. These are the same
                // values onBackPressed compares startScreen with.
                bundle2.putInt("START_SCREEN", 1);
                loginFragment.setArguments(bundle2);
            } else {
                LoginFragment.companion.getClass();
                loginFragment = new LoginFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("START_SCREEN", 0);
                loginFragment.setArguments(bundle3);
            }
            this.screenFragment = loginFragment;
            transaction.setReorderingAllowed(true);
            transaction.replace(R.id.fragment_controller, loginFragment);
            // commit is asynchronous, so the fragment may not be attached yet when the lines below
            // run.
            transaction.commit();
            ActivityLoginBinding activityLoginBinding10 = this.binding;
            if (activityLoginBinding10 != null) {
                // Posting waits until after the wave view's first layout; the task receives the
                // first-run flag.
                activityLoginBinding10.waveView.post(new LoginWaveTask(this, booleanExtra));
                View rootView = getWindow().getDecorView().getRootView();
                // A global layout listener on the window's root view fires on every layout pass of
                // the window, not just the first one.
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this, rootView));
                if (ViewUtils.getRegistrationState(this) == UserState.REGISTERED) {
                    ViewUtils.handleRegistered(this);
                }
                // Opens the default shared preferences file by name with mode 0, which is
                // MODE_PRIVATE.
                SharedPreferences defaultSharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
                Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(...)");
                // Show the help prompt at most once every 12 hours
                if (System.currentTimeMillis() - defaultSharedPreferences.getLong(getString(R.string.LAST_SHOWN_GET_HELP_KEY), 0L) >= 43200000L) {
                    new HelpPrompt(this).show();
                    // Both branches return, so nothing runs after the prompt check.
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Gets the session singleton, builds or reuses the shared Retrofit, creates the ApiService and
     * runs AuthTask with the caller's callback. The lifecycle scope cancels the task when this
     * activity is destroyed.
     */
    public void requestAuth(Function0 callback) {
        AuthSession session = AuthSession.Companion.getInstance();
        if (RetrofitHolder.retrofit == null) {
            // Connect, read and write timeouts are 60 seconds each. The client is built only while
            // the holder is null, so the first of the three request methods to run fixes the setup
            // for all later calls.
            OkHttpClient client = HttpClientBuilder.newBuilder(AppContext.get()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.withClient(client));
        }
        Retrofit retrofit = RetrofitHolder.retrofit;
        Intrinsics.checkNotNull(retrofit);
        ApiService service = retrofit.create(ApiService.class);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The task runs on Dispatchers.IO; CoroutineStart.DEFAULT schedules it right away rather
        // than lazily.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AuthTask(service, this, session, callback, null));
    }

    /**
     * Same setup as requestAuth, but runs LoginTask, whose callback takes one argument.
     */
    public void requestLogin(Function1 callback) {
        AuthSession session = AuthSession.Companion.getInstance();
        if (RetrofitHolder.retrofit == null) {
            OkHttpClient client = HttpClientBuilder.newBuilder(AppContext.get()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.withClient(client));
        }
        Retrofit retrofit = RetrofitHolder.retrofit;
        Intrinsics.checkNotNull(retrofit);
        ApiService service = retrofit.create(ApiService.class);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoginTask(service, this, session, callback, null));
    }

    /**
     * Identical to requestLogin, except that the flag is passed unchanged to FlaggedLoginTask.
     */
    public void requestLoginWithFlag(boolean z, Function1 callback) {
        AuthSession session = AuthSession.Companion.getInstance();
        if (RetrofitHolder.retrofit == null) {
            OkHttpClient client = HttpClientBuilder.newBuilder(AppContext.get()).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
            RetrofitHolder.retrofit = RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.withClient(client));
        }
        Retrofit retrofit = RetrofitHolder.retrofit;
        Intrinsics.checkNotNull(retrofit);
        ApiService service = retrofit.create(ApiService.class);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FlaggedLoginTask(z, service, this, session, callback, null));
    }
}
