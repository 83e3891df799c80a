/*
 * Gives typed, final access to the views of the dialog_emergency_alerts layout. Both inflate
 * overloads build the tree from R.layout.dialog_emergency_alerts and hand its root to bind. bind
 * looks up each of the eleven required child ids in a fixed order and constructs the binding only
 * when every one is found. On the first absent id it passes that id's resource name to ErrorLog.e
 * and returns null. The root must be a LinearLayout, and getRoot returns that same instance.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A view binding class for the resource layout/dialog_emergency_alerts.xml
 */
public final class DialogEmergencyAlertsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; the cast in bind fixes its type as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * The six dots are separate fields rather than an array, and bind requires all of progressDot1
   * through progressDot6 to be present.
   */
  @NonNull
  public final ImageView progressDot1;

  @NonNull
  public final ImageView progressDot2;

  @NonNull
  public final ImageView progressDot3;

  @NonNull
  public final ImageView progressDot4;

  @NonNull
  public final ImageView progressDot5;

  @NonNull
  public final ImageView progressDot6;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given, without checks.
   */
  private DialogEmergencyAlertsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ImageButton buttonClose,
      @NonNull FrameLayout contentContainer, @NonNull ConstraintLayout headerContainer,
      @NonNull LinearLayout progressContainer, @NonNull ImageView progressDot1,
      @NonNull ImageView progressDot2, @NonNull ImageView progressDot3,
      @NonNull ImageView progressDot4, @NonNull ImageView progressDot5,
      @NonNull ImageView progressDot6) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonClose = buttonClose;
    this.contentContainer = contentContainer;
    this.headerContainer = headerContainer;
    this.progressContainer = progressContainer;
    this.progressDot1 = progressDot1;
    this.progressDot2 = progressDot2;
    this.progressDot3 = progressDot3;
    this.progressDot4 = progressDot4;
    this.progressDot5 = progressDot5;
    this.progressDot6 = progressDot6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still supplies the root's layout parameters, and any attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.dialog_emergency_alerts, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static DialogEmergencyAlertsBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first failure. If buttonBack and progressDot6 were both missing, only
      // buttonBack would be reported.
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressDot1;
      ImageView progressDot1 = ViewBindings.findChildViewById(rootView, id);
      if (progressDot1 == null) {
        break missingId;
      }

      id = R.id.progressDot2;
      ImageView progressDot2 = ViewBindings.findChildViewById(rootView, id);
      if (progressDot2 == null) {
        break missingId;
      }

      id = R.id.progressDot3;
      ImageView progressDot3 = ViewBindings.findChildViewById(rootView, id);
      if (progressDot3 == null) {
        break missingId;
      }

      id = R.id.progressDot4;
      ImageView progressDot4 = ViewBindings.findChildViewById(rootView, id);
      if (progressDot4 == null) {
        break missingId;
      }

      id = R.id.progressDot5;
      ImageView progressDot5 = ViewBindings.findChildViewById(rootView, id);
      if (progressDot5 == null) {
        break missingId;
      }

      id = R.id.progressDot6;
      ImageView progressDot6 = ViewBindings.findChildViewById(rootView, id);
      if (progressDot6 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new DialogEmergencyAlertsBinding((LinearLayout) rootView, buttonBack, buttonClose,
          contentContainer, headerContainer, progressContainer, progressDot1, progressDot2,
          progressDot3, progressDot4, progressDot5, progressDot6);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // A null result means the inflated tree lacked at least one required id.
    return null;
  }
}
