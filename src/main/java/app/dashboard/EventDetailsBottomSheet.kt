/*
 * Shows one event in a bottom sheet fixed at three quarters of the screen height. The event comes
 * either from a Feed already set on the fragment or, when an id argument is given, from a
 * background request that receives the id. onViewCreated wires the buttons and picks the path:
 * loadEvent hides the content and launches PageRequestCoroutine with this fragment, while showFeed
 * binds cover, category, title, dates, location and body from the feed field. Every binding step
 * reads the nullable binding, which exists only between onCreateView and onDestroyView.
 */
package app.dashboard

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.ui.enums.RetrofitHolder
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import ca.pridedor.android.library.databinding.FragmentEventDetailsBottomSheetBinding
import ca.pridedor.android.library.databinding.ItemEventDateBinding
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.ochapowace.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.AppContext
import app.config.ApiConfig
import http.HttpClientBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.RetrofitFactory
import android.preference.PreferenceManager
import app.events.DateFormatter
import app.events.UserState
import utils.ViewUtils

/**
 * Detailed view for events.
 *
 * Provides a quick view of event details with the cover photo and an "Add to Calendar" button.
 */
class EventDetailsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so code that may run after the view is gone
     * reads it with a null check rather than the non-null assertion.
     */
    @JvmField var binding: FragmentEventDetailsBottomSheetBinding? = null
    /**
     * Source for showFeed, which does nothing while this is null.
     */
    @JvmField var feed: Feed? = null
    /**
     * Kept on the fragment rather than in the views, so rebinding the dates restores the extra
     * rows as open or closed.
     */
    @JvmField var datesExpanded: Boolean = false

    /**
     * The callback to invoke when the bottom sheet is dismissed.
     */
    var onDismissCallback: CalendarActionCallback? = null

    @JvmField val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    override fun getTheme(): Int = R.style.AppTheme_BottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Makes dismiss() slide the sheet down instead of removing it at once.
        dialog.dismissWithAnimation = true
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventDetailsBottomSheetBinding.inflate(inflater, container, false)
        // Safe to assert here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is called and then cleared, so a second dismissal of the same instance does
        // not run it again.
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // Sizes the sheet from the display height, for example 2000 px gives a 1500 px
                // sheet.
                val screenHeight = resources.displayMetrics.heightPixels
                val desiredHeight = (screenHeight * 0.75f).toInt()
                bottomSheet.layoutParams.height = desiredHeight
                bottomSheet.requestLayout()
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opening fully expanded and skipping the collapsed state means a downward drag
                // hides the sheet instead of stopping at a peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = binding ?: return

        b.btnClose.setOnClickListener { dismiss() }

        // Add to Calendar button
        ViewUtils.setOnClick(EventDetailsClickListener2(this, 0), b.btnAddToCalendar)

        // Check for arguments and populate
        val feedId = arguments?.getString("arg_data_id")
        // An empty or missing id argument falls back to showing the feed field as it is.
        if (!feedId.isNullOrEmpty()) {
            loadEvent(feedId)
        } else {
            showFeed()
        }
    }

    fun addDateRow(
        inflater: LayoutInflater,
        container: ViewGroup,
        fd: FormattedDate,
        marginTopDp: Int
    ) {
        val row =
            ItemEventDateBinding
                .inflate(inflater, container, false)
        // An empty date or time hides its TextView, so a slot with only a date shows a single
        // line.
        if (fd.date.isEmpty()) row.tvDate.visibility = View.GONE else row.tvDate.text = fd.date
        if (fd.time.isEmpty()) row.tvTime.visibility = View.GONE else row.tvTime.text = fd.time
        if (marginTopDp > 0) {
            // Inflating with attachToRoot false gives the row params built by the container; if
            // they don't carry margins, a wrap_content margin pair is made instead.
            val mlp =
                row.root.layoutParams as? ViewGroup.MarginLayoutParams
                    ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts dp to pixels for the current density, for example 10 dp at density 2.0
            // becomes a 20 px top margin.
            mlp.topMargin =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    marginTopDp.toFloat(),
                    resources.displayMetrics
                ).toInt()
            row.root.layoutParams = mlp
        }
        container.addView(row.root)
    }

    fun loadEvent(feedId: String) {
        val b = binding ?: return

        // Show loading state
        b.btnAddToCalendar.visibility = View.GONE
        // INVISIBLE keeps the content's layout space, so the sheet does not change size when the
        // loaded event is shown.
        b.scrollView.visibility = View.INVISIBLE // Hide content while loading

        val sessionManager = AuthSession.getInstance()
        // The Retrofit instance is built once with 60-second connect, read and write timeouts and
        // then reused from RetrofitHolder on later calls.
        if (RetrofitHolder.retrofit == null) {
            val client =
                HttpClientBuilder.newBuilder(AppContext.current())
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build()
            RetrofitHolder.retrofit = RetrofitFactory.create(ApiConfig.get(), ApiClientFactory.provide(client))
        }
        val eventsApiClient =
            RetrofitHolder.retrofit!!.create(
                ApiService::class.java
            )

        val ctx = requireContext()
        val prefs =
            ctx.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(ctx),
                Context.MODE_PRIVATE
            )
        // A missing user_type reads as NONE; a stored value must match a UserState constant name
        // exactly for valueOf to accept it.
        val userType =
            prefs.getString("user_type", null)?.let { UserState.valueOf(it) } ?: UserState.NONE

        // Runs on the IO dispatcher in the view's lifecycle scope, so the work is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            PageRequestCoroutine(
                userType,
                eventsApiClient,
                sessionManager,
                feedId,
                this@EventDetailsBottomSheet
            )()
        }
    }

    fun showFeed() {
        val b = binding ?: return
        val eventFeed = feed ?: return

        // Undoes the INVISIBLE set by loadEvent when the content arrives.
        b.scrollView.visibility = View.VISIBLE

        if (eventFeed.coverImage.isNotEmpty()) {
            Glide.with(this)
                .load(eventFeed.coverImage)
                .placeholder(R.drawable.loading_animation)
                .error(ColorDrawable(Color.GRAY))
                .centerCrop()
                .into(b.ivCover)
            // Tapping the cover is wired only when an image URL exists; without one the card is
            // hidden.
            ViewUtils.setOnClick(EventDetailsClickListener2(this, 1), b.cvCover)
        } else {
            b.cvCover.visibility = View.GONE
        }

        b.tvCategory.text = eventFeed.getHumanReadableType(resources)

        b.tvTitle.text = eventFeed.headline

        // Bind dates
        val feedItem = eventFeed.feedItem
        // 1. Map every DateTimes into a formatted date + time, skipping slots without any value
        val allDates =
            feedItem.dateTimes.mapNotNull { slot ->
                var dateStr: String? =
                    slot.ckDate?.localDate?.takeIf { it.isNotEmpty() }?.let {
                        // The yyyy-MM-dd text is reparsed and shown in the MMM d, y pattern; a
                        // failed or null parse falls back to the current date.
                        val date =
                            try {
                                SimpleDateFormat(
                                    "yyyy-MM-dd",
                                    Locale.CANADA
                                ).parse(
                                    it
                                ) ?: Date()
                            } catch (e: Exception) {
                                Date()
                            }
                        SimpleDateFormat("MMM d, y", Locale.CANADA).format(
                            date
                        )
                    }
                var startStr: String? =
                    slot.ckStartTime?.localTime?.takeIf { it.isNotEmpty() }
                        ?.let { DateFormatter.formatTime(context, it) }
                var endStr: String? =
                    slot.ckEndTime?.localTime?.takeIf { it.isNotEmpty() }
                        ?.let { DateFormatter.formatTime(context, it) }
                // Takes the first non-empty zone name from start time, then end time, then date,
                // and prefixes it with a space so it can follow a time string.
                var tzSuffix = DateFormatter.getTimeZoneName(slot.ckStartTime)
                if (tzSuffix.isEmpty()) {
                    tzSuffix = DateFormatter.getTimeZoneName(slot.ckEndTime)
                    if (tzSuffix.isEmpty()) {
                        tzSuffix = DateFormatter.getTimeZoneName(slot.ckDate)
                    }
                }
                val tzLabel = if (tzSuffix.isNotEmpty()) " $tzSuffix" else ""

                // Fall back to the plain string fields when no ck* value is set
                if (dateStr == null && startStr == null && endStr == null) {
                    // The plain string fields are used only when no structured value gave a date
                    // or time, and a slot with nothing in either set is dropped from the list.
                    dateStr = slot.date.takeIf { it.isNotEmpty() }?.let { DateFormatter.formatDate(it) }
                    startStr = slot.startTime.takeIf { it.isNotEmpty() }?.let { DateFormatter.formatTime(context, it) }
                    endStr = slot.endTime.takeIf { it.isNotEmpty() }?.let { DateFormatter.formatTime(context, it) }
                    if (dateStr == null && startStr == null && endStr == null) {
                        return@mapNotNull null
                    }
                }

                // Builds the time line from whichever ends exist, for example start and end give
                // the range label followed by the zone, start only gives the starting-at label,
                // and neither gives just the bare zone name or an empty string.
                val timeStr =
                    when {
                        startStr != null && endStr != null ->
                            getString(
                                R.string.label_event_date_range,
                                startStr,
                                endStr
                            ) + tzLabel

                        startStr != null ->
                            getString(
                                R.string.label_event_date_starting_at,
                                startStr
                            ) + tzLabel

                        endStr != null ->
                            getString(
                                R.string.label_event_date_until,
                                endStr
                            ) + tzLabel

                        else -> tzLabel.trim().takeIf { it.isNotEmpty() } ?: ""
                    }

                FormattedDate(dateStr.orEmpty(), timeStr)
            }

        // 2. Inflate the date rows
        val inflater = LayoutInflater.from(b.root.context)
        // Clearing both containers first keeps a second call to showFeed from adding duplicate
        // rows.
        b.llPrimaryDate.removeAllViews()
        b.llExtraDates.removeAllViews()

        if (allDates.isEmpty()) {
            b.llDatesSection.visibility = View.GONE
        } else {
            b.llDatesSection.visibility = View.VISIBLE

            // First slot → always visible
            addDateRow(inflater, b.llPrimaryDate, allDates.first(), 0)

            // Remaining slots → collapsible
            val extras =
                allDates
                    .drop(1)
            if (extras.isEmpty()) {
                b.llMoreDatesToggle.visibility = View.GONE
            } else {
                b.llMoreDatesToggle.visibility = View.VISIBLE
                b.tvMoreDates.text =
                    getString(
                        R.string.label_event_dates_more_count,
                        extras.size
                    )
                extras.forEach { addDateRow(inflater, b.llExtraDates, it, 10) }

                // Applies the remembered expanded state before any click, so a rebind shows the
                // extras as they were left.
                val expanded = datesExpanded
                binding?.let { current ->
                    val visibility = if (expanded) View.VISIBLE else View.GONE
                    current.llExtraDates.visibility = visibility
                    current.extraDatesDivider.visibility = visibility
                    current.ivMoreDatesCaret.setImageResource(
                        if (expanded) R.drawable.ic_baseline_keyboard_arrow_up_24
                        else R.drawable.ic_baseline_keyboard_arrow_down_24
                    )
                }

                b.llMoreDatesToggle.setOnClickListener {
                    // The flag changes only while the binding exists, so a click after the view is
                    // gone leaves the state untouched.
                    val toggled = !datesExpanded
                    binding?.let { current ->
                        datesExpanded = toggled
                        val visibility = if (toggled) View.VISIBLE else View.GONE
                        current.llExtraDates.visibility = visibility
                        current.extraDatesDivider.visibility = visibility
                        current.ivMoreDatesCaret.setImageResource(
                            if (toggled) R.drawable.ic_baseline_keyboard_arrow_up_24
                            else R.drawable.ic_baseline_keyboard_arrow_down_24
                        )
                    }
                }
            }
        }

        // Bind location
        val locationText = eventFeed.feedItem.location
        // Null, empty and whitespace-only locations all hide the section; the description below
        // follows the same rule.
        if (locationText.isNullOrBlank()) {
            b.llLocationSection.visibility = View.GONE
        } else {
            b.llLocationSection.visibility = View.VISIBLE
            b.tvLocation.text = locationText
        }

        // Bind description
        val descText = eventFeed.feedItem.body
        if (descText.isNullOrBlank()) {
            b.tvBody.visibility = View.GONE
        } else {
            b.tvBody.visibility = View.VISIBLE
            b.tvBody.text = descText
        }

        // Show "Add to Calendar" only when there are actual dates
        b.btnAddToCalendar.visibility =
            if (allDates.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {}

    /**
     * An empty date or time string makes addDateRow hide that field.
     */
    data class FormattedDate(val date: String, val time: String)
}
