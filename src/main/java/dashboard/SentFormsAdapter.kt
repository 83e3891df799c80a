/*
 * Feeds a RecyclerView with submitted forms, or with a single placeholder row when the list is
 * empty. getItemCount and getItemViewType both branch on sentForms being empty, so type 2 maps to
 * the empty holder and type 1 to a form row. onCreateViewHolder inflates the binding for that
 * type, and onBindViewHolder fills it by position. sentForms is filled from outside, and the
 * adapter must be notified after a change for the rows to update.
 */
package dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.database.forms.FeedActionHandler
import app.tasks.SentFormsPresenter
import ca.pridedor.android.library.databinding.ItemDashboardEmptyBinding
import ca.pridedor.android.library.databinding.ItemSentFormBinding
import ca.pridedor.android.ochapowace.R
import util.ErrorLog
import forms.database.FormSubmitted
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SentFormsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
	var formsSource: SentFormsPresenter? = null
	val sentForms = ArrayList<FormSubmitted>()
	/**
	 * Built on first use and then reused for every row; the pattern gives an abbreviated month, an
	 * unpadded day and the year.
	 */
	val dateFormat by lazy { SimpleDateFormat("MMM d, y", Locale.CANADA) }

	override fun getItemCount(): Int
	{
		// An empty list still reports one row so the placeholder message has somewhere to show.
		if (sentForms.isEmpty())
		{
			return 1
		}
		return sentForms.size
	}

	override fun getItemViewType(index: Int): Int
	{
		if (sentForms.isEmpty())
		{
			return 2
		}
		return 1
	}

	inner class SentFormViewHolder(binding: ItemSentFormBinding) : RecyclerView.ViewHolder(binding.root)
	{
		val titleView = binding.itemFormTitle
		val dateView = binding.itemFormDate

		init
		{
			// Taps on the whole row go to a FeedActionHandler built with 21, this holder and the
			// owning adapter.
			ViewUtils.setClickListener(FeedActionHandler(21, this, this@SentFormsAdapter), binding.root)
		}
	}

	private class SentFormsEmptyViewHolder(binding: ItemDashboardEmptyBinding)
		: RecyclerView.ViewHolder(binding.root)
	{
		val messageView = binding.itemFeedEmpty
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
	{
		when (holder)
		{
			is SentFormViewHolder ->
			{
				val calendar = Calendar.getInstance()
				// sentDate is read as epoch milliseconds.
				calendar.timeInMillis = sentForms[position].sentDate

				// Every entry after the first gets its number in front of the title.
				if (position == initialIndex)
				{
					holder.titleView.text = sentForms[position].headline
				}
				else
				{
					// For example, position 2 shows "(3) " before the headline, because positions
					// count from 0.
					holder.titleView.text = "(" + (position + 1) + ") " + sentForms[position].headline
				}

				holder.dateView.text = context.getString(
					R.string.label_form_sent_date,
					(dateFormat as SimpleDateFormat).format(calendar.time)
				)
			}
			is SentFormsEmptyViewHolder ->
			{
				holder.messageView.text = context.getString(R.string.empty_sent_forms)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
	{
		return when (viewType)
		{
			1 ->
			{
				val binding = ItemSentFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				SentFormViewHolder(binding)
			}
			2 ->
			{
				val binding = ItemDashboardEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				SentFormsEmptyViewHolder(binding)
			}
			else ->
			{
				// Reached only for a view type other than 1 or 2, and getItemViewType never
				// returns such a type.
				ErrorLog.fail("Unknown View Type '$viewType'")
			}
		}
	}

	companion object
	{
		const val initialIndex = 0
	}
}
