/*
 * Horizontal row of equal-width segment buttons with at most one selected. addSegment inflates a
 * button, styles positions 0 and 1 as the left and right ends and preselects position 0, while
 * setSelectedIndex moves the selection by child index; selectedButton holds the current choice
 * across both.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;


import app.ui.callbacks.ClickRouter;

import ca.pridedor.android.ochapowace.R;


import kotlin.Lazy;
import kotlin.LazyKt;

import listeners.SegmentListener;

public final class SegmentedControl extends LinearLayout {
    /**
     * One weighted params instance, width 0 and weight 1, is shared by all buttons so they split
     * the row equally.
     */
    public final Lazy buttonParams = LazyKt.lazy(() -> new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    public boolean selectOnClick = true;
    public android.widget.Button selectedButton;
    public final Lazy bgLeft;
    public final Lazy bgRight;
    public SegmentListener listener;
    public final static int DEFAULT_POSITION = 0;
    private Drawable getBgLeft() {
        return (Drawable)this.bgLeft.getValue();
    }

    private Drawable getBgRight() {
        return (Drawable)this.bgRight.getValue();
    }

    private LayoutParams getButtonParams() {
        return (LayoutParams)this.buttonParams.getValue();
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // End backgrounds are loaded on first use by addSegment.
        bgLeft = LazyKt.lazy(() -> context.getDrawable(R.drawable.background_segment_left));
        bgRight = LazyKt.lazy(() -> context.getDrawable(R.drawable.background_segment_right));
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public final void addSegment(int position, String text) {
        Object layoutInflaterObject = this.getContext().getSystemService("layout_inflater");
        LayoutInflater layoutInflater = (LayoutInflater)layoutInflaterObject;
        View button = layoutInflater.inflate(R.layout.item_segmented_control_button, (ViewGroup)null);
        android.widget.Button b = (android.widget.Button)button;
        b.setLayoutParams((ViewGroup.LayoutParams) getButtonParams());
        b.setText((CharSequence)text);
        b.setAllCaps(false);
        b.setTag(position);
        // Positions other than 0 and 1 keep the inflated button's own background and start
        // unselected.
        switch(position) {
            case 0:
                b.setBackground((Drawable) getBgLeft());
                b.setSelected(true);
                // Adding position 0 also makes it the current selection.
                selectedButton = b;
                break;
            case 1:
                b.setBackground((Drawable) getBgRight());
                break;
        }
        b.setOnClickListener(new ClickRouter(this, 11));
        // Buttons are appended in call order, so the child index used by setSelectedIndex matches
        // position only when segments are added as 0, 1, 2 and so on.
        this.addView(b);
    }

    public final void setSelectedIndex(int position) {
        View newSelectedButton;
        // -1 clears the selection without choosing another button.
        if (position == -1) {
            newSelectedButton = this.selectedButton;
            if (newSelectedButton != null) {
                newSelectedButton.setSelected(false);
            }

            this.selectedButton = null;
        } else {
            // An index beyond the children gives null and a non-Button child is skipped, leaving
            // the old selection as is.
            newSelectedButton = this.getChildAt(position);
            if (newSelectedButton != null) {
                if (newSelectedButton instanceof android.widget.Button) {
                    View oldSelectedButton = this.selectedButton;
                    // The old button is deselected first so at most one button appears selected.
                    if (oldSelectedButton != null) {oldSelectedButton.setSelected(false);}
                    this.selectedButton = null;
                    android.widget.Button selectedButton = (android.widget.Button)newSelectedButton;
                    selectedButton.setSelected(true);
                    this.selectedButton = selectedButton;
                }
            }
        }
    }

    public final SegmentListener getListener() {
        return this.listener;
    }

    public final void setListener(SegmentListener listener) {
        this.listener = listener;
    }

    public final boolean getSelectOnClick() {
        return this.selectOnClick;
    }

    public final void setSelectOnClick(boolean selectOnClick) {
        this.selectOnClick = selectOnClick;
    }
}
