/*
 * Profile row whose label text and icon come from styled attributes; each is applied only when
 * present, otherwise the inflated layout's default stays.
 */
package ca.pridedor.android.library.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ca.pridedor.android.library.databinding.ViewProfileItemBinding;

import resources.Styleables;

public final class ProfileItemView extends LinearLayout {
    public ProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewProfileItemBinding binding = ViewProfileItemBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.PROFILE_ITEM_VIEW);
        // Styleable index 1 holds the label text and index 0 the icon drawable.
        if (ta.hasValue(1)) {
            binding.tvProfileItem.setText((ta.getString(1)));
        }

        if (ta.hasValue(0)) {
            binding.ivProfileItem.setImageDrawable(ta.getDrawable(0));
        }

        ta.recycle();
    }
}
