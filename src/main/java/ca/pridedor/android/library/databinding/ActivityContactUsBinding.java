/*
 * Holds typed references to the seven required views of activity_contact_us, including the
 * library's Toolbar, and creates them. inflate builds the layout and passes its root to bind. bind
 * finds each child by id in a fixed order and wraps them with the root cast to ConstraintLayout.
 * The first id that cannot be found is logged by resource name through ErrorLog, and null is
 * returned instead of a binding.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLogo;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final Toolbar toolbarContact;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLogo, @NonNull ImageView iv1, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llContactUs, @NonNull Toolbar toolbarContact, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.bottomLogo = bottomLogo;
    this.iv1 = iv1;
    this.ll1 = ll1;
    this.llContactUs = llContactUs;
    this.toolbarContact = toolbarContact;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break here leaves the id of the first missing view
    // for the message below.
    missingId: {
      id = R.id.bottom_logo;
      ImageView bottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (bottomLogo == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.toolbar_contact;
      Toolbar toolbarContact = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContact == null) {
        break missingId;
      }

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

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityContactUsBinding((ConstraintLayout) rootView, bottomLogo, iv1, ll1,
          llContactUs, toolbarContact, tv1, tv2);
    }
    // The logged message carries the full resource name of the missing id; callers then get null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: "+missingId);
    return null;
  }
}
