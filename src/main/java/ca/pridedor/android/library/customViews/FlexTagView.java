/*
 * Flex-wrapping row of tag chips whose text color comes from a styled attribute and whose
 * background is that color at low alpha. It starts with one invisible placeholder chip, and
 * setTags replaces it with one inflated chip per string; both paths share the lazily read end and
 * bottom margins.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.pridedor.android.library.databinding.ItemTagFlexBinding;
import ca.pridedor.android.ochapowace.R;

import androidx.core.graphics.ColorUtils;

import com.google.android.flexbox.FlexboxLayout;


import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;

import resources.Styleables;

public final class FlexTagView extends FlexboxLayout {
    public final static int DEFAULT_FLAG = 0;
    /**
     * Margins are read from dimension resources on first use and cached, then reused for every
     * chip.
     */
    public final Lazy tagMarginEnd = LazyKt.lazy(() -> getResources().getDimensionPixelSize(R.dimen.tag_margin_end));
    public final Lazy tagMarginBottom = LazyKt.lazy(() -> getResources().getDimensionPixelSize(R.dimen.tag_margin_bottom));
    public final int textColor;
    public final int tagBackgroundColor;

    public FlexTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.FLEX_TAG_VIEW);
        // Index 0 of the styleable holds the text color, falling back to the tag_text_color
        // resource.
        this.textColor = ta.getColor(0, context.getColor(R.color.tag_text_color));
        // Alpha 38 of 255 gives the background roughly 15% of the text color's opacity.
        this.tagBackgroundColor = ColorUtils.setAlphaComponent(this.textColor, 38);
        ta.recycle();
        // 1 is the wrap mode, letting chips flow onto new lines instead of squeezing into one.
        setFlexWrap(1);
        this.addPlaceholderTag();
    }

    private final int getTagMarginEnd() {
        return (Integer) this.tagMarginEnd.getValue();
    }

    private final int getTagMarginBottom() {
        return (Integer)this.tagMarginBottom.getValue();
    }

    /**
     * The placeholder is INVISIBLE rather than GONE so it still takes layout space, keeping the
     * view one chip high before real tags arrive.
     */
    public final void addPlaceholderTag() {
        Object layoutInflaterObject = this.getContext().getSystemService("layout_inflater");
        LayoutInflater layoutInflater = (LayoutInflater)layoutInflaterObject;
        this.removeAllViews();
        ItemTagFlexBinding binding = ItemTagFlexBinding.inflate(layoutInflater);
        // -2 is WRAP_CONTENT for both dimensions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(0, 0, this.getTagMarginEnd(), this.getTagMarginBottom());
        binding.getRoot().setLayoutParams((ViewGroup.LayoutParams)params);
        binding.tagTitle.setText((CharSequence)"Hello World");
        binding.getRoot().setVisibility(View.INVISIBLE);
        this.addView((View) binding.getRoot());
    }

    public final void setTags( ArrayList<String> items) {
        // An empty list changes nothing, leaving the placeholder or previous chips in place.
        if (!items.isEmpty()) {
            Object layoutInflaterObject = this.getContext().getSystemService("layout_inflater");
            LayoutInflater layoutInflater = (LayoutInflater)layoutInflaterObject;
            this.removeAllViews();
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                String tag = (String)iterator.next();
                GradientDrawable castDrawable;
                // Inflated without a parent, so the layout params are set by hand below.
                View v = layoutInflater.inflate(R.layout.item_tag_flex, (ViewGroup)null);
                LinearLayout tagLayout = (LinearLayout)v;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                Drawable drawable = this.getContext().getDrawable(R.drawable.background_tag);
                // mutate gives this chip its own drawable state, so coloring it does not recolor
                // other chips loaded from the same resource.
                Drawable backgroundDrawable = drawable != null ? drawable.mutate() : null;
                if(backgroundDrawable instanceof GradientDrawable) {
                    // cast only when `backgroundDrawable` is a `GradientDrawable`
                     castDrawable = (GradientDrawable) backgroundDrawable;
                } else {
                    // Any background that is not a GradientDrawable ends up null, so the chip gets
                    // no background.
                    castDrawable = null;
                }
                GradientDrawable gradientDrawable = castDrawable;
                if(gradientDrawable != null) {gradientDrawable.setColor(this.tagBackgroundColor);}
                params.setMargins(0, 0, this.getTagMarginEnd(), this.getTagMarginBottom());
                tagLayout.setLayoutParams((ViewGroup.LayoutParams)params);
                View tagTitleView = tagLayout.findViewById(R.id.tag_title);
                TextView tagTitle = (TextView)tagTitleView;
                tagTitle.setText((CharSequence)tag);
                tagTitle.setTextColor(this.textColor);
                tagLayout.setBackground((Drawable) gradientDrawable);
                this.addView((View)tagLayout);
            }
        }

    }
}
