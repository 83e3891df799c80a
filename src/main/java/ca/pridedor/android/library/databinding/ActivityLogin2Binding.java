/*
 * Binds the activity_login2 layout: a ScrollView root over a ConstraintLayout that holds three
 * LinearLayout form containers, their text fields and checkboxes, a logo, a Flow and a Barrier.
 * The binding does not switch between containers or read input. It only exposes each view so
 * callers can show, hide and read them. bind must resolve all twenty-one children before it builds
 * the object. A single missing id makes it log and return null, so nothing on this screen can be
 * bound until the layout and this class match again.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import com.google.android.material.textfield.TextInputEditText;

import util.ErrorLog;

public final class ActivityLogin2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A layout helper, not a visible control; bind still fails if it is absent.
   */
  @NonNull
  public final Barrier barrierForms;

  /**
   * Declared as an ImageView, not a Button, so the view under btn_close only needs to be castable
   * to ImageView.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final CheckBox cbAcceptAgreement;

  @NonNull
  public final CheckBox cbRememberMe;

  @NonNull
  public final EditText etForgotEmail;

  @NonNull
  public final EditText etLoginEmail;

  /**
   * The Material TextInputEditText subclass; only this field and etRegisterPassword expose its API
   * without a cast, while the other text fields are plain EditText.
   */
  @NonNull
  public final TextInputEditText etLoginPassword;

  @NonNull
  public final EditText etRegisterEmail;

  @NonNull
  public final EditText etRegisterFirstName;

  @NonNull
  public final EditText etRegisterLastName;

  @NonNull
  public final TextInputEditText etRegisterPassword;

  /**
   * A ConstraintLayout helper that positions the views it references; it has no content of its own
   * but must be present for bind to succeed.
   */
  @NonNull
  public final Flow flowRememberForgot;

  @NonNull
  public final LinearLayout forgotPasswordContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout registerContainer;

  /**
   * The ConstraintLayout inside the ScrollView root, a different object from rootView and from
   * what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSwitchMode;

  @NonNull
  public final TextView tvTitle;

  private ActivityLogin2Binding(@NonNull ScrollView rootView, @NonNull Barrier barrierForms,
      @NonNull ImageView btnClose, @NonNull Button btnPrimary,
      @NonNull CheckBox cbAcceptAgreement, @NonNull CheckBox cbRememberMe,
      @NonNull EditText etForgotEmail, @NonNull EditText etLoginEmail,
      @NonNull TextInputEditText etLoginPassword, @NonNull EditText etRegisterEmail,
      @NonNull EditText etRegisterFirstName, @NonNull EditText etRegisterLastName,
      @NonNull TextInputEditText etRegisterPassword, @NonNull Flow flowRememberForgot,
      @NonNull LinearLayout forgotPasswordContainer, @NonNull ImageView ivLogo,
      @NonNull LinearLayout loginContainer, @NonNull LinearLayout registerContainer,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvSwitchMode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrierForms = barrierForms;
    this.btnClose = btnClose;
    this.btnPrimary = btnPrimary;
    this.cbAcceptAgreement = cbAcceptAgreement;
    this.cbRememberMe = cbRememberMe;
    this.etForgotEmail = etForgotEmail;
    this.etLoginEmail = etLoginEmail;
    this.etLoginPassword = etLoginPassword;
    this.etRegisterEmail = etRegisterEmail;
    this.etRegisterFirstName = etRegisterFirstName;
    this.etRegisterLastName = etRegisterLastName;
    this.etRegisterPassword = etRegisterPassword;
    this.flowRememberForgot = flowRememberForgot;
    this.forgotPasswordContainer = forgotPasswordContainer;
    this.ivLogo = ivLogo;
    this.loginContainer = loginContainer;
    this.registerContainer = registerContainer;
    this.rootContainer = rootContainer;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSwitchMode = tvSwitchMode;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the outer ScrollView, not rootContainer.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; null comes back whenever bind fails.
   */
  @Nullable
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView does the attaching; parent must be
   * non-null when attachToParent is true or addView throws NullPointerException.
   */
  @Nullable
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are looked up in the order of the fields, so the first gap in that order is the one
   * logged: if et_login_email and tv_title are both missing, only et_login_email appears. A view
   * of the wrong class under a correct id throws ClassCastException at its assignment instead of
   * logging.
   */
  @Nullable
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier_forms;
      Barrier barrierForms = ViewBindings.findChildViewById(rootView, id);
      if (barrierForms == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.cb_accept_agreement;
      CheckBox cbAcceptAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptAgreement == null) {
        break missingId;
      }

      id = R.id.cb_remember_me;
      CheckBox cbRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberMe == null) {
        break missingId;
      }

      id = R.id.et_forgot_email;
      EditText etForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (etForgotEmail == null) {
        break missingId;
      }

      id = R.id.et_login_email;
      EditText etLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmail == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      // Requires the Material subclass; a plain EditText under et_login_password fails with
      // ClassCastException, not through the null check.
      TextInputEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_register_email;
      EditText etRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmail == null) {
        break missingId;
      }

      id = R.id.et_register_first_name;
      EditText etRegisterFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterFirstName == null) {
        break missingId;
      }

      id = R.id.et_register_last_name;
      EditText etRegisterLastName = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterLastName == null) {
        break missingId;
      }

      id = R.id.et_register_password;
      // Same Material subclass requirement as etLoginPassword.
      TextInputEditText etRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPassword == null) {
        break missingId;
      }

      id = R.id.flow_remember_forgot;
      Flow flowRememberForgot = ViewBindings.findChildViewById(rootView, id);
      if (flowRememberForgot == null) {
        break missingId;
      }

      id = R.id.forgot_password_container;
      LinearLayout forgotPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordContainer == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.register_container;
      LinearLayout registerContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerContainer == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_switch_mode;
      TextView tvSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView last, after all lookups, so a wrong root type only shows up
      // when every child is present.
      return new ActivityLogin2Binding((ScrollView) rootView, barrierForms, btnClose, btnPrimary,
          cbAcceptAgreement, cbRememberMe, etForgotEmail, etLoginEmail, etLoginPassword,
          etRegisterEmail, etRegisterFirstName, etRegisterLastName, etRegisterPassword,
          flowRememberForgot, forgotPasswordContainer, ivLogo, loginContainer, registerContainer,
          rootContainer, tvForgotPassword, tvSwitchMode, tvTitle);
    }
    // Only a break reaches here, so id holds the one missing view, and its resource name goes to
    // the log before null is returned.
    ErrorLog.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
