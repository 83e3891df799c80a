/*
 * Swipe-to-refresh listener for the support ticket list that reloads the tickets, with a helper
 * that opens one ticket in the detail screen.
 */
package app.ui.callbacks;

import android.content.Intent;

import ca.pridedor.android.library.models.SupportTicket;
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SupportTicketsListener implements SwipeRefreshLayout.OnRefreshListener {
   public final SupportTicketsActivity activity;

   public SupportTicketsListener(SupportTicketsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      SupportTicketsActivity activity = this.activity;
      int page = SupportTicketsActivity.DEFAULT_PAGE;
      activity.fetchTickets(null);
   }

   public void openTicket(SupportTicket ticket) {
      int page = SupportTicketsActivity.DEFAULT_PAGE;
      SupportTicketsActivity activity = this.activity;
      Intent intent = new Intent(activity, SupportTicketDetailActivity.class);
      // The ticket travels as the "extra_support_ticket" extra. Request code 1 identifies this
      // launch when the activity receives its result.
      intent.putExtra("extra_support_ticket", ticket);
      activity.startActivityForResult(intent, 1);
      activity.overridePendingTransition(17432576, 17432577);
   }
}
