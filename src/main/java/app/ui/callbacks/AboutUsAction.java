/*
 * Runs one of two about-screen actions, chosen by the mode fixed at construction. Mode 0 closes
 * the activity with a transition. Any other mode shows a long toast with the installed version,
 * built from the package manager's version name and code plus a suffix when a boolean resource
 * marks the build as sideloaded. Both paths return Unit.INSTANCE, as the Kotlin Function0 contract
 * requires.
 */
package app.ui.callbacks;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import ca.pridedor.android.library.viewControllers.AboutUsActivity;
import ca.pridedor.android.ochapowace.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class AboutUsAction implements Function0 {
   public final int mode;
   public final AboutUsActivity activity;

   public AboutUsAction(AboutUsActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      AboutUsActivity activity;
      int flags;
      String version;
      Unit result;
      Toast toast;
      switch(this.mode) {
      case 0:
         result = Unit.INSTANCE;
         activity = this.activity;
         flags = AboutUsActivity.MODE_NONE;
         // finish is called first, and overridePendingTransition then sets the enter and exit
         // animations used for this close.
         activity.finish();
         activity.overridePendingTransition(17432576, 17432577);
         break;
      default:
         result = Unit.INSTANCE;
         activity = this.activity;
         flags = AboutUsActivity.MODE_NONE;
         // This stays "-" when the package lookup throws NameNotFoundException, so the toast still
         // appears, for example as "version -".
         version = "-";

         String text;
         PackageInfo packageInfo;
         try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // API 28 and later read the long version code, while older releases only have the int
            // versionCode field. For example, name 2.1 and code 40 give "2.1 (40)".
            if (Build.VERSION.SDK_INT >= 28) {
               text = packageInfo.versionName;
               long longVersionCode = packageInfo.getLongVersionCode();
               StringBuilder builder = new StringBuilder();
               builder.append(text);
               builder.append(" (");
               builder.append(longVersionCode);
               builder.append(')');
               version = builder.toString();
            } else {
               text = packageInfo.versionName;
               int versionCode = packageInfo.versionCode;
               StringBuilder builder = new StringBuilder();
               builder.append(text);
               builder.append(" (");
               builder.append(versionCode);
               builder.append(')');
               version = builder.toString();
            }
         } catch (PackageManager.NameNotFoundException e) {
         }

         if (activity.getResources().getBoolean(R.bool.is_sideloaded)) {
            text = " (APK)";
         } else {
            text = "";
         }

         // For example, "2.1 (40)" on a sideloaded build becomes "version 2.1 (40) (APK)", and
         // without the flag it becomes "version 2.1 (40)".
         version = "version ".concat(version.concat(text));
         toast = Toast.makeText(activity, version, Toast.LENGTH_LONG);
         toast.show();
      }

      return result;
   }
}
