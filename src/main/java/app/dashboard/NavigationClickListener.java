/*
 * Click listener for an alert shown over the approval screen, with its behaviour chosen by the
 * action code. Both branches first dismiss the approval screen's loading dialog if one exists.
 * Code 0 then signs out through the alert's host activity. Any other code triggers back navigation
 * on that activity.
 */
package app.dashboard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AppCompatActivity;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import androidx.activity.ComponentActivity;
import utils.ViewUtils;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final ApprovalFragment host;
    public final SimpleAlertDialog fragment;

    public NavigationClickListener(ApprovalFragment approvalFragment, SimpleAlertDialog simpleAlertDialog, int i) {
        this.action = i;
        this.host = approvalFragment;
        this.fragment = simpleAlertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ApprovalFragment approvalFragment = this.host;
        SimpleAlertDialog simpleAlertDialog = this.fragment;
        switch (i) {
            case 0:
                LoadingDialogFragment dialogInterface = approvalFragment.loadingDialog;
                if (dialogInterface != null) {
                    dialogInterface.dismissWithAnimation();
                }
                FragmentActivity articlesUrl2 = simpleAlertDialog.getActivity();
                // The sign-out helper takes an AppCompatActivity, so a host of any other type, or
                // no host at all, skips sign-out without error.
                AppCompatActivity dataPersister = articlesUrl2 instanceof AppCompatActivity ? (AppCompatActivity) articlesUrl2 : null;
                if (dataPersister == null) {
                    return;
                }
                ViewUtils.signOut(dataPersister);
                return;
            default:
                LoadingDialogFragment dialogInterface2 = approvalFragment.loadingDialog;
                if (dialogInterface2 != null) {
                    dialogInterface2.dismissWithAnimation();
                }
                // activity is null once the alert is detached, and then no back navigation
                // happens.
                ComponentActivity activity = simpleAlertDialog.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
        }
    }
}
