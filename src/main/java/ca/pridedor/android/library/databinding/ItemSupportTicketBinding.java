/*
 * Binds the item_support_ticket layout's views to typed fields on a LinearLayout root: a chevron,
 * a card, three text views for date, description and status, a HorizontalTagView for the type, and
 * an inner LinearLayout. The inflate methods inflate the layout and pass the root to bind, which
 * callers may also call directly on an existing root. bind checks the seven children one by one in
 * a fixed order. A single missing child makes it log that child's resource name and return null.
 * It builds the binding only when all seven are present.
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

public final class ItemSupportTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final CardView itemSupportTicket;

  @NonNull
  public final TextView itemSupportTicketDate;

  @NonNull
  public final TextView itemSupportTicketDescription;

  @NonNull
  public final TextView itemSupportTicketStatus;

  @NonNull
  public final HorizontalTagView itemSupportTicketType;

  @NonNull
  public final LinearLayout ll1;

  private ItemSupportTicketBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevron,
      @NonNull CardView itemSupportTicket, @NonNull TextView itemSupportTicketDate,
      @NonNull TextView itemSupportTicketDescription, @NonNull TextView itemSupportTicketStatus,
      @NonNull HorizontalTagView itemSupportTicketType, @NonNull LinearLayout ll1) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.itemSupportTicket = itemSupportTicket;
    this.itemSupportTicketDate = itemSupportTicketDate;
    this.itemSupportTicketDescription = itemSupportTicketDescription;
    this.itemSupportTicketStatus = itemSupportTicketStatus;
    this.itemSupportTicketType = itemSupportTicketType;
    this.ll1 = ll1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload inflates with no parent, so the view gets no parent-derived
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. addView attaches the view below when
    // attachToParent is true, and in that case the parent must not be null.
    View root = inflater.inflate(R.layout.item_support_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportTicketBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view through the labeled break, with id holding that
    // view's ID. For example, if item_support_ticket_status is absent, the type and ll_1 lookups
    // are skipped and the log names item_support_ticket_status.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.item_support_ticket;
      CardView itemSupportTicket = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportTicket == null) {
        break missingId;
      }

      id = R.id.item_support_ticket_date;
      TextView itemSupportTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportTicketDate == null) {
        break missingId;
      }

      id = R.id.item_support_ticket_description;
      TextView itemSupportTicketDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportTicketDescription == null) {
        break missingId;
      }

      id = R.id.item_support_ticket_status;
      TextView itemSupportTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportTicketStatus == null) {
        break missingId;
      }

      // The type view is a HorizontalTagView, so the view with this ID in the layout must be of
      // that class for the typed lookup to yield it.
      id = R.id.item_support_ticket_type;
      HorizontalTagView itemSupportTicketType = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportTicketType == null) {
        break missingId;
      }

      // ll_1 is the last lookup, so it is only reached after the six views before it were all
      // found.
      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root is cast to LinearLayout, the root type this binding
      // stores.
      return new ItemSupportTicketBinding((LinearLayout) rootView, chevron, itemSupportTicket,
          itemSupportTicketDate, itemSupportTicketDescription, itemSupportTicketStatus,
          itemSupportTicketType, ll1);
    }
    // The failed ID is turned into its resource name so the log message points at the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
