/*
 * Scrolls a form to a text input when it gains focus. Kind 0 treats the holder as a
 * FormAdapter.MultiLineInputHolder, and every other kind as a SingleLineInputHolder. Both look up
 * the holder's position with ViewUtils.findPosition and pass it to the owner's FormScroller. The
 * holder passed in must match the type its kind selects, or the cast throws ClassCastException.
 */
package dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.FormScroller;
import utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

public final class ValueFocusListener implements View.OnFocusChangeListener {

    @NotNull public final RecyclerView.ViewHolder holder;

    @NotNull public final FormAdapter owner;

    /**
     * 0 for multi-line input holders; any other value for single-line ones.
     */
    public final int kind;

    public ValueFocusListener(RecyclerView.ViewHolder holder, FormAdapter owner, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.owner = owner;
    }

    // A focused input asks the form to scroll to its row
    @Override
    public void onFocusChange(@NotNull View v, boolean hasFocus) {
        RecyclerView.ViewHolder holder = this.holder;
        switch (this.kind) {
            case 0:
                FormAdapter.MultiLineInputHolder multiLineInputHolder = (FormAdapter.MultiLineInputHolder) holder;
                if (hasFocus) {
                    // A null position, or an owner with no FormScroller, leaves the form
                    // unscrolled.
                    Number position = ViewUtils.findPosition(multiLineInputHolder);
                    if (position != null) {
                        int index = position.intValue();
                        // formListener is read at focus time, so a scroller set after this
                        // listener was built is still used.
                        FormScroller scroller = owner.formListener;
                        if (scroller != null) {
                            scroller.scrollToPosition(index);
                        }
                    }
                }

                break;
            default:
                FormAdapter.SingleLineInputHolder singleLineInputHolder = (FormAdapter.SingleLineInputHolder) holder;
                if (hasFocus) {
                    // Losing focus never scrolls; only a gain of focus reaches this lookup.
                    Number position = ViewUtils.findPosition(singleLineInputHolder);
                    if (position != null) {
                        int index = position.intValue();
                        FormScroller scroller = owner.formListener;
                        if (scroller != null) {
                            scroller.scrollToPosition(index);
                        }
                    }
                }
        }
    }
}
