/*
 * Horizontally scrolling single row of tag chips inside an inflated container. The constructor
 * fills the row with one invisible placeholder chip so it keeps a chip's height, and setTags swaps
 * it for one chip per string, with a lazily resolved left margin between chips.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.ui.callbacks.ActivityActionCallback;
import app.ui.callbacks.ClickRouter;

import ca.pridedor.android.library.databinding.ItemTagHorizontalBinding;
import ca.pridedor.android.library.databinding.LayoutTagViewHorizontalBinding;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HorizontalTagView extends HorizontalScrollView {
    public final LayoutTagViewHorizontalBinding binding;
    public final Lazy tagMarginLeft;
    public final static int DEFAULT_FLAG = 0;

    public HorizontalTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The margin is computed lazily and read as an Integer pixel value.
        this.tagMarginLeft = LazyKt.lazy(new ActivityActionCallback(this, 23));
        LayoutTagViewHorizontalBinding binding = LayoutTagViewHorizontalBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = binding;
        // The scroll bar is hidden and fading edges hint that more tags lie off screen.
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(true);
        this.binding.llTags.setOnClickListener(new ClickRouter(this, 10));
        Object layoutInflaterObject = this.getContext().getSystemService("layout_inflater");
        LayoutInflater layoutInflater = (LayoutInflater)layoutInflaterObject;
        this.binding.llTags.removeAllViews();
        ItemTagHorizontalBinding binding1 = ItemTagHorizontalBinding.inflate(layoutInflater);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(this.getTagMarginLeft(), 0, 0, 0);
        binding1.getRoot().setLayoutParams((ViewGroup.LayoutParams)params);
        binding1.tagTitle.setText((CharSequence)"Hello World");
        // INVISIBLE keeps the placeholder's space, unlike GONE, so the view is laid out at full
        // height before tags are set.
        binding1.getRoot().setVisibility(View.INVISIBLE);
        this.binding.llTags.addView((View)binding1.getRoot());
    }

    private int getTagMarginLeft() {
        return (Integer)this.tagMarginLeft.getValue();
    }

    public final void setTags( ArrayList<String> items) {
        // An empty list keeps whatever chips are already shown.
        if (items.isEmpty()) return;
        Object layoutInflaterObject = this.getContext().getSystemService("layout_inflater");
        LayoutInflater layoutInflater = (LayoutInflater)layoutInflaterObject;
        // Clearing first drops the placeholder and any chips from an earlier call.
        this.binding.llTags.removeAllViews();
        int index = 0;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            String tag = (String)iterator.next();
            int position = index++;
            ItemTagHorizontalBinding binding1 = ItemTagHorizontalBinding.inflate(layoutInflater);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            // Only chips after the first get the left margin, so three tags get margins 0, m and
            // m, spacing chips without a leading gap.
            if(position > 0) {
                // if it's not the first element margin is set
                params.setMargins(this.getTagMarginLeft(), 0, 0, 0);
            }
            binding1.getRoot().setLayoutParams((ViewGroup.LayoutParams)params);
            binding1.tagTitle.setText((CharSequence)tag);
            this.binding.llTags.addView((View)binding1.getRoot());
        }

    }
}
