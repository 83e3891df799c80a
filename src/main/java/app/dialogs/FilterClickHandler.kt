/*
 * Acts as a click callback for the tag filter dialog, choosing its action from caseIndex: 0 clears
 * the search, 1 empties the selection and its chips, 2 closes the dialog, and any other value
 * applies the selection to the dashboard. Applying writes into the DashboardFragment reached
 * through the dialog's listener. It rebuilds that fragment's chip row, toggles its clear button
 * and filter bar, and refreshes its feeds. The dialog then closes 350 ms later on the main thread.
 */
package app.dialogs

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.dashboard.DashboardClickListener
import app.dashboard.DashboardFragment

import com.brimelio.BrimeLio

import widgets.TagRowView

class FilterClickHandler(private val fragment: TagFilterDialogFragment, private val caseIndex: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when(caseIndex){
            0 -> {
                fragment.clearSearch()
            }
            1 -> {
                // The selection is emptied before refreshChipStates runs, so the remaining chips
                // are redrawn against an empty set.
                fragment.selectedTags.clear()
                fragment.binding?.tagsSelectedRb?.removeAllViews()
                fragment.refreshChipStates()
            }
            2 -> {
                fragment.dismiss()
            }
            else -> {
                if (fragment.selectedTags.isEmpty()) {
                    // The listener must be a DashboardFragment or null; any other type makes this
                    // cast throw ClassCastException. When it is null, only the delayed dismissal
                    // happens.
                    val tagCallback = fragment.listener as DashboardFragment?
                    if (tagCallback != null) {

                        // An empty dialog selection clears the dashboard filter entirely, hiding
                        // the clear button and the filtered-tags bar.
                        tagCallback.selectedTags.clear()
                        tagCallback.binding?.buttonClearTags?.visibility = View.INVISIBLE
                        tagCallback.binding?.filteredTags?.visibility = View.GONE
                        tagCallback.refreshFeeds()
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        fragment.dismiss()
                    }, 350)
                } else if (fragment.selectedTags.isNotEmpty()) {
                    val tagCallback = fragment.listener as DashboardFragment?
                    if (tagCallback != null) {
                        // Sorting by the tag text gives one order to both the captured event and
                        // the dashboard's chips; for example, news and alerts become alerts then
                        // news.
                        val selectedList = fragment.selectedTags.sortedBy { it.tag }
                        BrimeLio.capture(
                            event = "dashboard_filter_by_category",
                            properties = mapOf(
                                "tags" to selectedList
                                    .map { it.tag }
                            )
                        )
                        // Clearing and then adding replaces the dashboard's selection rather than
                        // merging into it, and removing the old views first keeps chips from being
                        // duplicated.
                        tagCallback.selectedTags.clear()
                        tagCallback.selectedTags.addAll(selectedList)
                        tagCallback.binding?.tagsSelected?.removeAllViews()

                        for(tag in tagCallback.selectedTags) {
                            tagCallback.binding?.tagsSelected?.addView(
                                TagRowView(tagCallback.requireContext()).apply {
                                    text = tag.tag
                                    isChecked = true
                                    this.tag = tag
                                    layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        // The 10 dp gap is converted to pixels and truncated, for
                                        // example to 26 px at a density of 2.625.
                                        marginEnd =
                                            TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                10f,
                                                tagCallback.resources.displayMetrics
                                            ).toInt()
                                    }
                                    setOnClickListener(
                                        DashboardClickListener(tagCallback, 0)
                                    )
                                })
                        }

                        tagCallback.binding?.buttonClearTags?.visibility = View.VISIBLE
                        tagCallback.binding?.filteredTags?.visibility = View.VISIBLE
                        tagCallback.refreshFeeds()
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        fragment.dismiss()
                    }, 350)
                } else {
                    fragment.dismiss()
                }
            }
        }
    }

}
