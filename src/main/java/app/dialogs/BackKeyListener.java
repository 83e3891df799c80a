/*
 * Dialog key listener that marks the release of the back key (key code 4, action up) as handled
 * and lets every other key event through.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == 4 && event.getAction() == 1;
    }
}
