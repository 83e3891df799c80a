/*
 * Turns a choice in the contact dialog into a support topic on the activity, remembering the last
 * index handled so that picking the same item again makes no call.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.tasks.SupportTopic;

import ca.pridedor.android.library.viewControllers.ContactSupportActivity;

public final class ContactDialogListener implements DialogInterface.OnClickListener {
   public final int selected;
   public final ContactSupportActivity activity;
   /**
    * Starts at the preselected index, so reselecting that item first makes no call.
    */
   private int current;

   public ContactDialogListener(int selected, ContactSupportActivity activity) {
      this.selected = selected;
      this.current = selected;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int flags = ContactSupportActivity.NO_FLAGS;
      SupportTopic topic;
      // Index 0 maps to SUPPORT, 1 to INFO and 2 to OTHER. Any other index passes null to
      // setPendingRequest but is still stored as current.
      if (which != this.current) {
         if (which != 0) {
            if (which != 1) {
               if (which != 2) {
                  topic = null;
               } else {
                  topic = SupportTopic.OTHER;
               }
            } else {
               topic = SupportTopic.INFO;
            }
         } else {
            topic = SupportTopic.SUPPORT;
         }

         this.activity.setPendingRequest(topic);
         this.current = which;
      }

   }
}
