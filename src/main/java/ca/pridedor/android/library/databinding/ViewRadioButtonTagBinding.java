/*
 * Wraps the radio-button-tag layout, a LinearLayout root holding one AppCompatRadioButton. inflate
 * inflates the layout and passes it to bind. bind returns a binding when the button is found;
 * otherwise it logs the missing ID's resource name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ViewRadioButtonTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton radioButtonTag;

  private ViewRadioButtonTagBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton radioButtonTag) {
    this.rootView = rootView;
    this.radioButtonTag = radioButtonTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioButtonTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRadioButtonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive the root's layout params; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_radio_button_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static ViewRadioButtonTagBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.radio_button_tag;
      // findChildViewById searches the root's descendants and not the root itself, so the button
      // must sit inside the LinearLayout.
      AppCompatRadioButton radioButtonTag = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTag == null) {
        break missingId;
      }

      return new ViewRadioButtonTagBinding((LinearLayout) rootView, radioButtonTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
