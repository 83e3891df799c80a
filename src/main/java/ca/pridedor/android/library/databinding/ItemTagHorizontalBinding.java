/*
 * Binds the item_tag_horizontal layout, whose root is a single TextView that also serves as the
 * tag title. The inflate methods inflate the layout and hand the root to bind. bind logs and
 * returns null for a null root, and otherwise uses the one TextView for both fields.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemTagHorizontalBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * tagTitle is the same TextView as rootView, so setting its text changes the root view.
   */
  @NonNull
  public final TextView tagTitle;

  private ItemTagHorizontalBinding(@NonNull TextView rootView, @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagHorizontalBinding bind(@NonNull View rootView) {
    // A null root is logged as "rootView" and yields null instead of a binding.
    if (rootView == null) {
      ErrorLog.e("rootView");
      return null;
    }

    // No lookup is made, because the title is the root itself. The cast requires the root to be a
    // TextView, and that one view fills both constructor arguments.
    TextView tagView = (TextView) rootView;
    return new ItemTagHorizontalBinding(tagView, tagView);
  }
}
