/*
 * Shows one support ticket in a RecyclerView: a header row with its status, type, message and
 * creation date, then its comments as a flattened thread, or a placeholder row when there are
 * none. Adapter positions are one ahead of indexes into items because the header always sits at
 * position 0. The nesting depth stored with each comment drives the indent width, the vertical
 * guide bars and the separators. selectedId highlights one comment, and the ticket's status
 * decides whether reply links are shown.
 */
package dashboard

import android.content.Context
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.database.forms.FeedActionHandler
import app.ui.callbacks.SupportTicketDetailHandler
import ca.pridedor.android.library.databinding.ItemDashboardEmptyBinding
import ca.pridedor.android.library.databinding.ItemTicketCommentBinding
import ca.pridedor.android.library.databinding.ItemTicketDetailBinding
import ca.pridedor.android.library.models.SupportTicket
import ca.pridedor.android.library.models.SupportTicketComment
import ca.pridedor.android.ochapowace.R
import util.ErrorLog
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SupportTicketDetailAdapter(val context: Context, var ticket: SupportTicket) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
	/**
	 * A lateinit property; reading it before it has been assigned throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var replyListener: SupportTicketDetailHandler

	// Each entry holds the nesting depth of a comment and the comment itself.
	val items = ArrayList<Pair<Int, SupportTicketComment>>()
	var selectedId: String? = null
	var pendingSelection: Int? = null

	init
	{
		// Stable ids let RecyclerView keep views matched to the same comments across data changes;
		// getItemId supplies them.
		setHasStableIds(true)
	}

	override fun getItemCount(): Int
	{
		if (items.isEmpty())
			// The header plus the placeholder row, which is why the count is 2 even with no
			// comments.
			return 2

		return items.size + 1
	}

	override fun getItemId(index: Int): Long
	{
		if (index == 0)
		{
			return 1
		}
		if (items.isEmpty())
		{
			return 3
		}

		val item = items[index - 1].second
		// Strips the hyphens and keeps the first 15 characters. Fifteen hex digits take at most 60
		// bits, so the parsed value always fits in a positive Long. The id needs at least 15
		// characters after stripping, and they must all be hex digits, or subSequence or toLong
		// throws.
		val id = item.id.replace("-", "").subSequence(0, 15).toString()

		return id.toLong(16)
	}

	override fun getItemViewType(index: Int): Int
	{
		// Position 0 is always the header (type 1). After it comes either the placeholder (type 3)
		// or the comment rows (type 2).
		if (index == 0)
			return 1
		else if (items.isEmpty())
			return 3

		return 2
	}

	private class TicketDetailViewHolder(binding: ItemTicketDetailBinding) : RecyclerView.ViewHolder(binding.root)
	{
		val statusView = binding.tvDetailStatus
		val dateView = binding.tvDetailDate
		val typeView = binding.htvDetailType
		val descriptionView = binding.tvDetailDescription
	}

	inner class CommentViewHolder(binding: ItemTicketCommentBinding) : RecyclerView.ViewHolder(binding.root)
	{
		val indentView = binding.indent
		val barsLayout = binding.llBars
		val userView = binding.tvUser
		val dateView = binding.tvDate
		val commentView = binding.tvComment
		val dotView = binding.vDot
		val replyView = binding.tvReply
		val separatorView = binding.vSeparator

		init
		{
			ViewUtils.setClickListener(FeedActionHandler(16, this, this@SupportTicketDetailAdapter), replyView)
		}
	}

	private inner class EmptyViewHolder(binding: ItemDashboardEmptyBinding) : RecyclerView.ViewHolder(binding.root)
	{
		init
		{
			binding.itemFeedEmpty.text = context.getString(R.string.empty_support_ticket_comments)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
	{
		when (holder)
		{
			is TicketDetailViewHolder ->
			{
				holder.statusView.text = ViewUtils.formatLabel(ticket.status)
				holder.typeView.setTags(arrayListOf(ViewUtils.formatLabel(ticket.type)))
				holder.descriptionView.text = ticket.message

				// Parses the UTC timestamp. A null result or any parse exception falls back to the
				// current time, so the header always shows a date.
				val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA).apply { timeZone = TimeZone.getTimeZone("UTC") }
				val parsedDate = try
				{
					format.parse(ticket.timestamp) ?: Date()
				}
				catch (e: Exception)
				{
					Date()
				}
				val date = SimpleDateFormat("MMMM dd, yyyy", Locale.CANADA).format(parsedDate)
				holder.dateView.text = context.getString(R.string.label_support_ticket_created_date, date)
			}

			is CommentViewHolder ->
			{
				// Subtracts one to skip the header row.
				val index = position - 1

				val info = items[index]
				val depth = info.first
				val comment = info.second

				val barsLayout = holder.barsLayout
				val indentView = holder.indentView
				val dotView = holder.dotView
				val separatorView = holder.separatorView
				val replyView = holder.replyView

				holder.commentView.text = comment.message.trim()
				holder.userView.text = comment.commenter.fullName

				// Uses the same UTC pattern as the header; a null parse result falls back to the
				// current time.
				val parsedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CANADA)
					.apply {
						timeZone = TimeZone.getTimeZone("UTC")
					}.parse(comment.timestamp) ?: Date()
				// Gives the time relative to now with abbreviated units. A minimum resolution of 0
				// lets very recent comments show seconds.
				val date = DateUtils.getRelativeTimeSpanString(
					parsedDate.time,
					System.currentTimeMillis(),
					0L,
					DateUtils.FORMAT_ABBREV_ALL
				)

				holder.dateView.text = date

				val isSelected = comment.id == selectedId
				val view = holder.itemView
				if (isSelected)
					// Recycled views keep their last tint, so both branches set it on every bind.
					view.background.setTint(context.getColor(R.color.colorArticleBackground))
				else
					view.background.setTint(context.getColor(R.color.colorMenuBackground))

				val isClosed = ticket.status == "CLOSED"
				if (isClosed)
					// INVISIBLE rather than GONE keeps the space of the reply link, so rows of
					// closed tickets keep the same layout.
					replyView.visibility = View.INVISIBLE
				else
					replyView.visibility = View.VISIBLE

				val isPoster = comment.commenter.role == "POSTER"
				if (isPoster)
					// Comments whose commenter role is "POSTER" get a primary-coloured dot; all
					// other roles get the accent colour.
					dotView.background.setTint(context.getColor(R.color.colorPrimary))
				else
					dotView.background.setTint(context.getColor(R.color.colorAccent))

				// Draws a separator above each top-level comment, except the first comment at
				// position 1, which sits directly under the header.
				if (depth == 0 && position != 1)
					separatorView.visibility = View.VISIBLE
				else
					separatorView.visibility = View.GONE

				val params = indentView.layoutParams
				// The indent is 20 dp per level, converted to pixels; for example, depth 3 gives
				// 60 dp.
				params.width = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					(depth * 20).toFloat(),
					context.resources.displayMetrics
				).toInt()
				indentView.layoutParams = params

				// One vertical bar per nesting level.
				barsLayout.removeAllViews()
				// removeAllViews first drops the bars left over from a recycled row. For depth 2
				// the loop adds a 2 dp bar at a left margin of 40 dp, then one at 20 dp; depth 0
				// adds none.
				var currDepth = depth
				while (currDepth > 0)
				{
					val layout = View(context)
					val layoutParams = FrameLayout.LayoutParams(
						TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP,
							2f,
							context.resources.displayMetrics
						).toInt(),
						FrameLayout.LayoutParams.MATCH_PARENT
					)
					layoutParams.setMargins(
						TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP,
							(currDepth * 20).toFloat(),
							context.resources.displayMetrics
						).toInt(),
						0,
						0,
						0
					)
					layout.id = View.generateViewId()
					layout.setBackgroundColor(context.getColor(R.color.colorTintIconLight))
					layout.layoutParams = layoutParams
					barsLayout.addView(layout)
					currDepth--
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
				val binding = ItemTicketDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				TicketDetailViewHolder(binding)
			}

			2 ->
			{
				val binding = ItemTicketCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				CommentViewHolder(binding)
			}

			3 ->
			{
				val binding = ItemDashboardEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				EmptyViewHolder(binding)
			}

			else ->
			{
				// Reached only for view types other than 1 to 3, and getItemViewType never returns
				// those.
				ErrorLog.fail("Unknown View Type '$viewType'")
			}
		}
	}

	companion object
}
