/*
 * Binds the tab layout: a HorizontalScrollView root whose single required child, a
 * ConstraintLayout found by ID, is exposed as tabLayoutRoot. The inflate overloads pass the
 * inflated root to bind. bind either returns a binding with both views set, or logs the missing ID
 * and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Holds exactly two views. Callers reach the tab container through tabLayoutRoot and the scrolling
 * wrapper through getRoot.
 */
public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ConstraintLayout tabLayoutRoot;

  private LayoutTabBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ConstraintLayout tabLayoutRoot) {
    this.rootView = rootView;
    this.tabLayoutRoot = tabLayoutRoot;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only lends layout params. addView attaches the
    // root only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LayoutTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The XML ID tab_layout_root maps to the camel-case field tabLayoutRoot. It is the only
      // lookup, so a failure always logs this ID.
      id = R.id.tab_layout_root;
      ConstraintLayout tabLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a HorizontalScrollView.
      return new LayoutTabBinding((HorizontalScrollView) rootView, tabLayoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
