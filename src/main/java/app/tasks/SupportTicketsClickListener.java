/*
 * Click listener for the support tickets screen that calls ViewUtils.startSupportTicket with its
 * activity on each click.
 */
package app.tasks;

import android.view.View;

import ca.pridedor.android.library.viewControllers.SupportTicketsActivity;

import utils.ViewUtils;

public final class SupportTicketsClickListener implements View.OnClickListener {

    /**
     * Type 0 and every other value lead to the same call.
     */
    public final int type;

    public final SupportTicketsActivity activity;

    public SupportTicketsClickListener(SupportTicketsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ViewUtils.startSupportTicket(activity);
                return;
            default:
                ViewUtils.startSupportTicket(activity);
                return;
        }
    }
}
