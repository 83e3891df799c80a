/*
 * Binds the horizontal tag layout: a HorizontalScrollView root with one required LinearLayout
 * child exposed as llTags. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up llTags by ID and returns null after logging if it is absent.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Layout binding for horizontal tag view.
 */
public final class LayoutTagViewHorizontalBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Found by the XML ID ll_tags and always non-null on a binding that was returned.
   */
  @NonNull
  public final LinearLayout llTags;

  private LayoutTagViewHorizontalBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout llTags) {
    this.rootView = rootView;
    this.llTags = llTags;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagViewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagViewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only provides layout params. addView runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tag_view_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LayoutTagViewHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup, so the log after the labeled block can name the ID that
      // failed.
      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a HorizontalScrollView.
      return new LayoutTagViewHorizontalBinding((HorizontalScrollView) rootView, llTags);
    }
    // Logs the resource name of the missing ID and returns null rather than a binding without
    // llTags.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
