/*
 * Holds typed references to the views of the activity_profile_edit layout so callers can reach
 * each view without looking it up again. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up sixteen child views by resource ID in a fixed order. Only when all of
 * them are found does it wrap them with the LinearLayout root in a new instance. If any lookup
 * fails, bind logs the resource name of the first missing ID through ErrorLog and returns null,
 * and that null also reaches callers of inflate.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.FlexTagView;
import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnUpdatePass;

  @NonNull
  public final CardView cvGroup;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final FlexTagView ftvGroup;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout profileEdit;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final Toolbar toolbarProfileEdit;

  @NonNull
  public final TextView tv1;

  /**
   * Private, so instances come only from bind, which has already found every argument in the same
   * inflated tree; the constructor just stores the references.
   */
  private ActivityProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteAccount, @NonNull Button btnSave, @NonNull Button btnUpdatePass,
      @NonNull CardView cvGroup, @NonNull EditText etConfirmPassword,
      @NonNull EditText etCurrentPassword, @NonNull EditText etFirstName,
      @NonNull EditText etLastName, @NonNull EditText etPassword, @NonNull FlexTagView ftvGroup,
      @NonNull ImageView image, @NonNull ImageView iv1, @NonNull LinearLayout profileEdit,
      @NonNull TextView profileName, @NonNull Toolbar toolbarProfileEdit, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnSave = btnSave;
    this.btnUpdatePass = btnUpdatePass;
    this.cvGroup = cvGroup;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.ftvGroup = ftvGroup;
    this.image = image;
    this.iv1 = iv1;
    this.profileEdit = profileEdit;
    this.profileName = profileName;
    this.toolbarProfileEdit = toolbarProfileEdit;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is detached and gets no layout parameters
   * from any container.
   */
  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets LayoutInflater build layout parameters
    // suited to parent while still returning the layout's own root, which bind needs to search.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation adds the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that could not be
    // found.
    int id;
    // A break out of this labelled block skips the return at its end and lands on the error path
    // below.
    missingId: {
      // Lookups stop at the first missing view, so a layout lacking several IDs reports only the
      // earliest in this sequence; for example, btn_delete_account is reported before btn_save.
      id = R.id.btn_delete_account;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_update_pass;
      Button btnUpdatePass = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePass == null) {
        break missingId;
      }

      id = R.id.cv_group;
      CardView cvGroup = ViewBindings.findChildViewById(rootView, id);
      if (cvGroup == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      EditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ftv_group;
      FlexTagView ftvGroup = ViewBindings.findChildViewById(rootView, id);
      if (ftvGroup == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      // Looked up by its own ID like the other children; the root is passed separately through the
      // cast below.
      id = R.id.profile_edit;
      LinearLayout profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.toolbar_profile_edit;
      Toolbar toolbarProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfileEdit == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a root of another type would throw
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityProfileEditBinding((LinearLayout) rootView, btnDeleteAccount, btnSave,
          btnUpdatePass, cvGroup, etConfirmPassword, etCurrentPassword, etFirstName, etLastName,
          etPassword, ftvGroup, image, iv1, profileEdit, profileName, toolbarProfileEdit, tv1);
    }
    // getResourceName turns the numeric ID into its full resource name so the log line names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Callers of both inflate overloads receive this null too, so they must check for it before
    // using any field.
    return null;
  }
}
