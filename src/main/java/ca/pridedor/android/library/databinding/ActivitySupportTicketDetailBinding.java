/*
 * Gives typed access to the views of the activity_support_ticket_detail layout: a card, a text
 * input, a counter view, a send image, a swipe-to-refresh container, a list and a custom toolbar.
 * inflate builds the tree and always routes it through bind. bind resolves seven child views by ID
 * in a fixed order and passes them, with the ConstraintLayout root, to the private constructor. A
 * missing view ends the lookups early; its resource name is logged through ErrorLog and null is
 * returned to the caller of bind or inflate.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.EditTextCounter;
import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivitySupportTicketDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvSupportTicket;

  @NonNull
  public final EditText etSupportTicket;

  @NonNull
  public final RecyclerView rvSupportTicket;

  @NonNull
  public final SwipeRefreshLayout srlSupportTicket;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditTextCounter tvCounter;

  /**
   * Typed as ImageView, so the view with ID tv_support_ticket_send must be an ImageView or a
   * subclass for the assignment in bind to hold.
   */
  @NonNull
  public final ImageView tvSupportTicketSend;

  private ActivitySupportTicketDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvSupportTicket, @NonNull EditText etSupportTicket,
      @NonNull RecyclerView rvSupportTicket, @NonNull SwipeRefreshLayout srlSupportTicket,
      @NonNull Toolbar toolbar, @NonNull EditTextCounter tvCounter,
      @NonNull ImageView tvSupportTicketSend) {
    this.rootView = rootView;
    this.cvSupportTicket = cvSupportTicket;
    this.etSupportTicket = etSupportTicket;
    this.rvSupportTicket = rvSupportTicket;
    this.srlSupportTicket = srlSupportTicket;
    this.toolbar = toolbar;
    this.tvCounter = tvCounter;
    this.tvSupportTicketSend = tvSupportTicketSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters, and attaching is left to the addView call below,
    // so inflate returns the layout root itself.
    View root = inflater.inflate(R.layout.activity_support_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportTicketDetailBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.cv_support_ticket;
      CardView cvSupportTicket = ViewBindings.findChildViewById(rootView, id);
      if (cvSupportTicket == null) {
        break missingId;
      }

      id = R.id.et_support_ticket;
      EditText etSupportTicket = ViewBindings.findChildViewById(rootView, id);
      if (etSupportTicket == null) {
        break missingId;
      }

      id = R.id.rv_support_ticket;
      RecyclerView rvSupportTicket = ViewBindings.findChildViewById(rootView, id);
      if (rvSupportTicket == null) {
        break missingId;
      }

      id = R.id.srl_support_ticket;
      SwipeRefreshLayout srlSupportTicket = ViewBindings.findChildViewById(rootView, id);
      if (srlSupportTicket == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The view with ID tv_counter must be an EditTextCounter for this assignment to hold.
      id = R.id.tv_counter;
      EditTextCounter tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_support_ticket_send;
      ImageView tvSupportTicketSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportTicketSend == null) {
        break missingId;
      }

      return new ActivitySupportTicketDetailBinding((ConstraintLayout) rootView, cvSupportTicket,
          etSupportTicket, rvSupportTicket, srlSupportTicket, toolbar, tvCounter,
          tvSupportTicketSend);
    }
    // Reached only through a break; converts the failing numeric ID into its resource name for the
    // log.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
