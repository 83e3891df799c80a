package app.dialogs;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import utils.ViewUtils;

/**
 * The session-expired OK of the alert flows and the calendar: logs out through {@link ViewUtils#launchFrom}.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentActivity fragment;

    public FragmentClickListener(FragmentActivity fragment, int index) {

        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Logs out, whichever view was clicked.
     */
    @Override
    public final void onClick(View view) {
        ViewUtils.launchFrom(fragment);
    }
}
