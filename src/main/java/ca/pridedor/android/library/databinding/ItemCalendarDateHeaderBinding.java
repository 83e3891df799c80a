/*
 * Binds the calendar date-header item layout, a LinearLayout root with a date text view and a
 * today-pill text view, to typed fields. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up the two children in order. If either is absent, it logs the
 * missing id's resource name and returns null.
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

public final class ItemCalendarDateHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDateHeader;

    @NonNull
    public final TextView tvTodayPill;

    /**
     * Only bind calls this, once both child views have been found.
     */
    private ItemCalendarDateHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDateHeader, @NonNull TextView tvTodayPill) {
        this.rootView = rootView;
        this.tvDateHeader = tvDateHeader;
        this.tvTodayPill = tvTodayPill;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the root is added to parent just when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_calendar_date_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ItemCalendarDateHeaderBinding bind(@NonNull View rootView) {
        // Breaks out on the first required child view that is missing.
        int id;
        // If tv_date_header is missing, id still holds its value on exit, and the tv_today_pill
        // lookup is never tried.
        missingId: {
            id = R.id.tv_date_header;
            TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvDateHeader == null) {
                break missingId;
            }

            id = R.id.tv_today_pill;
            TextView tvTodayPill = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayPill == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a LinearLayout and throws
            // ClassCastException otherwise.
            return new ItemCalendarDateHeaderBinding((LinearLayout) rootView, tvDateHeader,
                    tvTodayPill);
        }
        // Resource name of the id last tried, used in the logged message before null is returned.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
