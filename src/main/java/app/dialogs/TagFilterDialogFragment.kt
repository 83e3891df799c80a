/*
 * Shows a full-screen dialog for picking tags: popular tags and search results appear as chips,
 * and the chosen tags are kept in selectedTags. onCreate reads the stored user type and starts the
 * popular-tag load on a background coroutine. searchTags runs the search request, and the
 * companion showSearchResults fills the result list from JSON. Each chip row is rebuilt from
 * popularTags and selectedTags, and a chip is checked when its Tag is in the selection. binding
 * exists only while the view does, so most view access goes through ?. and does nothing when there
 * is no view.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import ca.pridedor.android.library.databinding.DialogFilterTagsBinding
import ca.pridedor.android.library.models.Tag
import ca.pridedor.android.ochapowace.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.enums.ApiClientFactory
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import helpers.CoroutineHelpers.apiBaseUrl
import core.AppContext
import app.dispatch.PreferenceStore
import app.events.UserState
import http.HttpClientBuilder
import network.RetrofitFactory
import widgets.TagRowView
import app.ui.listeners.SearchFocusListener
import utils.ViewUtils

class TagFilterDialogFragment : DialogFragment() {
    /**
     * Read every time the popular chip row is rebuilt, in onCreateView and clearSearch.
     */
    @JvmField val popularTags = ArrayList<Tag>()
    /**
     * A hash set, so a chip built from a search-result Tag is checked only when that Tag equals a
     * selected one by equals/hashCode.
     */
    @JvmField val selectedTags = HashSet<Tag>()
    /**
     * Set in onAttach only when the host context implements TagFilterListener, and cleared in
     * onDetach.
     */
    @JvmField var listener: TagFilterListener? = null
    /**
     * Null before onCreateView, so the ?. calls on it do nothing when no view exists.
     */
    @JvmField var binding: DialogFilterTagsBinding? = null
    /**
     * Holds the latest search coroutine, so the next searchTags call can cancel it.
     */
    var searchJob: Job? = null

    /**
     * Bound to the main looper; onDetach removes searchRunnable from it.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lazy, so the same Runnable instance is used every time, which removeCallbacks needs in order
     * to find it.
     */
    val searchRunnable by lazy { Runnable { searchTags() } }
    /**
     * Stays NONE until onCreate reads the stored value; fetchTags uses it to choose the endpoint.
     */
    var userType: UserState = UserState.NONE

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(DismissKeyListener(this))
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TagFilterListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must come before the dialog is created, and onCreate runs before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // set the usertype
        context?.let {
            val savedUserType = PreferenceStore.getString(it, 0, "user_type", null)
            // UserState.valueOf throws IllegalArgumentException if the stored string is not a
            // constant name.
            this.userType = if (savedUserType == null) UserState.NONE else UserState.valueOf(savedUserType)
        }
        // The load starts before any view exists, so popularTags may still be empty when
        // onCreateView builds the chips.
        loadPopularTags()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFilterTagsBinding.inflate(inflater, container, false)
        val root0: View = binding!!.root
        // Pads the root by the system bar insets so content stays clear of the status and
        // navigation bars, then passes the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(root0) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        ViewUtils.setClickAction(FilterClickHandler(this, 2), binding!!.dialogCloseButton)

        binding?.flSearch?.setOnClickListener(FilterClickListener(this, 1))
        binding?.etSearchBar?.setOnClickListener(FilterClickListener(this, 2))
        binding?.etSearchBar?.onFocusChangeListener = SearchFocusListener(this, 2)
        binding?.etSearchBar?.addTextChangedListener(SearchTextWatcher(this))

        binding?.ibSearchClear?.let { ViewUtils.setClickAction(FilterClickHandler(this, 0), it) }

        // Builds chips from whatever popularTags holds at this point, each checked according to
        // selectedTags.
        for (tag: Tag in popularTags) {
            binding?.tagsPopular?.addView(createTagChip(tag, selectedTags.contains(tag)))
        }

        binding?.buttonClearSelected?.let { ViewUtils.setClickAction(FilterClickHandler(this, 1), it) }
        ViewUtils.setClickAction(FilterClickHandler(this, 3), binding!!.buttonFilter)

        return binding!!.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Drops any pending search so searchTags does not run against a detached fragment.
        handler.removeCallbacks(searchRunnable)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, and setting MATCH_PARENT in both directions makes
        // it fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selected chip row can be filled only once the view exists.
        refreshSelectedTags()
    }

    fun createTagChip(tag: Tag, isChecked: Boolean): TagRowView {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The 6dp bottom and 9dp end margins are converted to pixels; at density 2.0 this gives
        // 12px and 18px, and toInt truncates any fraction.
        params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics).toInt()
        params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.displayMetrics).toInt()
        val chip = TagRowView(requireContext())
        chip.text = tag.tag
        chip.isChecked = isChecked
        // Stores the Tag object on the view so it can be read back from the chip later, as
        // refreshChipStates does.
        chip.setTag(tag)
        chip.layoutParams = params
        chip.setOnClickListener(FilterClickListener(this, 0))
        return chip
    }

    /**
     * Returns to the popular panel and rebuilds both the popular and selected rows from the sets,
     * so selections made during a search show up in both rows.
     */
    fun clearSearch() {
        binding?.etSearchBar?.text?.clear()
        binding?.etSearchBar?.clearFocus()
        binding?.root?.let { root ->
            context?.let {
                val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hiding the keyboard needs a window token, so the call runs only when both the
                // root view and a context exist.
                inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
            }
        }
        binding?.viewResults?.visibility = View.GONE
        binding?.viewPopular?.visibility = View.VISIBLE
        // Removing the old chips first keeps repeated calls from adding duplicate chips.
        binding?.tagsPopular?.removeAllViews()
        for (tag: Tag in popularTags) {
            binding?.tagsPopular?.addView(createTagChip(tag, selectedTags.contains(tag)))
        }
        binding?.tagsSelectedRb?.removeAllViews()
        if (selectedTags.isNotEmpty()) {
            for (tag: Tag in selectedTags) {
                binding?.tagsSelectedRb?.addView(createTagChip(tag, true))
            }
        }
        binding?.viewSelectedTags?.visibility = View.VISIBLE
        binding?.ibSearchClear?.visibility = View.INVISIBLE
        binding?.tagsResultProgressBar?.visibility = View.GONE
        binding?.iv1?.visibility = View.VISIBLE
    }

    fun loadPopularTags() {
        val authSession = AuthSession.getInstance()
        // Builds the shared Retrofit once, with 60-second timeouts; later calls reuse
        // RetrofitHolder.retrofit.
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.build(apiBaseUrl(), ApiClientFactory.create(client))
        }
        val api = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        // lifecycleScope cancels the coroutine when the fragment is destroyed, and IO suits the
        // blocking execute() inside fetchTags.
        lifecycleScope.launch(Dispatchers.IO) {
            fetchTags(api, authSession)
        }
    }

    fun searchTags() {
        val query = binding?.etSearchBar?.text.toString()
        // A whitespace-only query such as "   " clears the results and hides the spinner without
        // sending a request.
        if (query.trim().isBlank()) {
            binding?.tagsResultProgressBar?.visibility = View.GONE
            binding?.iv1?.visibility = View.VISIBLE
            binding?.tagsResults?.removeAllViews()
            return
        }
        // Shows the spinner in place of iv1 and hides the empty-state view while the request runs.
        binding?.tagsResultProgressBar?.visibility = View.VISIBLE
        binding?.iv1?.visibility = View.INVISIBLE
        binding?.tagsResultEmpty?.visibility = View.GONE
        val authSession = AuthSession.getInstance()
        if (RetrofitHolder.retrofit == null) {
            val client = HttpClientBuilder.newBuilder(AppContext.get())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build()
            RetrofitHolder.retrofit = RetrofitFactory.build(apiBaseUrl(), ApiClientFactory.create(client))
        }
        val api = RetrofitHolder.retrofit!!.create(ApiService::class.java)
        // Only the latest query may deliver results
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.IO) {
            // The launched scope is passed along as this, so the request runs inside the job that
            // the next search can cancel.
            userInfoFetchJob(this@TagFilterDialogFragment, api, authSession, query, this)
        }
    }

    /**
     * Switches panels and shows the clear button; the companion function of the same name fills
     * the result list.
     */
    fun showSearchResults() {
        binding?.viewResults?.visibility = View.VISIBLE
        binding?.viewPopular?.visibility = View.GONE
        binding?.ibSearchClear?.visibility = View.VISIBLE
    }

    // Syncs the checked state of the popular tag chips with the selection
    fun refreshChipStates() {
        val childCount = binding?.tagsPopular?.childCount ?: return
        for (i in 0..childCount) {
            val chip = binding?.tagsPopular?.getChildAt(i) as? TagRowView
            val tag = chip?.tag
            if (tag != null) {
                chip.isChecked = selectedTags.contains(tag)
            }
        }
    }

    fun refreshSelectedTags() {
        binding?.tagsSelectedRb?.removeAllViews()
        // viewSelectedTags is made visible here only when there are selected tags; this method
        // never hides it.
        if (selectedTags.isNotEmpty()) {
            binding?.viewSelectedTags?.visibility = View.VISIBLE
            for (tag: Tag in selectedTags) {
                binding?.tagsSelectedRb?.addView(createTagChip(tag, true))
            }
        }
    }

    companion object {
        const val INITIAL_ZERO = 0
        const val defaultValue = 0
        @JvmStatic
        @Throws(Exception::class)
        fun showSearchResults(fragment: TagFilterDialogFragment, jsonObject: JsonObject?) {
            // @Throws declares the exception for Java callers; a null object throws before any
            // view changes.
            if (jsonObject == null) {
                throw Exception("JsonObject is null")
            }
            // A missing "tags" key is treated as an empty array, which leads to the empty-state
            // view.
            val tags = jsonObject.getAsJsonArray("tags") ?: JsonArray()
            fragment.binding?.tagsResults?.removeAllViews()
            if (tags.size() == 0) {
                fragment.binding?.tagsResultEmpty?.visibility = View.VISIBLE
            } else {
                fragment.binding?.tagsResultEmpty?.visibility = View.GONE
                for (element in tags) {
                    // Each element is parsed into a Tag, and its chip is checked only when an
                    // equal Tag is already selected.
                    val tag = Gson().fromJson(element, Tag::class.java)
                    fragment.binding?.tagsResults?.addView(
                        fragment.createTagChip(tag, fragment.selectedTags.contains(tag))
                    )
                }
            }
        }
    }
}
