/*
 * Inflates the fragment_dashboard_guest layout, or wraps a view already inflated from it, and
 * exposes its ProfileItemView rows, register button and version text as typed fields under a
 * ScrollView root. Either inflate overload funnels into bind, which resolves the ten IDs in a
 * fixed order. The private constructor runs only when every lookup succeeds. The first failed
 * lookup ends the search, its ID name is logged and bind returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.ProfileItemView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Only this binding's view fields are held, with no other state; every field is final and assigned
 * once by the constructor.
 */
public final class FragmentDashboardGuestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProfileItemView aboutUs;

  @NonNull
  public final ProfileItemView appAppearance;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final ProfileItemView emergencyAlert;

  @NonNull
  public final ProfileItemView faq2;

  @NonNull
  public final ProfileItemView login;

  @NonNull
  public final ProfileItemView privacyPolicy;

  @NonNull
  public final ProfileItemView shareApp;

  @NonNull
  public final ProfileItemView termsOfService;

  @NonNull
  public final TextView version;

  /**
   * Called only from bind, with each argument already checked against null.
   */
  private FragmentDashboardGuestBinding(@NonNull ScrollView rootView,
      @NonNull ProfileItemView aboutUs, @NonNull ProfileItemView appAppearance,
      @NonNull Button buttonRegister, @NonNull ProfileItemView emergencyAlert,
      @NonNull ProfileItemView faq2, @NonNull ProfileItemView login,
      @NonNull ProfileItemView privacyPolicy, @NonNull ProfileItemView shareApp,
      @NonNull ProfileItemView termsOfService, @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.appAppearance = appAppearance;
    this.buttonRegister = buttonRegister;
    this.emergencyAlert = emergencyAlert;
    this.faq2 = faq2;
    this.login = login;
    this.privacyPolicy = privacyPolicy;
    this.shareApp = shareApp;
    this.termsOfService = termsOfService;
    this.version = version;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the inflater's return value as the layout root. The
    // explicit addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardGuestBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in this order. If both share_app and version were missing, share_app
    // would be the one logged, since the break skips the rest.
    missingId: {
      id = R.id.about_us;
      ProfileItemView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.app_appearance;
      ProfileItemView appAppearance = ViewBindings.findChildViewById(rootView, id);
      if (appAppearance == null) {
        break missingId;
      }

      id = R.id.button_register;
      // Unlike the surrounding rows, this child is looked up as a Button. The layout's view at
      // button_register must be a Button or a subclass, or the assignment throws
      // ClassCastException.
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.emergency_alert;
      ProfileItemView emergencyAlert = ViewBindings.findChildViewById(rootView, id);
      if (emergencyAlert == null) {
        break missingId;
      }

      id = R.id.faq2;
      ProfileItemView faq2 = ViewBindings.findChildViewById(rootView, id);
      if (faq2 == null) {
        break missingId;
      }

      id = R.id.login;
      ProfileItemView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      ProfileItemView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.share_app;
      ProfileItemView shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      ProfileItemView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root must be a ScrollView. A layout with a different top-level type throws
      // ClassCastException here.
      return new FragmentDashboardGuestBinding((ScrollView) rootView, aboutUs, appAppearance,
          buttonRegister, emergencyAlert, faq2, login, privacyPolicy, shareApp, termsOfService,
          version);
    }
    // Reached only via a break. The ID's resource name is logged and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
