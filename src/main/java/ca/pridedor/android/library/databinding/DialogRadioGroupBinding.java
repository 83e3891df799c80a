/*
 * Binds the dialog_radio_group layout, a ScrollView root containing one RadioGroup with id
 * dialog_radio_group. inflate creates the tree and calls bind, which looks up that single id. If
 * found, bind returns a binding that exposes the ScrollView through getRoot and the group as
 * dialogRadioGroup. Otherwise it names the missing id through ErrorLog.e and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A view binding class for the resource layout/dialog_radio_group.xml
 */
public final class DialogRadioGroupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only child bind requires; without it no binding is built.
   */
  @NonNull
  public final RadioGroup dialogRadioGroup;

  private DialogRadioGroupBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup dialogRadioGroup) {
    this.rootView = rootView;
    this.dialogRadioGroup = dialogRadioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ScrollView itself is returned for bind, and a non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_radio_group, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static DialogRadioGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_radio_group;
      RadioGroup dialogRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dialogRadioGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView and throws ClassCastException
      // otherwise.
      return new DialogRadioGroupBinding((ScrollView) rootView, dialogRadioGroup);
    }
    // Reached only when the RadioGroup lookup failed; id still holds R.id.dialog_radio_group, and
    // getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
