package app.ui.callbacks

import ca.pridedor.android.library.models.SupportTicket
import ca.pridedor.android.library.viewControllers.SupportTicketsActivity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Parses one page of support tickets and hands the list on to SupportTicketsActivity.
 * On a parse error it stops the refresh indicator and drops the page.
 */
class TicketPageLoader(val tickets: ArrayList<SupportTicket>, val activity: SupportTicketsActivity, val page: Int, val count: Int) : (Any?) -> Any {

    override fun invoke(obj: Any?): Any {
        val jsonObj = obj as JsonObject
        val lifecycleScope2 = SupportTicketsActivity.DEFAULT_PAGE
        // A missing "tickets" array counts as an empty page, which is still shown and still moves
        // the page on.
        val jsonArray = jsonObj.getAsJsonArray("tickets") ?: JsonArray()
        val ticketList = tickets
        val ticketsActivity = activity
        val currentPage = page
        for (jsonElement in jsonArray) {
            try {
                // Tickets are added to the shared list in place. If a later element fails, the
                // earlier ones stay in it, but showTickets is not called.
                ticketList.add(Gson().fromJson(jsonElement, SupportTicket::class.java))
            } catch (e: Exception) {
                ticketsActivity.swipeRefresh.isRefreshing = false
                return Unit
            }
        }
        // The next page number is passed as page + 1.
        ticketsActivity.showTickets(ticketList, currentPage + 1, count)
        return Unit
    }
}
