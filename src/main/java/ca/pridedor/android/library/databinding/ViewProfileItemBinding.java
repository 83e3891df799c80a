/*
 * Wraps the profile-item layout, a ConstraintLayout root with two image views, a text view and a
 * plain view. Callers get an instance from inflate, which delegates to bind, or from bind on an
 * existing view. bind fills every field or none: it looks up the four children in turn, and on the
 * first absent one it logs that ID's resource name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ViewProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivProfileItem;

  @NonNull
  public final TextView tvProfileItem;

  @NonNull
  public final View v1;

  private ViewProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView ivProfileItem, @NonNull TextView tvProfileItem, @NonNull View v1) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.ivProfileItem = ivProfileItem;
    this.tvProfileItem = tvProfileItem;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive the root's layout params; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ViewProfileItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id holds the ID being tried when break jumps out, so the log names that view. For example,
    // if iv_profile_item is missing, iv_1 was already found, and the message names iv_profile_item
    // without checking tv_profile_item or v_1.
    missingId: {
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_profile_item;
      ImageView ivProfileItem = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileItem == null) {
        break missingId;
      }

      id = R.id.tv_profile_item;
      TextView tvProfileItem = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileItem == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      return new ViewProfileItemBinding((ConstraintLayout) rootView, iv1, ivProfileItem,
          tvProfileItem, v1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
