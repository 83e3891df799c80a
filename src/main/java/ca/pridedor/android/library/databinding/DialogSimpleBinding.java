/*
 * Binds the dialog_simple layout to final fields. Its LinearLayout root contains a title, a
 * subtitle, an icon, a message container, a ConstraintLayout holding the positive and negative
 * buttons with a Flow helper, and a separate LinearLayout for a single button. inflate creates the
 * tree and delegates to bind. bind resolves the ten child views by ID in a fixed order and builds
 * the binding only when every one is present. Otherwise it logs the first missing ID and returns
 * null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class DialogSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogButtonNegative;

  @NonNull
  public final Button dialogButtonPositive;

  @NonNull
  public final Button dialogButtonSingle;

  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Flow is a ConstraintLayout helper. It is found by ID like any other view, so it must exist
   * with ID flow_buttons somewhere under the root.
   */
  @NonNull
  public final Flow flowButtons;

  @NonNull
  public final LinearLayout layMessage;

  /**
   * Typed as ConstraintLayout. A view of a different type with ID ll_button_pos_neg makes bind
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final ConstraintLayout llButtonPosNeg;

  @NonNull
  public final LinearLayout llButtonSingle;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * checked for null.
   */
  private DialogSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogButtonNegative, @NonNull Button dialogButtonPositive,
      @NonNull Button dialogButtonSingle, @NonNull ImageView dialogIcon,
      @NonNull TextView dialogSubtitle, @NonNull TextView dialogTitle, @NonNull Flow flowButtons,
      @NonNull LinearLayout layMessage, @NonNull ConstraintLayout llButtonPosNeg,
      @NonNull LinearLayout llButtonSingle) {
    this.rootView = rootView;
    this.dialogButtonNegative = dialogButtonNegative;
    this.dialogButtonPositive = dialogButtonPositive;
    this.dialogButtonSingle = dialogButtonSingle;
    this.dialogIcon = dialogIcon;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
    this.flowButtons = flowButtons;
    this.layMessage = layMessage;
    this.llButtonPosNeg = llButtonPosNeg;
    this.llButtonSingle = llButtonSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root rather than parent.
    // Attaching is handled separately below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that its last assigned value identifies the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.dialog_button_negative;
      // findChildViewById walks rootView's descendants and returns null when the ID is absent. The
      // first null breaks out and skips all remaining lookups.
      Button dialogButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonNegative == null) {
        break missingId;
      }

      id = R.id.dialog_button_positive;
      Button dialogButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonPositive == null) {
        break missingId;
      }

      id = R.id.dialog_button_single;
      Button dialogButtonSingle = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonSingle == null) {
        break missingId;
      }

      id = R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.flow_buttons;
      Flow flowButtons = ViewBindings.findChildViewById(rootView, id);
      if (flowButtons == null) {
        break missingId;
      }

      id = R.id.lay_message;
      LinearLayout layMessage = ViewBindings.findChildViewById(rootView, id);
      if (layMessage == null) {
        break missingId;
      }

      id = R.id.ll_button_pos_neg;
      ConstraintLayout llButtonPosNeg = ViewBindings.findChildViewById(rootView, id);
      if (llButtonPosNeg == null) {
        break missingId;
      }

      id = R.id.ll_button_single;
      LinearLayout llButtonSingle = ViewBindings.findChildViewById(rootView, id);
      if (llButtonSingle == null) {
        break missingId;
      }

      // Only reached when all ten lookups found a view. The root itself is cast to LinearLayout,
      // which throws for any other root type.
      return new DialogSimpleBinding((LinearLayout) rootView, dialogButtonNegative,
          dialogButtonPositive, dialogButtonSingle, dialogIcon, dialogSubtitle, dialogTitle,
          flowButtons, layMessage, llButtonPosNeg, llButtonSingle);
    }
    // Example: if dialog_icon is missing, the three button lookups succeed, id becomes
    // R.id.dialog_icon, the break follows, and that resource name is logged.
    ErrorLog.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    // Returns null after logging, so callers must check before using the fields.
    return null;
  }
}
