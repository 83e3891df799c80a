/*
 * Binds the reset-password layout's views to typed final fields, so callers can reach the username
 * field, the reset button, the back-to-login text and two text views without their own lookups.
 * Callers start at either inflate overload, which inflates the layout and passes its root to bind,
 * or they call bind on an already inflated view. bind checks each required child in a fixed order
 * and builds the object only when all are found. Otherwise it logs the missing view's resource
 * name and returns null. The root is a ScrollView, which the class also exposes as
 * scrollviewResetPassword.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentResetPasswordBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView buttonBackToLogin;

    @NonNull
    public final Button buttonResetPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final ScrollView scrollviewResetPassword;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    /**
     * Private, so instances come only from bind after every view has been found; it stores the
     * references and does no checks of its own.
     */
    private FragmentResetPasswordBinding(@NonNull ScrollView rootView,
            @NonNull TextView buttonBackToLogin, @NonNull Button buttonResetPassword,
            @NonNull EditText etUsername, @NonNull LinearLayout ll1,
            @NonNull ScrollView scrollviewResetPassword, @NonNull TextView tv1,
            @NonNull TextView tv2) {
        this.rootView = rootView;
        this.buttonBackToLogin = buttonBackToLogin;
        this.buttonResetPassword = buttonResetPassword;
        this.etUsername = etUsername;
        this.ll1 = ll1;
        this.scrollviewResetPassword = scrollviewResetPassword;
        this.tv1 = tv1;
        this.tv2 = tv2;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller must add the returned root to a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can build layout params for the root; attaching is
        // left to the addView below, which runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
        // Breaks out on the first required child view that is missing.
        int id;
        // id keeps the id last looked up, so after a break it names the view that was not found;
        // for example, if et_username is absent, the first two lookups succeed and id still holds
        // R.id.et_username when control leaves the block.
        missingId: {
            id = R.id.button_back_to_login;
            TextView buttonBackToLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonBackToLogin == null) {
                break missingId;
            }

            id = R.id.button_reset_password;
            Button buttonResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (buttonResetPassword == null) {
                break missingId;
            }

            id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.ll_1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            // The scroll view is the root itself, so it is cast rather than looked up and can
            // never cause a break; a root of another type throws ClassCastException here.
            ScrollView scrollviewResetPassword = (ScrollView) rootView;

            id = R.id.tv_1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the root is passed twice, once
            // as rootView and once as scrollviewResetPassword.
            return new FragmentResetPasswordBinding((ScrollView) rootView, buttonBackToLogin,
                    buttonResetPassword, etUsername, ll1, scrollviewResetPassword, tv1, tv2);
        }
        // Turns the numeric id into its full resource name for the log message.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        // Null is also what both inflate overloads return in this case, so callers must handle it.
        return null;
    }
}
