/*
 * Shows a one-item popup menu on long press. Mode 0 offers a copy item on the about screen for the
 * text payload. Any other mode offers a paste item in the emergency alerts dialog aimed at the
 * EditText payload. The owner and payload are cast by mode, so a mismatched pair fails with
 * ClassCastException. The selected item is handled by a MenuItemClickListener that receives the
 * view and payload.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.dialogs.EmergencyAlertsDialogFragment;

import ca.pridedor.android.library.viewControllers.AboutUsActivity;
import ca.pridedor.android.ochapowace.R;

public final class LongPressMenuHandler implements View.OnLongClickListener {
   public final int mode;
   public final Object owner;
   public final Object payload;

   public LongPressMenuHandler(int mode, Object owner, Object payload) {
      this.mode = mode;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch(this.mode) {
      case 0:
         AboutUsActivity activity = (AboutUsActivity) this.owner;
         String text = (String) this.payload;
         int flags = AboutUsActivity.MODE_NONE;
         view.getClass();
         PopupMenu copyMenu = new PopupMenu(view.getContext(), view);
         copyMenu.getMenu().add(activity.getString(R.string.menu_copy));
         copyMenu.setOnMenuItemClickListener(new MenuItemClickListener(view, text, activity));
         copyMenu.show();
         break;
      default:
         EmergencyAlertsDialogFragment fragment = (EmergencyAlertsDialogFragment) this.owner;
         EditText editText = (EditText) this.payload;
         PopupMenu pasteMenu = new PopupMenu(view.getContext(), view);
         pasteMenu.getMenu().add(fragment.getString(R.string.paste_code));
         pasteMenu.setOnMenuItemClickListener(new MenuItemClickListener(fragment, view, editText));
         pasteMenu.show();
      }

      // Returning true consumes the long press, so the view does not also deliver a normal click
      // for it.
      return true;
   }
}
