/*
 * Binds a layout whose root view is itself the event date TextView. No child lookup is needed, and
 * the eventDate field and getRoot refer to the same object.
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

/**
 * Layout binding for events viewer.
 * Contains the event date label.
 */
public final class LayoutEventsViewerDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView eventDate;

  private LayoutEventsViewerDateBinding(@NonNull TextView rootView, @NonNull TextView eventDate) {
    this.rootView = rootView;
    this.eventDate = eventDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventsViewerDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventsViewerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. It is added to parent only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_events_viewer_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LayoutEventsViewerDateBinding bind(@NonNull View rootView) {
    // Guards a null root despite the annotation: it logs through ErrorLog.e and returns null
    // instead of building a binding.
    if (rootView == null) {
      ErrorLog.e("rootView");
      return null;
    }
    // The cast throws ClassCastException if the layout root is anything other than a TextView.
    // eventDate is the root itself under another name.
    TextView eventDate = (TextView) rootView;

    return new LayoutEventsViewerDateBinding((TextView) rootView, eventDate);
  }
}
