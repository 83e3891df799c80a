/*
 * Exposes the views of the activity_theme_settings layout: a ScrollView root, a RadioGroup, three
 * RadioButtons, an image, two text views and a custom toolbar. inflate produces the tree, and bind
 * collects eight child views by ID. It constructs the binding only when every one of them is
 * present. On the first missing ID, bind logs that resource name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityThemeSettingsBinding implements ViewBinding {
  /**
   * Stored apart from the child fields and returned by getRoot with its concrete ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final RadioButton rbThemeDark;

  @NonNull
  public final RadioButton rbThemeLight;

  @NonNull
  public final RadioButton rbThemeSystem;

  /**
   * The group and the three RadioButtons are separate lookups, so bind does not check that the
   * buttons sit inside the group, only that each ID exists under the root.
   */
  @NonNull
  public final RadioGroup rgTheme;

  @NonNull
  public final Toolbar toolbarTheme;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityThemeSettingsBinding(@NonNull ScrollView rootView, @NonNull ImageView iv1,
      @NonNull RadioButton rbThemeDark, @NonNull RadioButton rbThemeLight,
      @NonNull RadioButton rbThemeSystem, @NonNull RadioGroup rgTheme,
      @NonNull Toolbar toolbarTheme, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.rbThemeDark = rbThemeDark;
    this.rbThemeLight = rbThemeLight;
    this.rbThemeSystem = rbThemeSystem;
    this.rgTheme = rgTheme;
    this.toolbarTheme = toolbarTheme;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, comes back because attachToRoot is false; parent only informs
    // its layout parameters.
    View root = inflater.inflate(R.layout.activity_theme_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs iv_1 and tv_1 also appear in the profile-edit binding, but each lookup is scoped
      // to this rootView, so the same ID in another layout does not interfere.
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.rb_theme_dark;
      RadioButton rbThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeDark == null) {
        break missingId;
      }

      id = R.id.rb_theme_light;
      RadioButton rbThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeLight == null) {
        break missingId;
      }

      id = R.id.rb_theme_system;
      RadioButton rbThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeSystem == null) {
        break missingId;
      }

      id = R.id.rg_theme;
      RadioGroup rgTheme = ViewBindings.findChildViewById(rootView, id);
      if (rgTheme == null) {
        break missingId;
      }

      id = R.id.toolbar_theme;
      Toolbar toolbarTheme = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTheme == null) {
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

      // The cast accepts only a root that is a ScrollView or a subclass of it.
      return new ActivityThemeSettingsBinding((ScrollView) rootView, iv1, rbThemeDark, rbThemeLight,
          rbThemeSystem, rgTheme, toolbarTheme, tv1, tv2);
    }
    // Resolves the failing ID to its name for the ErrorLog message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
