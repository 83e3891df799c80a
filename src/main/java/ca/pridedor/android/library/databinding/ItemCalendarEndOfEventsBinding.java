/*
 * Wraps the end-of-events calendar item layout, which has no child views bound, so the binding
 * holds only its LinearLayout root. inflate inflates the layout, and bind wraps the root.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemCalendarEndOfEventsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemCalendarEndOfEventsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarEndOfEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarEndOfEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params; the root is attached only if attachToParent is set.
        View root = inflater.inflate(R.layout.item_calendar_end_of_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ItemCalendarEndOfEventsBinding bind(@NonNull View rootView) {
        // A null root is logged with the text "rootView" and yields null instead of a binding.
        if (rootView == null) {
            ErrorLog.e("rootView");
            return null;
        }

        // No child lookups are made, so the only requirement is that the root be a LinearLayout,
        // or the cast throws.
        return new ItemCalendarEndOfEventsBinding((LinearLayout) rootView);
    }
}
