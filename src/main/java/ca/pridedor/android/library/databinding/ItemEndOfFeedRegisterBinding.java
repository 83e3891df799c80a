/*
 * Binds the item_end_of_feed_register layout's register button, feed icon and three text views to
 * typed fields, so callers look each one up only once. A caller either inflates the layout with
 * one of the two inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up every required child in a fixed order. It builds the binding
 * only when all five are found; otherwise it logs the first missing ID and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemEndOfFeedRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final ImageView ivFeedIcon;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemEndOfFeedRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRegister, @NonNull ImageView ivFeedIcon,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.ivFeedIcon = ivFeedIcon;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEndOfFeedRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEndOfFeedRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that suit it, while
    // attaching is left to the addView call below. Passing attachToParent as true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_end_of_feed_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEndOfFeedRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that failed.
    // For example, if tv_header_title is absent, the lookups for tv_subtitle and tv_title are
    // skipped and the log names tv_header_title.
    missingId: {
      id = R.id.button_register;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.iv_feed_icon;
      ImageView ivFeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, and the cast means the root passed in must
      // be a ConstraintLayout.
      return new ItemEndOfFeedRegisterBinding((ConstraintLayout) rootView, buttonRegister, ivFeedIcon,
          tvHeaderTitle, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form <package>:id/tv_title
    // for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
