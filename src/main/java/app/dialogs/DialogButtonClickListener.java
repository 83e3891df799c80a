/*
 * Routes a click on one of a SimpleAlertDialog's views to an action chosen by the index given at
 * construction. Indexes 0 and 1 dismiss the dialog and then forward the click to its negative or
 * positive listener. Index 2 hands the host activity to ViewUtils.launchFrom, and any other value
 * presses back on the host activity.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AppCompatActivity;
import utils.ViewUtils;

/**
 * Delegates a click on a dialog view to its parent logic.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the default
     * branch.
     */
    public final int index;
    public final SimpleAlertDialog owner;

    public DialogButtonClickListener(SimpleAlertDialog owner, int index) {

        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        SimpleAlertDialog owner = this.owner;

        switch (this.index) {
            case 0: {
                int i = SimpleAlertDialog.defaultValue;
                // Dismiss runs before the listener is looked up, so the dialog closes even when no
                // negative listener is set, and the callback runs after the dismiss was requested.
                owner.dismiss();

                View.OnClickListener listener = owner.getNegativeListener();

                if(listener != null) {
                    listener.onClick(view);

                }
                break;
            }
            case 1: {
                int i = SimpleAlertDialog.defaultValue;
                owner.dismiss();

                View.OnClickListener listener2 = owner.getPositiveListener();

                if(listener2 != null) {
                    listener2.onClick(view);

                }
                break;
            }
            case 2: {
                AppCompatActivity callback = null;
                // Index 2 does not dismiss the dialog; it acts only when the host is an
                // AppCompatActivity and does nothing when getActivity() is null or returns another
                // activity type.
                FragmentActivity fragment = owner.getActivity();

                if(fragment instanceof AppCompatActivity) {
                    callback = (AppCompatActivity) fragment;

                }

                if(callback != null) {
                    ViewUtils.launchFrom(callback);
                }
                break;
            }
            default: {
                // A detached dialog has no activity, so the back press is skipped.
                FragmentActivity activity = owner.getActivity();
                if(activity != null) {
                    activity.onBackPressed();
                }

                break;
            }

        }
    }
}
