package dashboard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TagTouchListener implements View.OnTouchListener {

    @NotNull public final TagAdapter adapter;

    @NotNull public final TagAdapter.TagViewHolder holder;


    public TagTouchListener(TagAdapter.TagViewHolder holder, TagAdapter adapter) {
        super();
        this.holder = holder;
        this.adapter = adapter;
    }

    // Horizontal drags scroll the tag list; a touch released without dragging counts as a tap
    @Override
    public final boolean onTouch(@Nullable View view, @NotNull MotionEvent event) {
        event.getClass();
        // The finger must move more than this many pixels from the down point to count as a drag.
        byte dragThreshold = 5;
        RecyclerView rv = adapter.recyclerView;
        switch(event.getAction()) {
            // ACTION_DOWN: start tracking from this point and treat the touch as a tap until it
            // moves far enough.
            case 0:
                holder.lastX = event.getX();
                holder.dragging = false;
                break;
            case 1:
                if (!holder.dragging) {
                    adapter.onTap.invoke();
                } else {
                    // After a drag, touch interception is handed back to the parent.
                    ViewParent parent = rv.getParent();
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case 2:
                // dx is measured from the down point until the touch becomes a drag, then from
                // the previous scrolled move event.
                float dx = event.getX() - holder.lastX;
                if (holder.dragging || Math.abs(dx) > dragThreshold) {
                    holder.lastX = event.getX();
                    holder.dragging = true;
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    // The list scrolls opposite to the finger: moving the finger 8 px right calls
                    // scrollBy(-8, 0).
                    rv.scrollBy((int)(-dx), 0);
                }
        }

        // Every event is consumed, so the list receives each move and the final up.
        return true;
    }


}
