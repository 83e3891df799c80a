/*
 * Binds the item_ticket_detail layout, a LinearLayout root holding a HorizontalTagView and three
 * TextViews. inflate creates the tree from R.layout.item_ticket_detail and passes it to bind. bind
 * resolves the four children by ID in order and constructs the binding only if every one exists. A
 * missing child makes bind log its resource name through handleMissingId and return null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.HorizontalTagView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A ViewBinding for the item_ticket_detail layout.
 */
public final class ItemTicketDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind obtains it by casting the view it was given, so that view must be
     * a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HorizontalTagView htvDetailType;

    @NonNull
    public final TextView tvDetailDate;

    @NonNull
    public final TextView tvDetailDescription;

    @NonNull
    public final TextView tvDetailStatus;

    private ItemTicketDetailBinding(@NonNull LinearLayout rootView,
            @NonNull HorizontalTagView htvDetailType, @NonNull TextView tvDetailDate,
            @NonNull TextView tvDetailDescription, @NonNull TextView tvDetailStatus) {
        this.rootView = rootView;
        this.htvDetailType = htvDetailType;
        this.tvDetailDate = tvDetailDate;
        this.tvDetailDescription = tvDetailDescription;
        this.tvDetailStatus = tvDetailStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate ItemTicketDetailBinding from the given LayoutInflater.
     */
    public static ItemTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, which yields a detached root without
        // layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate ItemTicketDetailBinding from the given LayoutInflater.
     */
    public static ItemTicketDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // The parent is used only for layout parameters here. With attachToRoot true the view is
        // added to root afterward, so root must then be non-null.
        View view = inflater.inflate(R.layout.item_ticket_detail, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind ItemTicketDetailBinding to an already-inflated View.
     */
    public static ItemTicketDetailBinding bind(@NonNull View view) {
        // The first null lookup returns at once, so later children are never checked; for example,
        // if htv_detail_type is missing, the status view is never looked up.
        HorizontalTagView htvDetailType = ViewBindings.findChildViewById(view, R.id.htv_detail_type);
        if (htvDetailType == null) {
            return handleMissingId(view, R.id.htv_detail_type);
        }

        TextView tvDetailDate = ViewBindings.findChildViewById(view, R.id.tv_detail_date);
        if (tvDetailDate == null) {
            return handleMissingId(view, R.id.tv_detail_date);
        }

        TextView tvDetailDescription = ViewBindings.findChildViewById(view, R.id.tv_detail_description);
        if (tvDetailDescription == null) {
            return handleMissingId(view, R.id.tv_detail_description);
        }

        TextView tvDetailStatus = ViewBindings.findChildViewById(view, R.id.tv_detail_status);
        if (tvDetailStatus == null) {
            return handleMissingId(view, R.id.tv_detail_status);
        }

        // The cast to LinearLayout happens only after every child has been found, so a wrong root
        // type surfaces last, as a ClassCastException.
        return new ItemTicketDetailBinding((LinearLayout) view, htvDetailType, tvDetailDate,
            tvDetailDescription, tvDetailStatus);
    }

    /**
     * Reports a required child view that is missing from the layout.
     */
    private static ItemTicketDetailBinding handleMissingId(@NonNull View view,
            @IdRes int missingId) {
        // Builds the message from the ID's full resource name, then returns null, which bind
        // passes straight back to its caller.
        ErrorLog.e("Missing required view with ID: "
                + view.getResources().getResourceName(missingId));
        return null;
    }
}
