/*
 * Holds typed references to the views of the item_ticket_comment layout so callers can reach each
 * child without repeating lookups. The two inflate overloads create the view tree from
 * R.layout.item_ticket_comment and pass it to bind. bind looks up each required child by ID and
 * builds the instance only when all of them are found. If a child is missing, bind stops at the
 * first gap, passes that child's resource name to ErrorLog.e through handleMissingId, and returns
 * null, so inflate and bind both yield null in that case.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A ViewBinding for the item_ticket_comment layout.
 */
public final class ItemTicketCommentBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot. It is the same object as commentRoot,
     * because bind passes the one view for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root view itself rather than to a child found by lookup. bind casts the
     * inflated view into it, so it is non-null whenever a binding exists.
     */
    @NonNull
    public final ConstraintLayout commentRoot;

    @NonNull
    public final View indent;

    @NonNull
    public final FrameLayout llBars;

    @NonNull
    public final LinearLayout llSeparator;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvReply;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final View vDot;

    @NonNull
    public final View vSeparator;

    private ItemTicketCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout commentRoot, @NonNull View indent,
            @NonNull FrameLayout llBars, @NonNull LinearLayout llSeparator,
            @NonNull TextView tvComment, @NonNull TextView tvDate, @NonNull TextView tvReply,
            @NonNull TextView tvUser, @NonNull View vDot, @NonNull View vSeparator) {
        this.rootView = rootView;
        this.commentRoot = commentRoot;
        this.indent = indent;
        this.llBars = llBars;
        this.llSeparator = llSeparator;
        this.tvComment = tvComment;
        this.tvDate = tvDate;
        this.tvReply = tvReply;
        this.tvUser = tvUser;
        this.vDot = vDot;
        this.vSeparator = vSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate ItemTicketCommentBinding from the given LayoutInflater.
     */
    public static ItemTicketCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate ItemTicketCommentBinding from the given LayoutInflater.
     */
    public static ItemTicketCommentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false still lets a non-null root supply layout parameters
        // for the new view, and attaching is done separately below. When attachToRoot is true,
        // root must be non-null because addView is called on it.
        View view = inflater.inflate(R.layout.item_ticket_comment, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind ItemTicketCommentBinding to an already-inflated View.
     */
    public static ItemTicketCommentBinding bind(@NonNull View view) {
        // The view passed in must itself be a ConstraintLayout, or this cast throws
        // ClassCastException before any child lookup.
        ConstraintLayout commentRoot = (ConstraintLayout) view;
        // Children are looked up in a fixed order and the first missing one ends the method. For
        // example, if both tv_date and tv_user are absent, only tv_date is reported, since its
        // check comes first.
        View indent = ViewBindings.findChildViewById(view, R.id.indent);
        if (indent == null) {
            return handleMissingId(view, R.id.indent);
        }

        FrameLayout llBars = ViewBindings.findChildViewById(view, R.id.ll_bars);
        if (llBars == null) {
            return handleMissingId(view, R.id.ll_bars);
        }

        LinearLayout llSeparator = ViewBindings.findChildViewById(view, R.id.ll_separator);
        if (llSeparator == null) {
            return handleMissingId(view, R.id.ll_separator);
        }

        TextView tvComment = ViewBindings.findChildViewById(view, R.id.tv_comment);
        if (tvComment == null) {
            return handleMissingId(view, R.id.tv_comment);
        }

        TextView tvDate = ViewBindings.findChildViewById(view, R.id.tv_date);
        if (tvDate == null) {
            return handleMissingId(view, R.id.tv_date);
        }

        TextView tvReply = ViewBindings.findChildViewById(view, R.id.tv_reply);
        if (tvReply == null) {
            return handleMissingId(view, R.id.tv_reply);
        }

        TextView tvUser = ViewBindings.findChildViewById(view, R.id.tv_user);
        if (tvUser == null) {
            return handleMissingId(view, R.id.tv_user);
        }

        View vDot = ViewBindings.findChildViewById(view, R.id.v_dot);
        if (vDot == null) {
            return handleMissingId(view, R.id.v_dot);
        }

        View vSeparator = ViewBindings.findChildViewById(view, R.id.v_separator);
        if (vSeparator == null) {
            return handleMissingId(view, R.id.v_separator);
        }

        // Reached only after all nine lookups have succeeded. The view is cast again here to serve
        // as the private root.
        return new ItemTicketCommentBinding((ConstraintLayout) view, commentRoot, indent, llBars,
            llSeparator, tvComment, tvDate, tvReply, tvUser, vDot, vSeparator);
    }

    /**
     * Reports a required child view that is missing from the layout.
     */
    private static ItemTicketCommentBinding handleMissingId(@NonNull View view,
            @IdRes int missingId) {
        // getResourceName turns the integer ID into its full package:type/name form, so the logged
        // message names the view. The null below then becomes bind's result.
        ErrorLog.e("Missing required view with ID: "
                + view.getResources().getResourceName(missingId));
        return null;
    }
}
