/*
 * Holds typed references to the nineteen child views of the fragment_login2 layout, whose root is
 * a LinearLayout. The children include EditText fields, buttons, two LinearLayout groups, labels
 * and a plain View named vKeyboard. Both inflate overloads build the tree and call bind, which
 * resolves each child by ID in a fixed order and constructs the instance only after all nineteen
 * are found. The first absent ID is reported in a NullPointerException. No field duplicates the
 * root, which is reachable only through getRoot.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.R;

public final class FragmentLogin2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so a Button or other TextView subclass with this ID also satisfies bind.
   * Only TextView members are available without a cast.
   */
  @NonNull
  public final TextView buttonBackToLogin;

  @NonNull
  public final Button buttonForgotPass;

  @NonNull
  public final Button buttonMain;

  @NonNull
  public final Button buttonSkipRegistration;

  @NonNull
  public final EditText etField1ForgotPass;

  @NonNull
  public final EditText etField1Login;

  @NonNull
  public final EditText etField1Register;

  /**
   * A FrameLayout, not an EditText like the other et_ fields. bind looks it up by R.id.et_field2,
   * separately from et_field2_login and et_field2_register.
   */
  @NonNull
  public final FrameLayout etField2;

  @NonNull
  public final EditText etField2Login;

  @NonNull
  public final EditText etField2Register;

  @NonNull
  public final LinearLayout llRegisterFields;

  @NonNull
  public final LinearLayout llSkip;

  @NonNull
  public final TextView loginLabel1;

  @NonNull
  public final TextView loginLabel2;

  @NonNull
  public final EditText registerConfirmPassword;

  @NonNull
  public final EditText registerEmail;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final EditText registerUsername;

  /**
   * Typed as plain View, so a view of any kind carrying this ID passes bind's lookup.
   */
  @NonNull
  public final View vKeyboard;

  /**
   * Private and called only from bind once all nineteen lookups succeed, so no field is ever null.
   */
  private FragmentLogin2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonBackToLogin, @NonNull Button buttonForgotPass,
      @NonNull Button buttonMain, @NonNull Button buttonSkipRegistration,
      @NonNull EditText etField1ForgotPass, @NonNull EditText etField1Login,
      @NonNull EditText etField1Register, @NonNull FrameLayout etField2,
      @NonNull EditText etField2Login, @NonNull EditText etField2Register,
      @NonNull LinearLayout llRegisterFields, @NonNull LinearLayout llSkip,
      @NonNull TextView loginLabel1, @NonNull TextView loginLabel2,
      @NonNull EditText registerConfirmPassword, @NonNull EditText registerEmail,
      @NonNull EditText registerPassword, @NonNull EditText registerUsername,
      @NonNull View vKeyboard) {
    this.rootView = rootView;
    this.buttonBackToLogin = buttonBackToLogin;
    this.buttonForgotPass = buttonForgotPass;
    this.buttonMain = buttonMain;
    this.buttonSkipRegistration = buttonSkipRegistration;
    this.etField1ForgotPass = etField1ForgotPass;
    this.etField1Login = etField1Login;
    this.etField1Register = etField1Register;
    this.etField2 = etField2;
    this.etField2Login = etField2Login;
    this.etField2Register = etField2Register;
    this.llRegisterFields = llRegisterFields;
    this.llSkip = llSkip;
    this.loginLabel1 = loginLabel1;
    this.loginLabel2 = loginLabel2;
    this.registerConfirmPassword = registerConfirmPassword;
    this.registerEmail = registerEmail;
    this.registerPassword = registerPassword;
    this.registerUsername = registerUsername;
    this.vKeyboard = vKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, the same view that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's LinearLayout rather than parent.
    // addView below attaches it only on request and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogin2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first and breaks on null, so the throw below reports only the
    // earliest missing view. With vKeyboard and ll_skip both absent, ll_skip is named because it
    // is checked first.
    missingId: {
      id = R.id.buttonBackToLogin;
      TextView buttonBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToLogin == null) {
        break missingId;
      }

      id = R.id.buttonForgotPass;
      Button buttonForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPass == null) {
        break missingId;
      }

      id = R.id.buttonMain;
      Button buttonMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonMain == null) {
        break missingId;
      }

      id = R.id.buttonSkipRegistration;
      Button buttonSkipRegistration = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkipRegistration == null) {
        break missingId;
      }

      id = R.id.et_field1_forgot_pass;
      // Each findChildViewById result is assigned to a typed local. A view of an incompatible
      // class under this ID therefore throws ClassCastException here instead of reaching the
      // missing-view path.
      EditText etField1ForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (etField1ForgotPass == null) {
        break missingId;
      }

      id = R.id.et_field1_login;
      EditText etField1Login = ViewBindings.findChildViewById(rootView, id);
      if (etField1Login == null) {
        break missingId;
      }

      id = R.id.et_field1_register;
      EditText etField1Register = ViewBindings.findChildViewById(rootView, id);
      if (etField1Register == null) {
        break missingId;
      }

      id = R.id.et_field2;
      FrameLayout etField2 = ViewBindings.findChildViewById(rootView, id);
      if (etField2 == null) {
        break missingId;
      }

      id = R.id.et_field2_login;
      EditText etField2Login = ViewBindings.findChildViewById(rootView, id);
      if (etField2Login == null) {
        break missingId;
      }

      id = R.id.et_field2_register;
      EditText etField2Register = ViewBindings.findChildViewById(rootView, id);
      if (etField2Register == null) {
        break missingId;
      }

      id = R.id.llRegisterFields;
      LinearLayout llRegisterFields = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterFields == null) {
        break missingId;
      }

      id = R.id.ll_skip;
      LinearLayout llSkip = ViewBindings.findChildViewById(rootView, id);
      if (llSkip == null) {
        break missingId;
      }

      id = R.id.login_label1;
      TextView loginLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel1 == null) {
        break missingId;
      }

      id = R.id.login_label2;
      TextView loginLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel2 == null) {
        break missingId;
      }

      id = R.id.register_confirm_password;
      EditText registerConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPassword == null) {
        break missingId;
      }

      id = R.id.register_email;
      EditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.register_password;
      EditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_username;
      EditText registerUsername = ViewBindings.findChildViewById(rootView, id);
      if (registerUsername == null) {
        break missingId;
      }

      id = R.id.vKeyboard;
      // This is the last check, so passing it means every field can be set.
      View vKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboard == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind received a root of another
      // type, and that failure is not reported through the missing-ID path.
      return new FragmentLogin2Binding((LinearLayout) rootView, buttonBackToLogin, buttonForgotPass,
          buttonMain, buttonSkipRegistration, etField1ForgotPass, etField1Login, etField1Register,
          etField2, etField2Login, etField2Register, llRegisterFields, llSkip, loginLabel1,
          loginLabel2, registerConfirmPassword, registerEmail, registerPassword, registerUsername,
          vKeyboard);
    }
    // getResourceName expands the ID into package:type/entry form, such as a name ending in
    // id/register_email, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
