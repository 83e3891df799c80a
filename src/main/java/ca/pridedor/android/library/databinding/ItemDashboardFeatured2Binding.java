/*
 * Wraps the item_dashboard_featured2 layout in an object whose final fields hold its eighteen
 * named child views beside the LinearLayout root, so callers reach them without repeated lookups.
 * Both inflate overloads inflate the layout detached, add it to the parent only when asked, and
 * hand the new root to bind. bind resolves each child id one after another and builds the binding
 * only when every one is present. At the first missing id it logs that id's resource name and
 * returns null. Instances come only from bind, because the constructor is private.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemDashboardFeatured2Binding implements ViewBinding {
    /**
     * The layout root, exposed through getRoot. bind casts the view it receives to LinearLayout,
     * so a layout whose top view is another class fails with ClassCastException there, after all
     * child lookups have passed.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView body;
    @NonNull
    public final CardView cardViewFeatured;
    @NonNull
    public final CardView imageFeatured;
    @NonNull
    public final ImageView itemFeedCoverImageFeatured;
    @NonNull
    public final TextView itemFeedDateFeatured;
    @NonNull
    public final ImageButton itemFeedHeartFeatured;
    @NonNull
    public final TextView itemFeedTitleFeatured;
    @NonNull
    public final TextView itemFeedTypeFeatured;
    @NonNull
    public final HorizontalScrollView itemTagsFeatured;
    @NonNull
    public final FrameLayout itemTagsLayoutFeatured;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout llEventDates;
    @NonNull
    public final LinearLayout llJobDate;
    @NonNull
    public final TextView tvEventDate;
    @NonNull
    public final TextView tvEventDatesMore;
    @NonNull
    public final TextView tvGroup;
    @NonNull
    public final TextView tvJobDate;

    /**
     * Private so that instances only come from bind, which has already checked each argument
     * against null. Every field of a constructed binding is therefore set.
     */
    private ItemDashboardFeatured2Binding(
        @NonNull LinearLayout rootView,
        @NonNull TextView body,
        @NonNull CardView cardViewFeatured,
        @NonNull CardView imageFeatured,
        @NonNull ImageView itemFeedCoverImageFeatured,
        @NonNull TextView itemFeedDateFeatured,
        @NonNull ImageButton itemFeedHeartFeatured,
        @NonNull TextView itemFeedTitleFeatured,
        @NonNull TextView itemFeedTypeFeatured,
        @NonNull HorizontalScrollView itemTagsFeatured,
        @NonNull FrameLayout itemTagsLayoutFeatured,
        @NonNull LinearLayout ll1,
        @NonNull LinearLayout ll2,
        @NonNull LinearLayout llEventDates,
        @NonNull LinearLayout llJobDate,
        @NonNull TextView tvEventDate,
        @NonNull TextView tvEventDatesMore,
        @NonNull TextView tvGroup,
        @NonNull TextView tvJobDate
    ) {
        this.rootView = rootView;
        this.body = body;
        this.cardViewFeatured = cardViewFeatured;
        this.imageFeatured = imageFeatured;
        this.itemFeedCoverImageFeatured = itemFeedCoverImageFeatured;
        this.itemFeedDateFeatured = itemFeedDateFeatured;
        this.itemFeedHeartFeatured = itemFeedHeartFeatured;
        this.itemFeedTitleFeatured = itemFeedTitleFeatured;
        this.itemFeedTypeFeatured = itemFeedTypeFeatured;
        this.itemTagsFeatured = itemTagsFeatured;
        this.itemTagsLayoutFeatured = itemTagsLayoutFeatured;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.llEventDates = llEventDates;
        this.llJobDate = llJobDate;
        this.tvEventDate = tvEventDate;
        this.tvEventDatesMore = tvEventDatesMore;
        this.tvGroup = tvGroup;
        this.tvJobDate = tvJobDate;
    }

    /**
     * Returns the same view that was inflated or passed to bind, which is the view a caller adds
     * to a hierarchy.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left for
     * the caller to attach.
     */
    @NonNull
    public static ItemDashboardFeatured2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is then called on it
     * directly.
     */
    @NonNull
    public static ItemDashboardFeatured2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
        // params from the parent while leaving it unattached. The attaching is done below, so this
        // one path serves both the attached and the detached case.
        View root = inflater.inflate(R.layout.item_dashboard_featured2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The result of bind may be null when the inflated layout lacks a required id.
        return bind(root);
    }

    /**
     * Each lookup's result is assigned to a variable of a fixed view class. A view with the right
     * id but another class therefore throws ClassCastException at that line instead of taking the
     * missing-id path.
     */
    @NonNull
    public static ItemDashboardFeatured2Binding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // A break from this labeled block skips the constructor call and lands on the logging code
        // below, with id still holding the lookup that failed. Example: if body is found but
        // card_view_featured is not, id equals R.id.card_view_featured when the block is left, and
        // none of the later ids are tried.
        missingId: {
            // id is set before each lookup, not after, so at the moment of a break it names the
            // view that was not found.
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.card_view_featured;
            CardView cardViewFeatured = ViewBindings.findChildViewById(rootView, id);
            if (cardViewFeatured == null) {
                break missingId;
            }

            id = R.id.image_featured;
            CardView imageFeatured = ViewBindings.findChildViewById(rootView, id);
            if (imageFeatured == null) {
                break missingId;
            }

            id = R.id.item_feed_cover_image_featured;
            ImageView itemFeedCoverImageFeatured = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedCoverImageFeatured == null) {
                break missingId;
            }

            id = R.id.item_feed_date_featured;
            TextView itemFeedDateFeatured = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedDateFeatured == null) {
                break missingId;
            }

            id = R.id.item_feed_heart_featured;
            ImageButton itemFeedHeartFeatured = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedHeartFeatured == null) {
                break missingId;
            }

            id = R.id.item_feed_title_featured;
            TextView itemFeedTitleFeatured = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedTitleFeatured == null) {
                break missingId;
            }

            id = R.id.item_feed_type_featured;
            TextView itemFeedTypeFeatured = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedTypeFeatured == null) {
                break missingId;
            }

            id = R.id.item_tags_featured;
            HorizontalScrollView itemTagsFeatured = ViewBindings.findChildViewById(rootView, id);
            if (itemTagsFeatured == null) {
                break missingId;
            }

            id = R.id.item_tags_layout_featured;
            FrameLayout itemTagsLayoutFeatured = ViewBindings.findChildViewById(rootView, id);
            if (itemTagsLayoutFeatured == null) {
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

            // Reached only when all eighteen lookups returned non-null views, in the same order as
            // the constructor's parameters.
            return new ItemDashboardFeatured2Binding((LinearLayout) rootView, body, cardViewFeatured,
                imageFeatured, itemFeedCoverImageFeatured, itemFeedDateFeatured,
                itemFeedHeartFeatured, itemFeedTitleFeatured, itemFeedTypeFeatured,
                itemTagsFeatured, itemTagsLayoutFeatured, ll1, ll2, llEventDates, llJobDate,
                tvEventDate, tvEventDatesMore, tvGroup, tvJobDate);
        }
        // Turns the numeric id left by the failed lookup into its resource name, so the log shows
        // a name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        // Callers get null instead of an exception on a missing id, so they must check the result
        // before using any field.
        return null;
    }
}
