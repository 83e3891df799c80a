/*
 * Binds the item_tag_flex layout to a LinearLayout root, exposed both as the root and as the tag
 * field, and to its title text view. Both inflate methods inflate the layout and call bind. bind
 * takes the tag from the root itself and looks up only tag_title. It logs and returns null when
 * that view is missing.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemTagFlexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tag refers to the same LinearLayout as rootView, since bind fills both from the root.
   */
  @NonNull
  public final LinearLayout tag;

  @NonNull
  public final TextView tagTitle;

  private ItemTagFlexBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tag,
      @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.tag = tag;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_flex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagFlexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tag view is the root itself, so it is obtained by casting instead of by an ID lookup,
      // and this step cannot trigger the break.
      LinearLayout tag = (LinearLayout) rootView;

      // tag_title is the only child looked up, so a failed break always leaves id as
      // R.id.tag_title.
      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the stored root and once as tag.
      return new ItemTagFlexBinding((LinearLayout) rootView, tag, tagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
