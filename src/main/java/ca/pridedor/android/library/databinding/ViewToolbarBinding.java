/*
 * Wraps the toolbar layout, a ConstraintLayout root with start and end image buttons, a
 * placeholder image view for each, and a logo image. inflate inflates the layout and delegates to
 * bind, which can also be called on a view inflated elsewhere. bind looks up all five children in
 * a fixed order and builds the binding only if each one is present. Otherwise it logs the first
 * missing ID's resource name and returns null, so callers of bind must handle null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ViewToolbarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; the cast
   * in bind fixes its type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton toolbarBtnEnd;

  @NonNull
  public final ImageView toolbarBtnEndPlaceholder;

  @NonNull
  public final ImageButton toolbarBtnStart;

  @NonNull
  public final ImageView toolbarBtnStartPlaceholder;

  @NonNull
  public final ImageView toolbarLogo;

  private ViewToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton toolbarBtnEnd, @NonNull ImageView toolbarBtnEndPlaceholder,
      @NonNull ImageButton toolbarBtnStart, @NonNull ImageView toolbarBtnStartPlaceholder,
      @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.toolbarBtnEnd = toolbarBtnEnd;
    this.toolbarBtnEndPlaceholder = toolbarBtnEndPlaceholder;
    this.toolbarBtnStart = toolbarBtnStart;
    this.toolbarBtnStartPlaceholder = toolbarBtnStartPlaceholder;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive the root's layout params; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Lookup order is end button, end placeholder, start button, start placeholder, logo. If both
    // toolbar_btn_start and toolbar_logo are absent, only toolbar_btn_start is named in the log.
    missingId: {
      id = R.id.toolbar_btn_end;
      ImageButton toolbarBtnEnd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtnEnd == null) {
        break missingId;
      }

      id = R.id.toolbar_btn_end_placeholder;
      ImageView toolbarBtnEndPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtnEndPlaceholder == null) {
        break missingId;
      }

      id = R.id.toolbar_btn_start;
      ImageButton toolbarBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtnStart == null) {
        break missingId;
      }

      id = R.id.toolbar_btn_start_placeholder;
      ImageView toolbarBtnStartPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtnStartPlaceholder == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      return new ViewToolbarBinding((ConstraintLayout) rootView, toolbarBtnEnd,
          toolbarBtnEndPlaceholder, toolbarBtnStart, toolbarBtnStartPlaceholder, toolbarLogo);
    }
    // getResourceName gives the package:type/name form of the ID; it throws
    // Resources.NotFoundException for an ID these resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
