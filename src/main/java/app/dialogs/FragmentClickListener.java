package app.dialogs;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import utils.ViewUtils;

/**
 * Delegates a click on a view to {@link ViewUtils#hideKeyboard(FragmentActivity)}.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentActivity fragment;

    public FragmentClickListener(FragmentActivity fragment, int index) {

        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Hides the soft keyboard for the given activity, whichever view was clicked.
     */
    @Override
    public final void onClick(View view) {
        ViewUtils.hideKeyboard(fragment);
    }
}
