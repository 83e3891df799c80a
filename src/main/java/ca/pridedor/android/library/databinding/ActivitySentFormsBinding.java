/*
 * Binds the activity_sent_forms layout, a ConstraintLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and a custom Toolbar, into one object with a field for each view. inflate
 * creates the view tree and passes it to bind. bind finds the three children by ID and builds the
 * instance, or logs the first missing ID and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivitySentFormsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSentForms;

  @NonNull
  public final Toolbar sentFormsToolbar;

  @NonNull
  public final SwipeRefreshLayout srlSentForms;

  private ActivitySentFormsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSentForms, @NonNull Toolbar sentFormsToolbar,
      @NonNull SwipeRefreshLayout srlSentForms) {
    this.rootView = rootView;
    this.rvSentForms = rvSentForms;
    this.sentFormsToolbar = sentFormsToolbar;
    this.srlSentForms = srlSentForms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySentFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySentFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so bind receives the inflated root rather
    // than parent; any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_sent_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySentFormsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is rv_sent_forms, sent_forms_toolbar, then srl_sent_forms, and the first
      // one absent is the only one named in the log.
      id = R.id.rv_sent_forms;
      RecyclerView rvSentForms = ViewBindings.findChildViewById(rootView, id);
      if (rvSentForms == null) {
        break missingId;
      }

      id = R.id.sent_forms_toolbar;
      Toolbar sentFormsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sentFormsToolbar == null) {
        break missingId;
      }

      id = R.id.srl_sent_forms;
      SwipeRefreshLayout srlSentForms = ViewBindings.findChildViewById(rootView, id);
      if (srlSentForms == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivitySentFormsBinding((ConstraintLayout) rootView, rvSentForms,
          sentFormsToolbar, srlSentForms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
