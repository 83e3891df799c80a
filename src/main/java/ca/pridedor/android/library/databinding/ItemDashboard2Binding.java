/*
 * Binds the dashboard feed card layout, a LinearLayout root holding twenty child views of text,
 * image, card, button, scroll and layout types, to public final fields. Callers inflate the layout
 * through either inflate overload, or pass an already inflated root to bind. bind looks up each
 * child in a fixed order and stops at the first one missing, logging its resource name and
 * returning null. A binding is built only when all twenty are present. After that, holders of the
 * binding read the views directly.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemDashboard2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final CardView cardView;

    /**
     * Typed as CardView rather than ImageView; the ImageView is ivImage.
     */
    @NonNull
    public final CardView image;

    @NonNull
    public final TextView itemFeedDate;

    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View itemFeedDateDot;

    @NonNull
    public final ImageButton itemFeedHeart;

    @NonNull
    public final TextView itemFeedType;

    @NonNull
    public final HorizontalScrollView itemTags;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout llEventDates;

    @NonNull
    public final LinearLayout llJobDate;

    @NonNull
    public final RelativeLayout rl1;

    @NonNull
    public final FrameLayout tagsLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvEventDate;

    @NonNull
    public final TextView tvEventDatesMore;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvJobDate;

    /**
     * Arguments follow the same order as the lookups in bind, which run alphabetically by id;
     * adding a view means changing the field list, this constructor and bind together.
     */
    private ItemDashboard2Binding(@NonNull LinearLayout rootView, @NonNull TextView body,
            @NonNull CardView cardView, @NonNull CardView image, @NonNull TextView itemFeedDate,
            @NonNull View itemFeedDateDot, @NonNull ImageButton itemFeedHeart,
            @NonNull TextView itemFeedType, @NonNull HorizontalScrollView itemTags,
            @NonNull ImageView ivImage, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
            @NonNull LinearLayout llEventDates, @NonNull LinearLayout llJobDate,
            @NonNull RelativeLayout rl1, @NonNull FrameLayout tagsLayout, @NonNull TextView title,
            @NonNull TextView tvEventDate, @NonNull TextView tvEventDatesMore,
            @NonNull TextView tvGroup, @NonNull TextView tvJobDate) {
        this.rootView = rootView;
        this.body = body;
        this.cardView = cardView;
        this.image = image;
        this.itemFeedDate = itemFeedDate;
        this.itemFeedDateDot = itemFeedDateDot;
        this.itemFeedHeart = itemFeedHeart;
        this.itemFeedType = itemFeedType;
        this.itemTags = itemTags;
        this.ivImage = ivImage;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.llEventDates = llEventDates;
        this.llJobDate = llJobDate;
        this.rl1 = rl1;
        this.tagsLayout = tagsLayout;
        this.title = title;
        this.tvEventDate = tvEventDate;
        this.tvEventDatesMore = tvEventDatesMore;
        this.tvGroup = tvGroup;
        this.tvJobDate = tvJobDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboard2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboard2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the root is added to parent just when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_dashboard2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ItemDashboard2Binding bind(@NonNull View rootView) {
        // Breaks out on the first required child view that is missing.
        int id;
        // With twenty required lookups, the first null wins: if item_feed_heart is absent, the
        // five lookups before it succeed, id holds R.id.item_feed_heart on exit, and none of the
        // fourteen after it run.
        missingId: {
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.card_view;
            // findChildViewById returns the view typed by the variable it is assigned to, so a
            // view of another class with this id throws ClassCastException at the assignment
            // rather than breaking out.
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.image;
            CardView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.item_feed_date;
            TextView itemFeedDate = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedDate == null) {
                break missingId;
            }

            id = R.id.item_feed_date_dot;
            // Typed as View, so any widget with this id satisfies the lookup.
            View itemFeedDateDot = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedDateDot == null) {
                break missingId;
            }

            id = R.id.item_feed_heart;
            ImageButton itemFeedHeart = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedHeart == null) {
                break missingId;
            }

            id = R.id.item_feed_type;
            TextView itemFeedType = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedType == null) {
                break missingId;
            }

            id = R.id.item_tags;
            HorizontalScrollView itemTags = ViewBindings.findChildViewById(rootView, id);
            if (itemTags == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ll_1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll_2;
            LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll_event_dates;
            LinearLayout llEventDates = ViewBindings.findChildViewById(rootView, id);
            if (llEventDates == null) {
                break missingId;
            }

            id = R.id.ll_job_date;
            LinearLayout llJobDate = ViewBindings.findChildViewById(rootView, id);
            if (llJobDate == null) {
                break missingId;
            }

            id = R.id.rl_1;
            RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
            if (rl1 == null) {
                break missingId;
            }

            id = R.id.tags_layout;
            FrameLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_event_date;
            TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEventDate == null) {
                break missingId;
            }

            id = R.id.tv_event_dates_more;
            TextView tvEventDatesMore = ViewBindings.findChildViewById(rootView, id);
            if (tvEventDatesMore == null) {
                break missingId;
            }

            id = R.id.tv_group;
            TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tv_job_date;
            TextView tvJobDate = ViewBindings.findChildViewById(rootView, id);
            if (tvJobDate == null) {
                break missingId;
            }

            // Every argument is non-null here, since each lookup above breaks out on null.
            return new ItemDashboard2Binding((LinearLayout) rootView, body, cardView, image,
                    itemFeedDate, itemFeedDateDot, itemFeedHeart, itemFeedType, itemTags, ivImage,
                    ll1, ll2, llEventDates, llJobDate, rl1, tagsLayout, title, tvEventDate,
                    tvEventDatesMore, tvGroup, tvJobDate);
        }
        // id is the id of the first missing view; getResourceName gives its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        // Callers of bind and of both inflate overloads receive null in this case.
        return null;
    }
}
