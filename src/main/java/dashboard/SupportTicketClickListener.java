/*
 * Handles clicks on a support-ticket row as a Kotlin Function1. From the clicked row's holder it
 * gets the current adapter position, takes the SupportTicket at that index in the adapter's
 * tickets list, and passes it to the adapter's SupportTicketsListener through openTicket. The kind
 * 0 branch and the default branch do the same, each returning Unit.
 */
package dashboard;

import app.ui.callbacks.SupportTicketsListener;
import ca.pridedor.android.library.models.SupportTicket;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class SupportTicketClickListener implements kotlin.jvm.functions.Function1 {
    @NotNull
    public final SupportTicketListAdapter.TicketViewHolder holder;

    /**
     * Picks a branch in invoke; all values open the ticket the same way.
     */
    public final int kind;

    public SupportTicketClickListener(SupportTicketListAdapter.TicketViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public final Object invoke(Object it) {
        Unit unit = Unit.INSTANCE;
        SupportTicketListAdapter.TicketViewHolder holder = this.holder;
        switch (this.kind) {
            case 0:
                SupportTicketListAdapter.TicketViewHolder clickedHolder = (SupportTicketListAdapter.TicketViewHolder)holder;
                SupportTicketListAdapter adapter = ((SupportTicketListAdapter.TicketViewHolder)holder).adapter;
                // Only a null check on the clicked view.
                it.getClass();
                // -1 (RecyclerView.NO_POSITION) means the holder is not bound to a position. The
                // click is ignored then, and also when no listener is set.
                int pos = clickedHolder.getBindingAdapterPosition();
                if (pos != -1 && adapter.listener != null) {
                    // Reading the list at click time keeps the ticket right if rows moved after
                    // binding.
                    Object element = adapter.tickets.get(pos);
                    element.getClass();
                    SupportTicket item = (SupportTicket)element;
                    SupportTicketsListener listener = adapter.listener;
                    listener.openTicket(item);
                }

                return (Object)unit;
            default:
                SupportTicketListAdapter.TicketViewHolder clickedHolder2 = (SupportTicketListAdapter.TicketViewHolder)holder;
                SupportTicketListAdapter adapter2 = ((SupportTicketListAdapter.TicketViewHolder)holder).adapter;
                it.getClass();
                int position = clickedHolder2.getBindingAdapterPosition();
                if (position != -1) {
                    int pos2 = position;
                    if (adapter2.listener != null) {
                        Object element2 = adapter2.tickets.get(pos2);
                        element2.getClass();
                        SupportTicket item2 = (SupportTicket)element2;
                        SupportTicketsListener listener2 = adapter2.listener;
                        listener2.openTicket(item2);
                    }
                }

                return (Object)unit;
        }
    }
}
