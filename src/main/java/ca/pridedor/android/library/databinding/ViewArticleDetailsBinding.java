/*
 * Wraps the article-details layout and gives typed handles to its ten named child views, so
 * callers don't repeat ID lookups. Callers either inflate the layout through an inflate overload,
 * which ends in bind, or call bind directly on a view they already inflated. bind checks that
 * every handle is present before it builds the object, so a non-null binding has all fields
 * filled. On the first absent ID it logs that ID's resource name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ViewArticleDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to LinearLayout, so a root of any
   * other type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView access;

  @NonNull
  public final LinearLayout accessLay;

  @NonNull
  public final LinearLayout collapsable;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final View expandedPadding;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final TextView posted;

  @NonNull
  public final LinearLayout postedLay;

  @NonNull
  public final TextView tags;

  @NonNull
  public final LinearLayout tagsLay;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ViewArticleDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView access,
      @NonNull LinearLayout accessLay, @NonNull LinearLayout collapsable,
      @NonNull LinearLayout details, @NonNull View expandedPadding, @NonNull ImageView iconArrow,
      @NonNull TextView posted, @NonNull LinearLayout postedLay, @NonNull TextView tags,
      @NonNull LinearLayout tagsLay) {
    this.rootView = rootView;
    this.access = access;
    this.accessLay = accessLay;
    this.collapsable = collapsable;
    this.details = details;
    this.expandedPadding = expandedPadding;
    this.iconArrow = iconArrow;
    this.posted = posted;
    this.postedLay = postedLay;
    this.tags = tags;
    this.tagsLay = tagsLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout params for the root.
   */
  @NonNull
  public static ViewArticleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArticleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it; attaching is done below by hand, and with attachToParent true the parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_article_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ViewArticleDetailsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and id keeps the
    // last ID tried, which is the missing one. Lookups run in the order listed, so if both
    // collapsable and tags are absent, only collapsable is reported.
    missingId: {
      id = R.id.access;
      TextView access = ViewBindings.findChildViewById(rootView, id);
      if (access == null) {
        break missingId;
      }

      id = R.id.access_lay;
      LinearLayout accessLay = ViewBindings.findChildViewById(rootView, id);
      if (accessLay == null) {
        break missingId;
      }

      id = R.id.collapsable;
      LinearLayout collapsable = ViewBindings.findChildViewById(rootView, id);
      if (collapsable == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.expanded_padding;
      View expandedPadding = ViewBindings.findChildViewById(rootView, id);
      if (expandedPadding == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.posted;
      TextView posted = ViewBindings.findChildViewById(rootView, id);
      if (posted == null) {
        break missingId;
      }

      id = R.id.posted_lay;
      LinearLayout postedLay = ViewBindings.findChildViewById(rootView, id);
      if (postedLay == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tags_lay;
      LinearLayout tagsLay = ViewBindings.findChildViewById(rootView, id);
      if (tagsLay == null) {
        break missingId;
      }

      return new ViewArticleDetailsBinding((LinearLayout) rootView, access, accessLay, collapsable,
          details, expandedPadding, iconArrow, posted, postedLay, tags, tagsLay);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if these resources don't know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
