/*
 * Linear layout manager for RecyclerView whose vertical scrolling can be toggled at runtime
 * through scrollEnabled.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MyLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;
    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public final boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    public final void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public final boolean canScrollVertically() {
        // When disabled, vertical scrolling is reported impossible; horizontal scrolling is left
        // to the superclass unchanged.
        return this.scrollEnabled?super.canScrollVertically():false;
    }
}
