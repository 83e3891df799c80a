/*
 * Opens an external app for a contact entry on the about screen. Mode 0 composes an email to the
 * target, mode 1 views the target as a URI, and any other mode searches a map for the target as a
 * place query. Each path catches ActivityNotFoundException, so a device with no matching app gets
 * no response instead of a crash. Each path also returns Unit.INSTANCE for the Kotlin Function1
 * caller.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ca.pridedor.android.library.viewControllers.AboutUsActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ContactIntentAction implements Function1 {
   public final int mode;
   public final AboutUsActivity activity;
   public final String target;

   /**
    * This constructor always uses mode 2, which takes the default map branch.
    */
   public ContactIntentAction(String target, AboutUsActivity activity) {
      this.mode = 2;
      this.target = target;
      this.activity = activity;
   }

   public ContactIntentAction(AboutUsActivity activity, String target, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.target = target;
   }

   @Override
   public final Object invoke(Object input) {
      switch(this.mode) {
      case 0: {
         View view = (View) input;
         int flags = AboutUsActivity.MODE_NONE;
         // The view argument is only null-checked here, and getClass throws NullPointerException
         // if it is null.
         view.getClass();

         try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            // The target is appended without encoding, so it must already be a valid mailto
            // address.
            intent.setData(Uri.parse("mailto:".concat(this.target)));
            this.activity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
         }

         return Unit.INSTANCE;
      }
      case 1: {
         View view = (View) input;
         int flags = AboutUsActivity.MODE_NONE;
         view.getClass();

         try {
            Context context = this.activity;
            // Uri.parse does not validate the string, so a malformed target still reaches
            // startActivity.
            Uri uri = Uri.parse(this.target);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
         }

         return Unit.INSTANCE;
      }
      default: {
         View view = (View) input;
         int flags = AboutUsActivity.MODE_NONE;
         view.getClass();
         String address = this.target;
         StringBuilder builder = new StringBuilder();
         builder.append("geo:0,0?q=");
         // Encoding keeps spaces and commas inside the query value. For example, "a b,c" gives
         // "geo:0,0?q=a%20b%2Cc".
         address = Uri.encode(address);
         builder.append(address);
         Uri uri = Uri.parse(builder.toString());
         Intent intent = new Intent("android.intent.action.VIEW", uri);

         try {
            this.activity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
         }

         return Unit.INSTANCE;
      }
      }
   }
}
