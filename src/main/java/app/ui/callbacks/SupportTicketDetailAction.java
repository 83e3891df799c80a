/*
 * Callbacks for the support ticket detail screen. Mode 0 refetches the ticket, passing a new mode
 * 1 instance as the callback, which shows a reply-sent alert. The default mode refetches the same
 * way but passes mode 2, which shows a comment-sent alert. Mode 3 asks the activity to confirm
 * discarding before exit. Both alerts are cancelable success dialogs shown through the activity's
 * support fragment manager.
 */
package app.ui.callbacks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.SimpleAlertDialog;

import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity;
import ca.pridedor.android.ochapowace.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SupportTicketDetailAction implements Function0<Unit> {
   public final int mode;
   public final SupportTicketDetailActivity activity;

   public SupportTicketDetailAction(SupportTicketDetailActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      Unit result = Unit.INSTANCE;
      SupportTicketDetailActivity activity = this.activity;
      int flags = SupportTicketDetailActivity.DEFAULT_INT;
      SimpleAlertDialog dialog;
      switch(this.mode) {
      case 0:
         activity.fetchTicket(new SupportTicketDetailAction(activity, 1));
         return result;
      case 1:
         dialog = new SimpleAlertDialog();
         dialog.setTitleRes(R.string.alert_message_support_ticket_reply_sent);
         dialog.setSuccess(true);
         dialog.setCancelable(true);
         FragmentManager replyManager = activity.getSupportFragmentManager();
         replyManager.getClass();
         // The null tag means the dialog cannot be looked up later by tag.
         dialog.show(replyManager, null);
         return result;
      case 2:
         dialog = new SimpleAlertDialog();
         dialog.setTitleRes(R.string.alert_message_support_ticket_comment_sent);
         dialog.setSuccess(true);
         dialog.setCancelable(true);
         FragmentManager commentManager = activity.getSupportFragmentManager();
         commentManager.getClass();
         dialog.show(commentManager, null);
         return result;
      case 3:
         activity.confirmDiscardAndExit();
         return result;
      default:
         // Unknown modes are treated as a comment refetch rather than ignored.
         activity.fetchTicket(new SupportTicketDetailAction(activity, 2));
      }

      return result;
   }
}
