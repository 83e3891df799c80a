/*
 * Shows a form built from a feed's nodes as a RecyclerView list, lets the user fill it in, saves
 * drafts and posts answers. onCreateView turns each node's header, inputs and footer into
 * FormElement items whose label holds the input id, then restores any answers passed in the
 * "result" argument. collectAnswers and restoreAnswers are a matched pair that convert between
 * those items and a flat JSON object of raw values. saveAnswers writes that object as a FormDraft
 * on a background thread when the view is destroyed. submitForm walks the same items but builds
 * the server payload with option text and UTC timestamps, and posts it on an IO coroutine.
 */
package app.dashboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import ca.pridedor.android.library.databinding.FragmentFormsViewerBinding
import ca.pridedor.android.library.models.Feed
import ca.pridedor.android.library.models.NodeInput
import ca.pridedor.android.library.models.database.FormDatabase
import ca.pridedor.android.ochapowace.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.lang.Thread
import core.AppContext
import dashboard.FormAdapter
import app.db.DatabaseProvider
import app.dashboard.FeedUpdateAction
import app.dashboard.FeedCacheWriter
import app.dialogs.LoadingDialogFragment
import forms.database.FormDraft
import app.events.CallbackDispatcher
import app.events.UserState
import app.forms.ButtonForm
import app.forms.DatePickerForm
import app.forms.DateTimePickerForm
import app.forms.DisclaimerForm
import app.forms.FormElement
import app.forms.FormElementType
import app.forms.HeaderForm
import app.forms.MultiLineForm
import app.forms.MultiPickerForm
import app.forms.SegmentedControlForm
import app.forms.SignatureForm
import app.forms.SingleLineForm
import app.forms.SinglePickerForm
import app.forms.TimePickerForm
import helpers.CoroutineHelpers
import http.HttpClientBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.RetrofitFactory
import android.preference.PreferenceManager
import app.dispatch.PreferenceStore
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds the parsed feed, the adapter whose items carry every answer, and the draft-saving mode;
 * feed, adapter and binding are only assigned once onCreateView gets past its early returns.
 */
class FormViewerFragment : Fragment() {
    /**
     * A new dialog is created only when none exists or the previous one is no longer added.
     */
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    /**
     * Answers that came in through the "result" argument, kept so onDestroyView can skip saving
     * when nothing changed.
     */
    private var initialData: JsonObject? = null
    /**
     * SAVE_DRAFT makes onDestroyView try to save, SAVE_IF_DIFFERENT saves only when answers differ
     * from initialData, and any other value saves nothing.
     */
    @JvmField var saveMode = DraftMode.SAVE_DRAFT
    /**
     * Cleared when answers arrive through the arguments, so onViewCreated does not start
     * FeedUpdateAction.
     */
    private var needsFetch = true

    lateinit var binding: FragmentFormsViewerBinding
    lateinit var feed: Feed
    lateinit var adapter: FormAdapter
    /**
     * Set from the "user_type" preference in onCreateView; it decides which preference key gives
     * the user id for drafts.
     */
    @JvmField var userType = UserState.NONE

