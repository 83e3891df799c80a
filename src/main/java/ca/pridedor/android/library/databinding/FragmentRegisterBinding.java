/*
 * Wraps the view tree of the fragment_register layout so callers reach its named child views
 * through final fields instead of repeated lookups. Instances are created only through bind. The
 * inflate overloads build the tree with a LayoutInflater and pass its root to bind. bind looks up
 * thirteen required ids in a fixed order and either returns a fully populated instance or throws,
 * naming the first id it could not find.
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

import ca.pridedor.android.library.R;

/**
 * Implements the AndroidX ViewBinding contract, so generic code can reach the layout's root
 * through getRoot.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ScrollView to fill this field, and the same object is also
   * exposed as scrollviewRegister.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonForgotPassPlaceholder;

  @NonNull
  public final TextView buttonSkipRegistration;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView llLogin;

  @NonNull
  public final LinearLayout llPlaceholder;

  @NonNull
  public final Button registerButtonRegister;

  @NonNull
  public final EditText registerConfirmPassword;

  @NonNull
  public final EditText registerEmail;

  @NonNull
  public final EditText registerFirstName;

  @NonNull
  public final EditText registerLastName;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final TextView registerTv1;

  @NonNull
  public final EditText registerUsername;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same ScrollView.
   */
  @NonNull
  public final ScrollView scrollviewRegister;

  /**
   * Private, so an instance can only be obtained through bind or the inflate overloads that call
   * it, after every argument has been found non-null.
   */
  private FragmentRegisterBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonForgotPassPlaceholder, @NonNull TextView buttonSkipRegistration,
      @NonNull LinearLayout ll1, @NonNull TextView llLogin, @NonNull LinearLayout llPlaceholder,
      @NonNull Button registerButtonRegister, @NonNull EditText registerConfirmPassword,
      @NonNull EditText registerEmail, @NonNull EditText registerFirstName,
      @NonNull EditText registerLastName, @NonNull EditText registerPassword,
      @NonNull TextView registerTv1, @NonNull EditText registerUsername,
      @NonNull ScrollView scrollviewRegister) {
    this.rootView = rootView;
    this.buttonForgotPassPlaceholder = buttonForgotPassPlaceholder;
    this.buttonSkipRegistration = buttonSkipRegistration;
    this.ll1 = ll1;
    this.llLogin = llLogin;
    this.llPlaceholder = llPlaceholder;
    this.registerButtonRegister = registerButtonRegister;
    this.registerConfirmPassword = registerConfirmPassword;
    this.registerEmail = registerEmail;
    this.registerFirstName = registerFirstName;
    this.registerLastName = registerLastName;
    this.registerPassword = registerPassword;
    this.registerTv1 = registerTv1;
    this.registerUsername = registerUsername;
    this.scrollviewRegister = scrollviewRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params and the call returns the layout's own root rather than the parent; attaching happens
    // in the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent, because addView ran first.
    return bind(root);
  }

  /**
   * Resolves each id among rootView's descendants with ViewBindings.findChildViewById and stops at
   * the first miss. For example, if every lookup before register_email succeeds but that one
   * returns null, id still holds R.id.register_email when the block is left. The first-name,
   * last-name, password, tv1 and username lookups are then never made.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // id is written before each lookup, so after a break the code below the block reports
      // exactly the id that failed.
      id = R.id.buttonForgotPassPlaceholder;
      Button buttonForgotPassPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassPlaceholder == null) {
        break missingId;
      }

      id = R.id.buttonSkipRegistration;
      TextView buttonSkipRegistration = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkipRegistration == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_login;
      TextView llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_placeholder;
      LinearLayout llPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceholder == null) {
        break missingId;
      }

      id = R.id.register_button_register;
      Button registerButtonRegister = ViewBindings.findChildViewById(rootView, id);
      if (registerButtonRegister == null) {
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

      id = R.id.register_first_name;
      EditText registerFirstName = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstName == null) {
        break missingId;
      }

      id = R.id.register_last_name;
      EditText registerLastName = ViewBindings.findChildViewById(rootView, id);
      if (registerLastName == null) {
        break missingId;
      }

      id = R.id.register_password;
      EditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_tv1;
      TextView registerTv1 = ViewBindings.findChildViewById(rootView, id);
      if (registerTv1 == null) {
        break missingId;
      }

      id = R.id.register_username;
      EditText registerUsername = ViewBindings.findChildViewById(rootView, id);
      if (registerUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ScrollView; it runs only
      // after all child lookups succeeded.
      ScrollView scrollviewRegister = (ScrollView) rootView;

      // Only reached when all thirteen lookups found a view, so every field of the new instance is
      // non-null.
      return new FragmentRegisterBinding((ScrollView) rootView, buttonForgotPassPlaceholder,
          buttonSkipRegistration, ll1, llLogin, llPlaceholder, registerButtonRegister,
          registerConfirmPassword, registerEmail, registerFirstName, registerLastName,
          registerPassword, registerTv1, registerUsername, scrollviewRegister);
    }
    // Turns the numeric id into its resource name, for example one ending in id/register_email, so
    // a layout lacking a required view fails with a readable NullPointerException instead of
    // leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
