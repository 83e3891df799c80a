/*
 * Holds typed references to the views of the activity_first_run2 layout, whose root is a
 * ScrollView. Callers either inflate the layout through one of the two inflate overloads, which
 * pass the new tree to bind, or call bind on a tree they already have. bind looks up each required
 * child by id in a fixed order and builds the instance only when every one is found. Otherwise it
 * logs the first missing id and returns null, so callers must check the result before using any
 * field.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityFirstRun2Binding implements ViewBinding {
  /**
   * Same object as scrollView, because bind casts the one root view it receives into both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A constraint helper rather than a visible control, but bind still treats it as required and
   * fails if it is absent.
   */
  @NonNull
  public final Barrier barrierContent;

  @NonNull
  public final Button btnAllowNotifications;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final LinearLayout buttonsScreen1;

  @NonNull
  public final ImageView ivIconNotifications;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout screen1Container;

  /**
   * Not looked up by id: it is the view passed to bind, so it is identical to rootView and to what
   * getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvFooterNotifications;

  @NonNull
  public final TextView tvSubtitleNotifications;

  @NonNull
  public final TextView tvTitleNotifications;

  private ActivityFirstRun2Binding(@NonNull ScrollView rootView, @NonNull Barrier barrierContent,
      @NonNull Button btnAllowNotifications, @NonNull Button btnNotNow,
      @NonNull LinearLayout buttonsScreen1, @NonNull ImageView ivIconNotifications,
      @NonNull ConstraintLayout rootContainer, @NonNull LinearLayout screen1Container,
      @NonNull ScrollView scrollView, @NonNull TextView tvFooterNotifications,
      @NonNull TextView tvSubtitleNotifications, @NonNull TextView tvTitleNotifications) {
    this.rootView = rootView;
    this.barrierContent = barrierContent;
    this.btnAllowNotifications = btnAllowNotifications;
    this.btnNotNow = btnNotNow;
    this.buttonsScreen1 = buttonsScreen1;
    this.ivIconNotifications = ivIconNotifications;
    this.rootContainer = rootContainer;
    this.screen1Container = screen1Container;
    this.scrollView = scrollView;
    this.tvFooterNotifications = tvFooterNotifications;
    this.tvSubtitleNotifications = tvSubtitleNotifications;
    this.tvTitleNotifications = tvTitleNotifications;
  }

  /**
   * Returns the root as its concrete ScrollView type, so callers can use ScrollView methods on it
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; returns null whenever bind does.
   */
  @Nullable
  public static ActivityFirstRun2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the explicit addView is the only attach step;
   * passing parent still lets the inflater build layout params for the root. parent must be
   * non-null whenever attachToParent is true, because addView is called on it directly.
   */
  @Nullable
  public static ActivityFirstRun2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first_run2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, so only the first absent view is reported: if btn_not_now
   * and tv_title_notifications were both missing, the log names btn_not_now alone. A view of the
   * wrong class under a correct id throws ClassCastException at the assignment instead of taking
   * the null path.
   */
  @Nullable
  public static ActivityFirstRun2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier_content;
      Barrier barrierContent = ViewBindings.findChildViewById(rootView, id);
      if (barrierContent == null) {
        break missingId;
      }

      id = R.id.btn_allow_notifications;
      Button btnAllowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowNotifications == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      Button btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.buttons_screen1;
      LinearLayout buttonsScreen1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonsScreen1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_notifications;
      ImageView ivIconNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNotifications == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.screen1_container;
      LinearLayout screen1Container = ViewBindings.findChildViewById(rootView, id);
      if (screen1Container == null) {
        break missingId;
      }

      // Cast placed in the middle of the lookups; if rootView is not a ScrollView it throws
      // ClassCastException here, after the first seven children were already found.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_footer_notifications;
      TextView tvFooterNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterNotifications == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_notifications;
      TextView tvSubtitleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleNotifications == null) {
        break missingId;
      }

      id = R.id.tv_title_notifications;
      TextView tvTitleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotifications == null) {
        break missingId;
      }

      return new ActivityFirstRun2Binding((ScrollView) rootView, barrierContent,
          btnAllowNotifications, btnNotNow, buttonsScreen1, ivIconNotifications, rootContainer,
          screen1Container, scrollView, tvFooterNotifications, tvSubtitleNotifications,
          tvTitleNotifications);
    }
    // Reached only through a break, so id still holds the failing lookup; getResourceName turns it
    // into the full resource name for the log, and null is returned instead of an exception.
    ErrorLog.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
