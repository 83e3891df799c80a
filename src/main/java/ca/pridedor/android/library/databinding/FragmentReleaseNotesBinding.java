/*
 * Binds the release notes layout, whose root is a LinearLayout, to its close button and notes text
 * view. inflate builds the tree from R.layout.fragment_release_notes, and bind checks close_button
 * first, then release_notes. It logs the first missing ID through ErrorLog and returns null;
 * otherwise it returns a binding holding both views.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentReleaseNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView releaseNotes;

  private FragmentReleaseNotesBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull TextView releaseNotes) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.releaseNotes = releaseNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached separately so bind receives
    // the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_release_notes, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.release_notes;
      TextView releaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotes == null) {
        break missingId;
      }

      // Unlike the viewer bindings, the root here must be a LinearLayout or this cast throws.
      return new FragmentReleaseNotesBinding((LinearLayout) rootView, closeButton, releaseNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Callers must check for null before using closeButton or releaseNotes.
    return null;
  }
}