    // Builds the response payload from the current answers and posts it in the background.
    fun submitForm() {
        // Reuse the current dialog while it is still added; otherwise show a fresh one under the
        // "loading" tag.
        val dialog = loadingDialog
        if (dialog == null || !dialog.isAdded) {
            loadingDialog = LoadingDialogFragment().also {
                it.show(requireActivity().supportFragmentManager, "loading")
            }
        }
        val session = AuthSession.getInstance()
        // The Retrofit instance is built once with 60 second connect, read and write timeouts and
        // kept in RetrofitHolder, so later submissions reuse it.
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit =
                RetrofitFactory.build(CoroutineHelpers.baseUrl(), ApiClientFactory.create(client))
        }
        val service = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        // Payload shape: formItemId plus responseData.nodes, each node holding node_id and an
        // inputs array of input_id and result pairs.
        val body = JsonObject()
        val responseData = JsonObject()
        val nodesJson = JsonArray()
        val items = adapter.items
        body.addProperty("formItemId", feed.id)
        for (node in feed.feedItem.formNodes) {
            val nodeJson = JsonObject()
            val inputsJson = JsonArray()
            nodeJson.addProperty("node_id", node.id)
            for (input in node.nodeInputs) {
                // Display-only and unknown inputs have no answer to send.
                if (input.type == NodeInput.NodeInputType.NONINPUTTEXT
                    || input.type == NodeInput.NodeInputType.UNKNOWN
                ) continue
                // Items are matched to inputs by label, which onCreateView sets to the input id;
                // an input with no matching item is left out.
                val element = items.firstOrNull { it.label == input.id } ?: continue
                val inputJson = JsonObject()
                inputJson.addProperty("input_id", input.id)
                when (input.type) {
                    NodeInput.NodeInputType.INPUT -> {
                        // An empty string becomes JSON null, so the server sees null rather than
                        // an empty result.
                        inputJson.addProperty("result", element.asOption().value.ifEmpty { null })
                    }

                    NodeInput.NodeInputType.TEXTAREA -> {
                        inputJson.addProperty("result", element.asSection().value.ifEmpty { null })
                    }

                    NodeInput.NodeInputType.NUMBER -> {
                        inputJson.addProperty("result", element.asOption().value.ifEmpty { null })
                    }

                    NodeInput.NodeInputType.SINGLESELECT -> {
                        val picker = element.asNote()
                        val index = picker.selectedIndex
                        // Unlike collectAnswers, which stores the index, the payload carries the
                        // chosen option text; an index of -1 means nothing was picked and sends
                        // null.
                        inputJson.addProperty("result", if (index == -1) null else picker.options[index])
                    }

                    NodeInput.NodeInputType.MULTISELECT -> {
                        // Here options holds the chosen indices and selectedOptions the option
                        // texts, as set up in onCreateView; each index is mapped to its text.
                        val picker = element.asLink()
                        val selected = picker.options
                        if (selected.isEmpty()) {
                            // No selection sends an explicit JSON null instead of an empty array.
                            inputJson.add("result", null)
                        } else {
                            val results = JsonArray()
                            for (index in selected) {
                                results.add(picker.selectedOptions[index])
                            }
                            inputJson.add("result", results)
                        }
                    }

                    NodeInput.NodeInputType.TIME -> {
                        val time = element.asRepeat().time
                        val result = if (time.isEmpty()) {
                            null
                        } else {
                            val hour = time.hourOfDay
                            val minute = time.minute
                            // Only an hour and minute are picked, so the date is today's in UTC;
                            // 14:05 becomes today's date followed by T14:05:00.000Z.
                            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            formatUtc(
                                now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                                now.get(Calendar.DAY_OF_MONTH), hour, minute
                            )
                        }
                        inputJson.addProperty("result", result)
                    }

                    NodeInput.NodeInputType.DATE -> {
                        val date = element.asGroup().date
                        inputJson.addProperty(
                            "result",
                            if (date.isEmpty()) null
                            else formatUtc(date.year, date.month, date.dayOfMonth, 0, 0)
                        )
                    }

                    NodeInput.NodeInputType.DATETIME -> {
                        val datetime = element.asHeader().dateTime
                        val result = if (datetime.isEmpty()) {
                            null
                        } else {
                            formatUtc(
                                datetime.year, datetime.month, datetime.dayOfMonth,
                                datetime.hourOfDay, datetime.minute
                            )
                        }
                        inputJson.addProperty("result", result)
                    }

                    NodeInput.NodeInputType.TOGGLE -> {
                        val segments = element.asMedia()
                        // The payload carries the text of the selected segment rather than its
                        // index.
                        inputJson.addProperty("result", segments.options[segments.selectedIndex])
                    }

                    NodeInput.NodeInputType.SIGNATURE -> {
                        inputJson.addProperty("result", element.asTable().value.ifEmpty { null })
                    }

                    else -> {}
                }
                inputsJson.add(inputJson)
            }
            // Nodes with no sendable inputs are omitted from the nodes array.
            if (inputsJson.size() > 0) {
                nodeJson.add("inputs", inputsJson)
                nodesJson.add(nodeJson)
            }
        }
        responseData.add("nodes", nodesJson)
        body.add("responseData", responseData)
        // The request runs on an IO coroutine tied to the fragment's lifecycle, with the fragment,
        // service, session and body handed to RemoteRequestCoroutine.
        lifecycleScope.launch(Dispatchers.IO) { RemoteRequestCoroutine(this@FormViewerFragment, service, session, body)() }
    }

    /**
     * Gathers answers as a flat JSON object keyed by input id, holding raw values restoreAnswers
     * can read back: strings, selected indices, index arrays and epoch values. Unanswered inputs
     * are omitted, and when none remain it returns null, which saveAnswers treats as nothing to
     * save.
     */
    fun collectAnswers(): JsonObject? {
        val items = adapter.items
        val answers = JsonObject()
        for (node in feed.feedItem.formNodes) {
            for (input in node.nodeInputs) {
                val key = input.id
                val element = items.firstOrNull { it.label == input.id } ?: continue
                when (input.type) {
                    NodeInput.NodeInputType.NONINPUTTEXT, NodeInput.NodeInputType.UNKNOWN -> continue
                    NodeInput.NodeInputType.INPUT -> {
                        // The elvis continue skips the addProperty call, so empty text leaves the
                        // key out entirely.
                        answers.addProperty(key, element.asOption().value.ifEmpty { null } ?: continue)
                    }

                    NodeInput.NodeInputType.TEXTAREA -> {
                        answers.addProperty(key, element.asSection().value.ifEmpty { null } ?: continue)
                    }

                    NodeInput.NodeInputType.NUMBER -> {
                        answers.addProperty(key, element.asOption().value.ifEmpty { null } ?: continue)
                    }

                    NodeInput.NodeInputType.SINGLESELECT -> {
                        val pick = element.asNote()
                        // The index, not the option text, is stored so restoreAnswers can set
                        // selectedIndex directly.
                        if (pick.selectedIndex != -1) answers.addProperty(key, pick.selectedIndex)
                    }

                    NodeInput.NodeInputType.MULTISELECT -> {
                        answers.add(
                            key, Gson().toJsonTree(
                                element.asLink().options.ifEmpty { null } ?: continue
                            )
                        )
                    }

                    NodeInput.NodeInputType.TIME -> {
                        // Empty pickers are left out; otherwise the epoch value is what
                        // restoreAnswers later hands to setFromEpoch.
                        val epoch = element.asRepeat().time.let { form ->
                            if (form.isEmpty()) null else form.epochDate
                        }
                        if (epoch != null) answers.addProperty(key, epoch)
                    }

                    NodeInput.NodeInputType.DATE -> {
                        val epoch = element.asGroup().date.let { date ->
                            if (date.isEmpty()) null else date.epochDate
                        }
                        if (epoch != null) answers.addProperty(key, epoch)
                    }

                    NodeInput.NodeInputType.DATETIME -> {
                        val epoch = element.asHeader().dateTime.let { datetime ->
                            if (datetime.isEmpty()) null else datetime.epochDate
                        }
                        if (epoch != null) answers.addProperty(key, epoch)
                    }

                    NodeInput.NodeInputType.TOGGLE -> {
                        val pick = element.asMedia()
                        // Index 0 is not stored, so a toggle left on its first segment is absent
                        // and keeps its default on restore.
                        if (pick.selectedIndex != 0) answers.addProperty(key, pick.selectedIndex)
                    }

                    NodeInput.NodeInputType.SIGNATURE -> {
                        answers.addProperty(key, element.asTable().value.ifEmpty { null } ?: continue)
                    }
                }
            }
        }
        // Null signals that nothing was answered.
        if (answers.size() == 0) return null
        return answers
    }

    /**
     * Writes stored answers back into the adapter items by matching each item's label to a key
     * from collectAnswers. The item kind, compared with FormElementType ordinals, picks how the
     * value is read: strings for text and signature, ints for pickers and toggles, an int array
     * for multi-pickers, and longs for epoch-based pickers.
     */
    fun restoreAnswers(answers: JsonObject) {
        for (element in adapter.items) {
            val value = answers[element.label] ?: continue
            // Missing and JSON-null values leave the item untouched and not marked valid.
            if (value.isJsonNull) continue
            when (element.kind) {
                FormElementType.SINGLE_LINE.ordinal -> element.asOption().value = value.asString
                FormElementType.MULTI_LINE.ordinal -> element.asSection().value = value.asString
                FormElementType.SINGLE_PICKER.ordinal -> element.asNote().selectedIndex = value.asInt
                FormElementType.MULTI_PICKER.ordinal -> {
                    val links = element.asLink()
                    // Existing selections are cleared first so the restored list replaces them
                    // instead of adding duplicates.
                    links.options.clear()
                    value.asJsonArray.forEach { links.options.add(it.asInt) }
                }

                FormElementType.TIME_PICKER.ordinal -> value.asLong.let { element.asRepeat().time.setFromEpoch(it) }
                FormElementType.DATE_TIME_PICKER.ordinal -> value.asLong.let { element.asHeader().dateTime.setFromEpoch(it) }
                FormElementType.DATE_PICKER.ordinal -> value.asLong.let { element.asGroup().date.setFromEpoch(it) }
                FormElementType.SEGMENTED_CONTROL.ordinal -> element.asMedia().selectedIndex = value.asInt
                FormElementType.SIGNATURE.ordinal -> element.asTable().value = value.asString
                else -> {}
            }
            // Each item that received a value is marked valid.
            element.setValid(true)
        }
        // A full refresh, since any number of rows may have changed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Saves the current answers as a draft keyed by feed id and user id, with the feed's
     * publishedOn stored alongside. Nothing is saved when there are no answers, the fragment has
     * no context, or there is no user id: a registered user with an empty email, or a user type
     * other than REGISTERED and GUEST.
     */
    private fun saveAnswers() {
        val answers = collectAnswers() ?: return
        val ctx = context ?: return
        val uid = when (userType) {
            UserState.REGISTERED -> PreferenceStore.getString(ctx, 0, "email", "")?.ifEmpty { null }
            UserState.GUEST -> PreferenceStore.getString(ctx, 0, "guest_id", "") ?: ""
            else -> null
        } ?: return
        val draft = FormDraft(feed.id, uid, answers, feed.publishedOn)
        // The database write runs on a plain background thread through FeedCacheWriter, which also
        // receives this fragment.
        Thread(
            FeedCacheWriter(
                (DatabaseProvider.getInstance(ctx).getDatabase() as FormDatabase).formDraftDao(),
                uid, this, draft
            )
        ).start()
    }

    /**
     * Returns null without inflating when there is no activity, and also finishes the activity
     * when the "feed" argument is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val f = arguments?.getParcelable("feed") as Feed?
        val d = arguments?.getString("result")
        val activity = activity ?: return null
        if (f == null) {
            activity.finish()
            return null
        }
        feed = f
        // A missing preference gives NONE; a stored string that names no UserState constant makes
        // valueOf throw.
        userType = activity.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(activity),
            Context.MODE_PRIVATE
        ).getString("user_type", null)?.let(UserState::valueOf) ?: UserState.NONE

        binding = FragmentFormsViewerBinding.inflate(inflater, container, false)

        val coverImg = feed.coverImage
        // Without a cover image the top image is hidden and the bottom container's margins are set
        // to zero.
        if (coverImg.isEmpty()) {
            binding.formCoverImageTop.visibility = View.GONE
            val params = binding.bottomContainer.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            binding.bottomContainer.layoutParams = params
        } else {
            Glide.with(this).load(coverImg).placeholder(R.drawable.loading_animation)
                .error(ColorDrawable(Color.GRAY)).into(binding.backgroundVp)
            ViewUtils.attach(CallbackDispatcher(this, 13), binding.ablFormsCoverImage)
        }

        // FormScroller receives this fragment as the adapter's form listener.
        adapter = FormAdapter(activity).also { it.formListener = FormScroller(this) }
        binding.rvForm.run {
            layoutManager = LinearLayoutManager(inflater.context, RecyclerView.VERTICAL, false)
            adapter = this@FormViewerFragment.adapter
        }

        val nodes = feed.feedItem.formNodes
        val citation = feed.citationRequired
        val items = ArrayList<FormElement>()
        // A disclaimer row comes first when the feed requires a citation.
        if (citation) items.add(DisclaimerForm())
        for (node in nodes) {
            val title = node.header
            val description = node.description
            val footer = node.footer
            if (title.isNotEmpty()) {
                items.add(HeaderForm().also {
                    it.title = title
                    if (description.isNotEmpty()) it.subtitle = description
                    it.titleStyle = R.style.FormHeader
                    // Only a header that is the very first item, which happens when no disclaimer
                    // precedes it, gets this alignment value.
                    if (items.isEmpty()) it.alignment = R.color.colorFormBackground
                })
            }
            for (input in node.nodeInputs) {
                when (input.type) {
                    // Display-only inputs become header rows; they carry the input id as label,
                    // but submitForm and collectAnswers skip their type.
                    NodeInput.NodeInputType.NONINPUTTEXT -> items.add(HeaderForm().also {
                        it.title = input.label
                        it.subtitle = input.description
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.UNKNOWN -> {}
                    NodeInput.NodeInputType.INPUT -> items.add(SingleLineForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        // The label is shown only for required inputs.
                        it.showLabel = input.isRequired
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.TEXTAREA -> items.add(MultiLineForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        it.label = input.id
                    })

                    // Numbers reuse the single-line item with a different inputType, so submitForm
                    // and collectAnswers read them the same way as INPUT.
                    NodeInput.NodeInputType.NUMBER -> items.add(SingleLineForm().also {
                        it.required = input.isRequired
                        it.inputType = 2
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.SINGLESELECT -> items.add(SinglePickerForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        it.options = input.values
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.MULTISELECT -> items.add(MultiPickerForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        // For multi-pickers the option texts go into selectedOptions, while
                        // options later holds the chosen indices.
                        it.selectedOptions = input.values
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.TIME -> items.add(TimePickerForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.DATE -> items.add(DatePickerForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        // Date pickers show the placeholder as subtitle and set no description.
                        it.subtitle = input.placeholder
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.DATETIME -> items.add(DateTimePickerForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        it.label = input.id
                    })

                    NodeInput.NodeInputType.TOGGLE -> {
                        items.add(SegmentedControlForm().also {
                            it.required = input.isRequired
                            // Toggles put the input label in subtitle rather than title.
                            it.subtitle = input.label
                            it.description = input.description
                            it.options = input.values
                            it.showLabel = input.isRequired
                            it.label = input.id
                        })
                    }

                    NodeInput.NodeInputType.SIGNATURE -> items.add(SignatureForm().also {
                        it.required = input.isRequired
                        it.title = input.label
                        it.placeholder = input.placeholder
                        it.description = input.description
                        it.label = input.id
                    })
                }
            }
            // A non-empty footer is added as a description-styled header after the node's inputs.
            if (footer.isNotEmpty()) {
                items.add(HeaderForm().also {
                    it.title = footer
                    it.titleStyle = R.style.FormHeader_Description
                })
            }
        }
        // The button row always ends the list, with FragmentHolder wrapping this fragment as its
        // handler.
        items.add(ButtonForm().also { it.handler = FragmentHolder(this) })
        adapter.items = items
        adapter.notifyDataSetChanged()

        // Passed-in answers switch the fragment to compare-before-save and skip the feed update in
        // onViewCreated.
        if (!d.isNullOrEmpty()) {
            val data = Gson().fromJson(d, JsonObject::class.java)
            restoreAnswers(data)
            initialData = data
            saveMode = DraftMode.SAVE_IF_DIFFERENT
            needsFetch = false
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The adapter check covers onCreateView returning early before the adapter was assigned.
        if (::adapter.isInitialized) when (saveMode) {
            DraftMode.SAVE_DRAFT -> {
                saveAnswers()
            }

            DraftMode.SAVE_IF_DIFFERENT -> {
                val current = collectAnswers()
                // JsonObject equality compares members, so restored answers left unchanged write
                // nothing; if every answer was cleared, current is null and differs, but
                // saveAnswers then finds nothing to save.
                if (initialData != current) {
                    saveAnswers()
                }
            }

            else -> {}
        }

        super.onDestroyView()
    }

    /**
     * Unless answers came in through the arguments, starts FeedUpdateAction on a background thread
     * with the database, this fragment and the user id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!needsFetch) return
        val database = DatabaseProvider.getInstance(view.context).getDatabase() as FormDatabase
        // The id is null for users who are neither registered nor guests, or for a registered user
        // with an empty email; guests fall back to an empty string.
        val uid = when (userType) {
            UserState.REGISTERED -> view.context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(view.context), Context.MODE_PRIVATE
            ).getString("email", "")?.ifEmpty { null }

            UserState.GUEST -> view.context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(view.context), Context.MODE_PRIVATE
            ).getString("guest_id", "") ?: ""

            else -> null
        }
        Thread(FeedUpdateAction(uid, database, this, 0)).start()
    }

    companion object {
        // Java callers (ResetCoroutine) reach submitForm through this static form
        @JvmStatic fun submitForm(fragment: FormViewerFragment) = fragment.submitForm()

        // Formats the given calendar fields as an ISO-8601 UTC timestamp.
        private fun formatUtc(year: Int, month: Int, day: Int, hour: Int, minute: Int): String {
            // The month is Calendar's zero-based field, so passing 0 gives "01" in the output;
            // seconds and milliseconds are forced to zero, so hour 8 and minute 30 end in
            // T08:30:00.000Z.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.set(year, month, day, hour, minute, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Locale.ROOT keeps the digits ASCII whatever the device locale, and the formatter's
            // zone is set to UTC too, otherwise it would print in the device's zone.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(calendar.time)
        }
    }
}
