/*
 * Binds the views of the dashboard profile layout to typed fields, so a screen can reach them
 * without repeated id lookups. Both inflate methods inflate the layout and pass the root to bind,
 * and callers holding an already inflated view can call bind directly. bind looks up fourteen
 * child views by id in a fixed order and builds the binding only when every one is present. If any
 * is missing, it logs the first missing id and returns null. A finished binding holds the root
 * ScrollView and the children in final fields, set once and not changed afterwards.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.ProfileItemView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentDashboardProfileBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds a view found once in bind, so later reads cost no lookup and are
   * non-null for any binding that was actually built.
   */
  @NonNull
  public final ProfileItemView aboutUs;

  @NonNull
  public final ProfileItemView appAppearance;

  @NonNull
  public final ProfileItemView contact;

  @NonNull
  public final ProfileItemView emergencyAlert;

  @NonNull
  public final ProfileItemView faq2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProfileItemView logout;

  @NonNull
  public final ProfileItemView privacyPolicy;

  @NonNull
  public final ConstraintLayout profileEdit;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ProfileItemView shareApp;

  @NonNull
  public final ProfileItemView termsOfService;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView version;

  /**
   * Private so that bind, which has already checked every view, is the only way in; arguments are
   * stored as given, with no checks here.
   */
  private FragmentDashboardProfileBinding(@NonNull ScrollView rootView,
      @NonNull ProfileItemView aboutUs, @NonNull ProfileItemView appAppearance,
      @NonNull ProfileItemView contact, @NonNull ProfileItemView emergencyAlert,
      @NonNull ProfileItemView faq2, @NonNull ImageView image, @NonNull ProfileItemView logout,
      @NonNull ProfileItemView privacyPolicy, @NonNull ConstraintLayout profileEdit,
      @NonNull TextView profileName, @NonNull ProfileItemView shareApp,
      @NonNull ProfileItemView termsOfService, @NonNull TextView text, @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.appAppearance = appAppearance;
    this.contact = contact;
    this.emergencyAlert = emergencyAlert;
    this.faq2 = faq2;
    this.image = image;
    this.logout = logout;
    this.privacyPolicy = privacyPolicy;
    this.profileEdit = profileEdit;
    this.profileName = profileName;
    this.shareApp = shareApp;
    this.termsOfService = termsOfService;
    this.text = text;
    this.version = version;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build fitting layout params, and
    // attaching is done separately below, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.fragment_dashboard_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so a break leaves the block with id still holding the
    // failed one; e.g. if about_us and app_appearance are found but contact is not, id equals
    // R.id.contact when the log line runs.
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

      id = R.id.contact;
      ProfileItemView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logout;
      ProfileItemView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      ProfileItemView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.profile_edit;
      ConstraintLayout profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new FragmentDashboardProfileBinding((ScrollView) rootView, aboutUs, appAppearance,
          contact, emergencyAlert, faq2, image, logout, privacyPolicy, profileEdit, profileName,
          shareApp, termsOfService, text, version);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/name form for the log.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Callers get null whenever any of the fourteen views is absent, so they must handle a missing
    // binding.
    return null;
  }
}
