/*
 * Wraps the item_tag layout, whose root is a TextView with no child views to bind. The inflate
 * methods inflate the layout and call bind. bind rejects a null root by logging and returning
 * null, and otherwise casts the root to TextView.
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

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params during inflation, and addView attaches the view when
    // the caller requests it.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // On a null root, bind logs the text "rootView" and returns null.
    if (rootView == null) {
      ErrorLog.e("rootView");
      return null;
    }

    // The cast means the root view passed in must be a TextView.
    return new ItemTagBinding((TextView) rootView);
  }
}
