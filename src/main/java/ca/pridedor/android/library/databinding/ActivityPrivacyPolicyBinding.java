/*
 * Binds the activity_privacy_policy layout: a LinearLayout root holding a ProgressBar, the
 * project's own Toolbar and a WebView. Both inflate overloads pass the new tree to bind. bind
 * resolves the three children by id in order, then logs and returns null for the first one that is
 * absent.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.progressBar, spelled in camel case unlike the other ids, so a rename in
   * the layout must keep this exact id.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The customViews Toolbar; an androidx Toolbar under toolbar_privacy_policy throws
   * ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final Toolbar toolbarPrivacyPolicy;

  /**
   * Only the view reference; this class sets no page, client or settings on it.
   */
  @NonNull
  public final WebView wvPrivacyPolicy;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbarPrivacyPolicy,
      @NonNull WebView wvPrivacyPolicy) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbarPrivacyPolicy = toolbarPrivacyPolicy;
    this.wvPrivacyPolicy = wvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Nullable
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_privacy_policy;
      Toolbar toolbarPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.wv_privacy_policy;
      WebView wvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (wvPrivacyPolicy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed; another root class
      // throws ClassCastException here.
      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, progressBar,
          toolbarPrivacyPolicy, wvPrivacyPolicy);
    }
    // id holds whichever of the three lookups returned null, so the log names exactly one view
    // before null is returned.
    ErrorLog.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
