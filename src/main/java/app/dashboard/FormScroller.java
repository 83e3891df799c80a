/*
 * Scrolls the forms list of a viewer fragment to a given item, leaving the list where it is when
 * that item is already on screen.
 */
package app.dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.pridedor.android.library.databinding.FragmentFormsViewerBinding;

public final class FormScroller {
    public final FormViewerFragment fragment;

    public FormScroller(FormViewerFragment formViewerFragment) {
        this.fragment = formViewerFragment;
    }

    public final void scrollToPosition(int i) {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView recyclerView;
        // Reaches the list through the fragment's binding; the list must use a LinearLayoutManager
        // for the cast below to hold.
        FragmentFormsViewerBinding fragmentFormsViewerBinding = this.fragment.binding;
        if (fragmentFormsViewerBinding == null || (recyclerView = fragmentFormsViewerBinding.rvForm) == null) {
            layoutManager = null;
        } else {
            layoutManager = recyclerView.getLayoutManager();
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        // Only scroll when the position is outside the visible range
        if (firstVisible > i || i > lastVisible) {
            // Offset 0 puts item i at the top edge. For example, with items 3 to 8 visible, asking
            // for 12 scrolls so item 12 comes first, while asking for 5 does nothing.
            linearLayoutManager.scrollToPositionWithOffset(i, 0);
        }
    }
}
