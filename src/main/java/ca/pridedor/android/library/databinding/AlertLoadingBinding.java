/*
 * Binds the alert_loading layout, a ConstraintLayout that holds a CircularProgressIndicator. bind
 * reuses the root itself as loadingRoot and looks up only the progress indicator by ID, so a
 * missing indicator is the sole case that logs and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import util.ErrorLog;

public final class AlertLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points to the same object as the private rootView, giving callers a public field for it.
   */
  @NonNull
  public final ConstraintLayout loadingRoot;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private AlertLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingRoot, @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.loadingRoot = loadingRoot;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The cast inside this block runs before any lookup, so a root that is not a ConstraintLayout
    // throws ClassCastException instead of reaching the logging path below.
    missingId: {
      // The root view itself is the loading root.
      ConstraintLayout loadingRoot = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new AlertLoadingBinding((ConstraintLayout) rootView, loadingRoot, progressBar);
    }
    // Only the progressBar lookup can send control here, so id always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
