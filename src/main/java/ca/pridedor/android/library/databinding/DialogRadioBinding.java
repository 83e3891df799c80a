/*
 * Wraps the dialog_radio layout, whose root is itself a RadioButton, so the binding has no child
 * fields and getRoot returns that button. inflate builds the view and passes it to bind, which
 * performs no id lookups.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A view binding class for the resource layout/dialog_radio.xml
 */
public final class DialogRadioBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private DialogRadioBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the button is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_radio, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static DialogRadioBinding bind(@NonNull View rootView) {
    // A null root is still checked at run time: ErrorLog.e receives the text "rootView" and null
    // is returned.
    if (rootView == null) {
      ErrorLog.e("rootView");
      return null;
    }

    // Any non-null view that is not a RadioButton throws ClassCastException here, since nothing
    // else is checked first.
    return new DialogRadioBinding((RadioButton) rootView);
  }
}
