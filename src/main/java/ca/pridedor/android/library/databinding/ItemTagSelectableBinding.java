/*
 * Binds the item_tag_selectable layout to a LinearLayout root, exposed both as the root and as the
 * tag field, along with a deselect image and a title text view. The inflate methods inflate the
 * layout and pass the root to bind. bind casts the root for the tag, then looks up tag_deselect
 * and tag_title in that order. If either is missing, bind logs that view's resource name and
 * returns null.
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

public final class ItemTagSelectableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tag is the root view itself, so it and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout tag;

  @NonNull
  public final ImageView tagDeselect;

  @NonNull
  public final TextView tagTitle;

  private ItemTagSelectableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tag,
      @NonNull ImageView tagDeselect, @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.tag = tag;
    this.tagDeselect = tagDeselect;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by the addView call when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tag_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagSelectableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tag comes from casting the root, so only the two child views below can make bind fail.
      LinearLayout tag = (LinearLayout) rootView;

      // If tag_deselect is missing, the break leaves id as R.id.tag_deselect and tag_title is not
      // looked up. If only tag_title is missing, id names tag_title.
      id = R.id.tag_deselect;
      ImageView tagDeselect = ViewBindings.findChildViewById(rootView, id);
      if (tagDeselect == null) {
        break missingId;
      }

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // Both lookups succeeded, and the root fills both the stored root and the tag field.
      return new ItemTagSelectableBinding((LinearLayout) rootView, tag, tagDeselect, tagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
