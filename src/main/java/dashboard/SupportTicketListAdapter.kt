/*
 * Lists support tickets in a paged RecyclerView: ticket rows, a placeholder when there are none,
 * and a footer that shows either a loading spinner or an end-of-feed message. isLoading,
 * isEndOfFeed and hidden are set from outside and decide the results of getItemCount and
 * getItemViewType. Those two methods agree that the footer sits at index tickets.size. Each ticket
 * row shows its status, a tag list of its type and total comment count, its message and its
 * creation date; countComments walks the comment tree to get the count.
 */
package dashboard

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SupportTicketsListener
import ca.pridedor.android.library.databinding.ItemDashboardEmptyBinding
import ca.pridedor.android.library.databinding.ItemDashboardEndlessBinding
import ca.pridedor.android.library.databinding.ItemSupportTicketBinding
import ca.pridedor.android.library.models.SupportTicket
import ca.pridedor.android.library.models.SupportTicketComment
import ca.pridedor.android.ochapowace.R
import util.ErrorLog
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SupportTicketListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
	var isLoading = false
	var isEndOfFeed = false
	/**
	 * When true, the list reports no rows at all, and this check comes before every other state.
	 */
	var hidden = false

	@JvmField var listener: SupportTicketsListener? = null

	@JvmField val tickets = ArrayList<SupportTicket>()

	init
	{
		setHasStableIds(true)
	}

	override fun getItemCount(): Int
	{
		if (hidden)
			return 0

		if (tickets.isEmpty())
			return 1

		// The footer appears only while loading or once the feed has ended. For example, 5 tickets
		// with isLoading set give 6 rows, with the footer at index 5.
		if (!isLoading && !isEndOfFeed)
			return tickets.size

		return tickets.size + 1
	}

	override fun getItemId(index: Int): Long
	{
		return when (getItemViewType(index))
		{
			1 -> // TicketViewHolder
			{
				// Removes the hyphens, keeps the first 15 characters and parses them as base 16,
				// which always fits in a positive Long. Ids that are shorter than that or not hex
				// make subSequence or toLong throw.
				val id = tickets[index].id.replace("-", "").subSequence(0, 15).toString()
				id.toLong(16)
			}
			// The placeholder and the footer use the fixed ids 2 and 3.
			2 -> 2 // EmptyViewHolder
			3 -> 3 // EndlessLoadingViewHolder
			else -> -1
		}
	}

	override fun getItemViewType(index: Int): Int
	{
		if (tickets.isEmpty())
		{
			return 2
		}

		// && binds tighter than ||, so this means (loading and the last index) or (end of feed and
		// the last index).
		if (isLoading && index == tickets.size || isEndOfFeed && index == tickets.size)
		{
			return 3
		}

		return 1
	}

	inner class TicketViewHolder(binding: ItemSupportTicketBinding) : RecyclerView.ViewHolder(binding.root)
	{
		val statusView = binding.itemSupportTicketStatus
		val typeView = binding.itemSupportTicketType
		val descriptionView = binding.itemSupportTicketDescription
		val dateView = binding.itemSupportTicketDate
		/**
		 * Gives the click listeners access to the adapter, since they are built with only the
		 * holder and a number.
		 */
		@JvmField val adapter = this@SupportTicketListAdapter

		init
		{
			// Two listeners, told apart by the second argument: 0 for taps on the whole row and 1
			// for taps on the type tags view.
			ViewUtils.setClickListener(SupportTicketClickListener(this, 0), binding.root)
			ViewUtils.setClickListener(SupportTicketClickListener(this, 1), typeView)
		}
	}

	private class EmptyViewHolder(binding: ItemDashboardEmptyBinding) : RecyclerView.ViewHolder(binding.root)
	{
		val messageView = binding.itemFeedEmpty
	}

	private class EndlessLoadingViewHolder(binding: ItemDashboardEndlessBinding) :
		RecyclerView.ViewHolder(binding.root)
	{
		val loadingLayout = binding.llLoading
		val endFeedLayout = binding.llEndFeed
		val endFeedText = binding.tvEndFeed
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
	{
		when (holder)
		{
			is TicketViewHolder ->
			{
				val item = tickets[position]

				// Counts all comments and their replies.
				val comments = countComments(item)
				// Only a count of exactly one uses the singular string; 0 and every count above 1
				// use the plural one.
				val string = if (comments == 1)
					context.getString(R.string.label_comment_count, comments)
				else
					context.getString(R.string.label_comment_count_plural, comments)

				holder.statusView.text = ViewUtils.formatLabel(item.status)
				holder.typeView.setTags(arrayListOf(ViewUtils.formatLabel(item.type), string))
				holder.descriptionView.text = item.message

				val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA).apply { timeZone = TimeZone.getTimeZone("UTC") }
				val parsedDate = try
				{
					format.parse(item.timestamp) ?: Date()
				}
				catch (e: Exception)
				{
					Date()
				}
				val date = SimpleDateFormat("MMM d, y", Locale.CANADA).format(parsedDate)
				holder.dateView.text = context.getString(R.string.label_support_ticket_created_date, date)
			}

			is EmptyViewHolder -> holder.messageView.text = context.getString(R.string.empty_support_tickets)

			is EndlessLoadingViewHolder ->
			{
				// If both isLoading and isEndOfFeed are true, the spinner shows; the end-of-feed
				// text shows only when loading has stopped.
				if (isLoading)
				{
					holder.loadingLayout.visibility = View.VISIBLE
					holder.endFeedLayout.visibility = View.GONE
				}
				else
				{
					holder.loadingLayout.visibility = View.GONE
					holder.endFeedLayout.visibility = View.VISIBLE
					holder.endFeedText.text = context.getString(R.string.empty_infinite_scroll_support_tickets)
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
	{
		return when (viewType)
		{
			1 ->
			{
				val binding = ItemSupportTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				TicketViewHolder(binding)
			}
			2 ->
			{
				val binding = ItemDashboardEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				EmptyViewHolder(binding)
			}
			3 ->
			{
				val binding = ItemDashboardEndlessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				EndlessLoadingViewHolder(binding)
			}
			else ->
			{
				ErrorLog.fail("Unknown View Type '$viewType'")
			}
		}
	}

	companion object
	{
		// Counts all comments and all of their replies (recursive).
		fun countComments(parcelable: Parcelable): Int = when (parcelable)
		{
			is SupportTicket ->
			{
				// For example, a ticket with 2 comments, where the first has 3 replies and one of
				// those has 1 reply, counts 2 + 3 + 1 = 6.
				var count = parcelable.comments.size
				for (comment in parcelable.comments)
				{
					count += countComments(comment)
				}

				count
			}
			is SupportTicketComment ->
			{
				var count = parcelable.replies.size
				for (reply in parcelable.replies)
				{
					count += countComments(reply)
				}

				count
			}
			else -> 0
		}
	}
}
