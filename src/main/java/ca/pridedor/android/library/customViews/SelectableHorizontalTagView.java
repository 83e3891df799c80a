/*
 * Horizontally scrolling tag strip that inflates the shared tag container and fills it with one
 * invisible placeholder chip, so the view keeps a single chip's height. The container binding is
 * used only during construction.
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

import ca.pridedor.android.library.databinding.ItemTagHorizontalBinding;
import ca.pridedor.android.library.databinding.LayoutTagViewHorizontalBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import listeners.TagListener;

public final class SelectableHorizontalTagView extends HorizontalScrollView {
    public final Lazy tagMarginLeft;
    public final static int DEFAULT_FLAG = 0;

    public SelectableHorizontalTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The left margin is resolved lazily and read as an Integer pixel value in
        // getTagMarginLeft.
        this.tagMarginLeft = LazyKt.lazy(new ActivityActionCallback(this, 24));
        LayoutTagViewHorizontalBinding binding = LayoutTagViewHorizontalBinding.inflate(LayoutInflater.from(context), this, true);
        this.setHorizontalScrollBarEnabled(false);
        // No scroll bar is shown; fading edges mark content beyond the visible area.
        this.setHorizontalFadingEdgeEnabled(true);
        Object layoutInflaterObject = this.getContext().getSystemService("layout_inflater");
        LayoutInflater layoutInflater = (LayoutInflater)layoutInflaterObject;
        binding.llTags.removeAllViews();
        ItemTagHorizontalBinding binding1 = ItemTagHorizontalBinding.inflate(layoutInflater);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // The placeholder carries the left margin too, so its measured width includes that gap.
        params.setMargins(this.getTagMarginLeft(), 0, 0, 0);
        binding1.getRoot().setLayoutParams((ViewGroup.LayoutParams)params);
        binding1.tagTitle.setText((CharSequence)"Hello World");
        // INVISIBLE, unlike GONE, still takes layout space.
        binding1.getRoot().setVisibility(View.INVISIBLE);
        binding.llTags.addView((View)binding1.getRoot());
    }

    private final int getTagMarginLeft() {
        return (Integer)this.tagMarginLeft.getValue();
    }

    public final TagListener getTagListener() {
        return null;
    }

    public final void setTagListener(TagListener tagListener) {
    }
}
