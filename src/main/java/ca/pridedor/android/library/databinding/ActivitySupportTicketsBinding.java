/*
 * Wraps the activity_support_tickets layout with direct references to its list, its
 * swipe-to-refresh container and its custom toolbar, under a ConstraintLayout root. Callers get an
 * instance from either inflate overload, or from bind on an existing view. bind checks all three
 * children and, when one is absent, logs it and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivitySupportTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSupportTickets;

  @NonNull
  public final SwipeRefreshLayout srlSupportTickets;

  @NonNull
  public final Toolbar supportTicketsToolbar;

  /**
   * Reachable only from bind, so every stored reference comes from the same view tree.
   */
  private ActivitySupportTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSupportTickets, @NonNull SwipeRefreshLayout srlSupportTickets,
      @NonNull Toolbar supportTicketsToolbar) {
    this.rootView = rootView;
    this.rvSupportTickets = rvSupportTickets;
    this.srlSupportTickets = srlSupportTickets;
    this.supportTicketsToolbar = supportTicketsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is handed to bind; parent only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_support_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order rv_support_tickets, srl_support_tickets,
      // support_tickets_toolbar, and the chain stops at the first null.
      id = R.id.rv_support_tickets;
      RecyclerView rvSupportTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvSupportTickets == null) {
        break missingId;
      }

      id = R.id.srl_support_tickets;
      SwipeRefreshLayout srlSupportTickets = ViewBindings.findChildViewById(rootView, id);
      if (srlSupportTickets == null) {
        break missingId;
      }

      id = R.id.support_tickets_toolbar;
      Toolbar supportTicketsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (supportTicketsToolbar == null) {
        break missingId;
      }

      return new ActivitySupportTicketsBinding((ConstraintLayout) rootView, rvSupportTickets,
          srlSupportTickets, supportTicketsToolbar);
    }
    // id still holds the ID of the failed lookup here, so the logged name shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
