/*
 * Shows a list of Tag2 tags as text rows in a RecyclerView. Every tag except the last carries a
 * comma separator, and the first tag carries a tags icon. Each TagViewHolder installs a
 * TagTouchListener on the whole RecyclerView. That listener uses the holder's lastX and dragging
 * fields to turn horizontal drags into scrolling, and treats a release without a drag as a tap
 * that runs onTap.
 */
package dashboard;

import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.PreferenceStore;
import ca.pridedor.android.library.databinding.ItemTagBinding;
import ca.pridedor.android.library.models.Tag2;
import ca.pridedor.android.ochapowace.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TagAdapter extends RecyclerView.Adapter {

    /**
     * Read at bind time; its size gives both the item count and which row is last.
     */
    @NotNull public final List tags;

    /**
     * Run with no arguments when a touch on the list ends without a drag.
     */
    @NotNull public final Function0 onTap;

    @NotNull public final RecyclerView recyclerView;

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        TagAdapter.TagViewHolder tagHolder = (TagAdapter.TagViewHolder)holder;
        List tags = this.tags;
        String tag = ((Tag2)tags.get(position)).getTag();
        TextView tagView = tagHolder.textView;
        // With 3 tags, positions 0 and 1 take the ", " branch and position 2 shows its tag alone.
        if(position != tags.size()-1 ) {
            tagView.setText(PreferenceStore.concat(tag,", "));
        } else {
            tagView.setText(tag);
        }

        // Only the first tag carries the tags icon
        if(position == 0 ) {
            Drawable drawable = tagView.getContext().getDrawable(R.drawable.icon_tags);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            Resources res = tagView.getContext().getResources();
            res.getClass();
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the icon gap is 6 dp in pixels; for
            // example, 12 px at density 2.0.
            int padding = (int)TypedValue.applyDimension(1,(float)6,res.getDisplayMetrics());
            tagView.setCompoundDrawablePadding(padding);
            tagView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable)null, (Drawable)null, (Drawable)null);
        } else {
            // Rows are recycled, so a view that once showed position 0 must have its icon cleared.
            tagView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        parent.getClass();
        Context parentContext = parent.getContext();
        ItemTagBinding tagBinding =  ItemTagBinding.inflate(LayoutInflater.from(parentContext));
        return  new TagAdapter.TagViewHolder(tagBinding);

    }

    public TagAdapter(List tags, Function0 onTap, RecyclerView recyclerView) {
        super();
        tags.getClass();
        onTap.getClass();
        recyclerView.getClass();
        this.tags = tags;
        this.onTap = onTap;
        this.recyclerView = recyclerView;
    }

    public final class TagViewHolder extends RecyclerView.ViewHolder {

        /**
         * X coordinate of the last drag step; written and read by TagTouchListener.
         */
        public float lastX;

        /**
         * Set once the current gesture moves past the drag threshold, and reset on each touch
         * down.
         */
        public boolean dragging;

        @NotNull
        public final TextView textView;

        public TagViewHolder(@NotNull ItemTagBinding binding) {
            super(binding.getRoot());
            TextView root = binding.getRoot();
            root.getClass();
            this.textView = root;
            // Each holder created replaces the RecyclerView's touch listener, so the most recent
            // holder's listener handles every touch and keeps the gesture state.
            recyclerView.setOnTouchListener((View.OnTouchListener)(new TagTouchListener(this,TagAdapter.this)));


        }
    }
}
