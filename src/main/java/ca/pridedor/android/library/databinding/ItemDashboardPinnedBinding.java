/*
 * Wraps the item_dashboard_pinned layout so its eight named children, including a
 * HorizontalTagView, are held in final fields beside the LinearLayout root. inflate produces a
 * detached root, adds it to the parent only when asked, then calls bind. bind checks the children
 * in the order of the constructor's parameters. It either builds the binding or, at the first
 * absent id, logs that id's name and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.HorizontalTagView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemDashboardPinnedBinding implements ViewBinding {
    /**
     * Root passed to bind after a cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CardView cardViewPinned;
    @NonNull
    public final CardView imagePinned;
    @NonNull
    public final ImageView itemFeedCoverImagePinned;
    /**
     * Typed as ImageView here, so any ImageView class at this id is accepted. The single-item
     * binding expects an ImageButton at the same id.
     */
    @NonNull
    public final ImageView itemFeedHeartPinned;
    @NonNull
    public final TextView itemFeedTitlePinned;
    @NonNull
    public final TextView itemFeedTypePinned;
    /**
     * The lookup in bind assigns this custom view class, so the layout must place a
     * HorizontalTagView at item_tags_pinned, or the assignment throws ClassCastException.
     */
    @NonNull
    public final HorizontalTagView itemTagsPinned;
    @NonNull
    public final LinearLayout ll1;

    /**
     * Private, so only bind can create an instance, and it does so after checking each argument
     * against null.
     */
    private ItemDashboardPinnedBinding(
        @NonNull LinearLayout rootView,
        @NonNull CardView cardViewPinned,
        @NonNull CardView imagePinned,
        @NonNull ImageView itemFeedCoverImagePinned,
        @NonNull ImageView itemFeedHeartPinned,
        @NonNull TextView itemFeedTitlePinned,
        @NonNull TextView itemFeedTypePinned,
        @NonNull HorizontalTagView itemTagsPinned,
        @NonNull LinearLayout ll1
    ) {
        this.rootView = rootView;
        this.cardViewPinned = cardViewPinned;
        this.imagePinned = imagePinned;
        this.itemFeedCoverImagePinned = itemFeedCoverImagePinned;
        this.itemFeedHeartPinned = itemFeedHeartPinned;
        this.itemFeedTitlePinned = itemFeedTitlePinned;
        this.itemFeedTypePinned = itemFeedTypePinned;
        this.itemTagsPinned = itemTagsPinned;
        this.ll1 = ll1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching. The root then carries no
     * container layout params.
     */
    @NonNull
    public static ItemDashboardPinnedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardPinnedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that fit the
        // parent. The optional addView below then does the attaching, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.item_dashboard_pinned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view with the matching id but a different class makes the assignment throw
     * ClassCastException rather than break out to the logging path.
     */
    @NonNull
    public static ItemDashboardPinnedBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // Leaving this block by break goes to the error path with id naming the failed lookup. For
        // example, a missing item_tags_pinned leaves id at that value, and ll_1 is never looked
        // up.
        missingId: {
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
            ImageView itemFeedHeartPinned = ViewBindings.findChildViewById(rootView, id);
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
            HorizontalTagView itemTagsPinned = ViewBindings.findChildViewById(rootView, id);
            if (itemTagsPinned == null) {
                break missingId;
            }

            id = R.id.ll_1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            // Only reached after all eight checks pass, so none of the arguments is null.
            return new ItemDashboardPinnedBinding((LinearLayout) rootView, cardViewPinned,
                imagePinned, itemFeedCoverImagePinned, itemFeedHeartPinned, itemFeedTitlePinned,
                itemFeedTypePinned, itemTagsPinned, ll1);
        }
        // Uses the id that caused the break to build a readable name for the log line.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLog.e("Missing required view with ID: ".concat(missingId));
        // A null result means the layout and this class disagree on an id, so callers must test
        // for it.
        return null;
    }
}
