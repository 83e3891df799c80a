/*
 * Handles an editor action from the soft keyboard by moving focus to the nearest focusable view
 * below the field.
 */
package dashboard;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FocusNextOnEditorAction  implements TextView.OnEditorActionListener {


    @Override
    public boolean onEditorAction(@NotNull TextView view,  int actionId, @Nullable KeyEvent event) {
        // 130 is View.FOCUS_DOWN: move focus to the next field below
        View next = view.focusSearch(130);
        // True only when a next view accepted focus, which consumes the action. Otherwise false
        // leaves the action to its default handling.
        boolean focused = next != null && next.requestFocus();
        return focused;
    }
}
