/*
 * Wraps the item_dashboard_pinned_single layout, keeping its seventeen named children, among them
 * a RecyclerView, in final fields next to the LinearLayout root. The inflate overloads create the
 * root without attaching, add it to the parent only on request and finish in bind. bind looks the
 * ids up in constructor order and builds the binding when each one resolves. Otherwise it logs the
 * first absent id's name and returns null. Several ids here match ids in the other pinned binding
 * but are expected with different view classes, so each layout must match its own binding.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemDashboardPinnedSingleBinding implements ViewBinding {
    /**
     * Root handed to bind and cast to LinearLayout there; getRoot returns it as is.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView body;
    @NonNull
    public final CardView cardViewPinned;
    @NonNull
    public final CardView imagePinned;
    @NonNull
    public final ImageView itemFeedCoverImagePinned;
    /**
     * Expected as an ImageButton here, while the other pinned binding reads the same id as an
     * ImageView. A layout with a plain ImageView at this id makes bind throw ClassCastException.
     */
    @NonNull
    public final ImageButton itemFeedHeartPinned;
    @NonNull
    public final TextView itemFeedTitlePinned;
    @NonNull
    public final TextView itemFeedTypePinned;
    /**
     * Read as a LinearLayout in this binding, whereas the other pinned binding expects a
     * HorizontalTagView at item_tags_pinned. The view at this id must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout itemTagsPinned;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout llEventDates;
    @NonNull
    public final LinearLayout llJobDate;
    /**
     * Looked up from recycler_view_tags_pinned, an id the other pinned layout bindings never look
     * up.
     */
    @NonNull
    public final RecyclerView recyclerViewTagsPinned;
    @NonNull
    public final TextView tvEventDate;
    @NonNull
    public final TextView tvEventDatesMore;
    @NonNull
    public final TextView tvGroup;
    @NonNull
    public final TextView tvJobDate;

    /**
     * Private, so every instance comes from bind, which has checked all seventeen children against
     * null first.
     */
    private ItemDashboardPinnedSingleBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView body,
        @NonNull CardView cardViewPinned,
        @NonNull CardView imagePinned,
        @NonNull ImageView itemFeedCoverImagePinned,
        @NonNull ImageButton itemFeedHeartPinned,
        @NonNull TextView itemFeedTitlePinned,
        @NonNull TextView itemFeedTypePinned,
        @NonNull LinearLayout itemTagsPinned,
        @NonNull LinearLayout ll1,
        @NonNull LinearLayout ll2,
        @NonNull LinearLayout llEventDates,
        @NonNull LinearLayout llJobDate,
        @NonNull RecyclerView recyclerViewTagsPinned,
        @NonNull TextView tvEventDate,
        @NonNull TextView tvEventDatesMore,
        @NonNull TextView tvGroup,
        @NonNull TextView tvJobDate
    ) {
        this.rootView = rootView;
        this.body = body;
        this.cardViewPinned = cardViewPinned;
        this.imagePinned = imagePinned;
        this.itemFeedCoverImagePinned = itemFeedCoverImagePinned;
        this.itemFeedHeartPinned = itemFeedHeartPinned;
        this.itemFeedTitlePinned = itemFeedTitlePinned;
        this.itemFeedTypePinned = itemFeedTypePinned;
        this.itemTagsPinned = itemTagsPinned;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.llEventDates = llEventDates;
        this.llJobDate = llJobDate;
        this.recyclerViewTagsPinned = recyclerViewTagsPinned;
        this.tvEventDate = tvEventDate;
        this.tvEventDatesMore = tvEventDatesMore;
        this.tvGroup = tvGroup;
        this.tvJobDate = tvJobDate;
    }

    /**
     * Returns the view inflated by inflate or passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attaching, so the root gets no container layout params and the caller
     * must attach it.
     */
    @NonNull
    public static ItemDashboardPinnedSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardPinnedSingleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets LayoutInflater size the root's layout params for
        // that parent. The addView below attaches it only on request and needs parent non-null
        // then.
        View root = inflater.inflate(R.layout.item_dashboard_pinned_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // May return null when bind finds a required id missing.
        return bind(root);
    }

    /**
     * Each found view is assigned to a fixed class, so a matching id with the wrong class throws
     * ClassCastException instead of reaching the logging path.
     */
    @NonNull
    public static ItemDashboardPinnedSingleBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // Breaking out of this block jumps past the constructor call, and id still holds the
        // lookup that just failed. Example: with body, card_view_pinned and image_pinned present
        // but item_feed_cover_image_pinned absent, id ends as R.id.item_feed_cover_image_pinned
        // and the remaining thirteen ids are not searched.
        missingId: {
            // id is assigned before each search, so the value left at a break is always the one
            // that was not found.
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.card_view_pinned;
            CardView cardViewPinned = ViewBindings.findChildViewById(rootView, id);
            if (cardViewPinned == null) {
                break missingId;
            }

            id = R.id.image_pinned;
            CardView imagePinned = ViewBindings.findChildViewById(rootView, id);
            if (imagePinned == null) {
                break missingId;
            }

            id = R.id.item_feed_cover_image_pinned;
            ImageView itemFeedCoverImagePinned = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedCoverImagePinned == null) {
                break missingId;
            }

            id = R.id.item_feed_heart_pinned;
            ImageButton itemFeedHeartPinned = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedHeartPinned == null) {
                break missingId;
            }

            id = R.id.item_feed_title_pinned;
            TextView itemFeedTitlePinned = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedTitlePinned == null) {
                break missingId;
            }

            id = R.id.item_feed_type_pinned;
            TextView itemFeedTypePinned = ViewBindings.findChildViewById(rootView, id);
            if (itemFeedTypePinned == null) {
                break missingId;
            }

            id = R.id.item_tags_pinned;
            LinearLayout itemTagsPinned = ViewBindings.findChildViewById(rootView, id);
            if (itemTagsPinned == null) {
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

            // Sits between ll_job_date and tv_event_date, matching where recyclerViewTagsPinned
            // falls in the constructor's parameters.
            id = R.id.recycler_view_tags_pinned;
            RecyclerView recyclerViewTagsPinned = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTagsPinned == null) {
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

            // Reached only when all seventeen lookups succeeded. The argument order must follow
            // the constructor's, since several arguments share the same class and would not be
            // caught if swapped.
            return new ItemDashboardPinnedSingleBinding((LinearLayout) rootView, body,
                cardViewPinned, imagePinned, itemFeedCoverImagePinned, itemFeedHeartPinned,
                itemFeedTitlePinned, itemFeedTypePinned, itemTagsPinned, ll1, ll2, llEventDates,
                llJobDate, recyclerViewTagsPinned, tvEventDate, tvEventDatesMore, tvGroup,
                tvJobDate);
        }
        // Converts the id from the failed lookup into its resource name for the log message.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        // Null means the layout lacks one of the expected ids, so callers must check before
        // touching any field.
        return null;
    }
}
