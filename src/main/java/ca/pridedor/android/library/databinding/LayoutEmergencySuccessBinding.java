/*
 * Binds the emergency success layout to typed fields: a ScrollView root with done and settings
 * buttons, a CircleIconView, two LinearLayouts and a title. Both inflate overloads inflate the
 * layout and pass the root to bind. bind finds all six child views before building the binding, or
 * logs the first missing one and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.CircleIconView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Layout binding for emergency success screen.
 */
public final class LayoutEmergencySuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonSettings;

  @NonNull
  public final CircleIconView iconContainer;

  @NonNull
  public final LinearLayout infoCard;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final TextView titleSuccess;

  private LayoutEmergencySuccessBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonDone, @NonNull Button buttonSettings,
      @NonNull CircleIconView iconContainer, @NonNull LinearLayout infoCard,
      @NonNull LinearLayout layoutButtons, @NonNull TextView titleSuccess) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonSettings = buttonSettings;
    this.iconContainer = iconContainer;
    this.infoCard = infoCard;
    this.layoutButtons = layoutButtons;
    this.titleSuccess = titleSuccess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmergencySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, as in the three-argument overload with null and
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmergencySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the parent only supplies layout params. Attaching
    // is a separate addView call, made only when attachToParent is true, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_emergency_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LayoutEmergencySuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      Button buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      CircleIconView iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.infoCard;
      LinearLayout infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.titleSuccess;
      TextView titleSuccess = ViewBindings.findChildViewById(rootView, id);
      if (titleSuccess == null) {
        break missingId;
      }

      // All six views were found. The root is cast to ScrollView, which throws ClassCastException
      // if the layout root has any other type.
      return new LayoutEmergencySuccessBinding((ScrollView) rootView, buttonDone, buttonSettings,
          iconContainer, infoCard, layoutButtons, titleSuccess);
    }
    // Logs the resource name of the missing ID through ErrorLog.e, then returns null instead of a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
