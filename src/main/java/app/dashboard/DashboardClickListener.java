/*
 * Sends clicks from several dashboard views to one listener class, and the index given at
 * construction picks what a click does. Index 0 treats the clicked view as a TagRowView. It drops
 * that row's tag from the fragment's selectedTags and hides the clear button and the filtered-tags
 * strip once no tag is left. It then removes the chip from the tagsSelected container and calls
 * refreshFeeds. Every other index ends in ViewUtils.hideKeyboardForActivity on the fragment's
 * activity, and index 1 also calls hideKeyboard on the context. Indices 1 and 4 do nothing when
 * the fragment is detached, while the rest call requireActivity.
 */
package app.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import utils.ViewUtils;
import widgets.TagRowView;

import ca.pridedor.android.library.databinding.FragmentDashboardHomeBinding;
import ca.pridedor.android.library.models.Tag;

/**
 * One click listener for several dashboard actions, chosen by index. Index 0 removes a tag chip
 * and refreshes the feeds. Every other index logs out (the session-expired dialog's button).
 */
public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 9 takes the default branch, which does
     * the same as indices 2 through 9.
     */
    public final int index;
    /**
     * Holds the tag selection, binding and refreshFeeds that index 0 works on. The reference is
     * strong, so the fragment stays reachable while a view keeps this listener.
     */
    public final DashboardFragment fragment;

    public DashboardClickListener(DashboardFragment fragment, int index){
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.index){
            case(0): {
                DashboardFragment.Companion companion = DashboardFragment.Companion;
                // The cast requires that index 0 is only attached to TagRowView instances. Any
                // other view throws ClassCastException here.
                Tag tag = ((TagRowView) view).getRowTag();
                // Removing a tag that is not in the collection leaves the collection unchanged,
                // but the chip is still removed from the layout below.
                fragment.selectedTags.remove(tag);
                // The clear button and tag strip are hidden only when the last tag goes. INVISIBLE
                // keeps the button's space in the layout, while GONE collapses the strip.
                if(fragment.selectedTags.isEmpty()) {
                    FragmentDashboardHomeBinding binding;
                    View v;
                    // The binding and each of its views are checked for null separately, so a
                    // missing one skips only that single visibility change.
                    if((binding = fragment.binding) != null && (v =
                            binding.buttonClearTags) != null){
                        v.setVisibility(View.INVISIBLE);
                    }
                    if((binding = fragment.binding) != null && (v =
                            binding.filteredTags) != null){
                        v.setVisibility(View.GONE);
                    }
                }
                FragmentDashboardHomeBinding binding;
                ViewGroup l;
                if((binding = fragment.binding) != null && (l = binding.tagsSelected)
                        != null) {
                    // Detaches the clicked chip itself from the selected-tags container.
                    l.removeView(view);
                }
                // Runs even when the binding is null, so the feeds follow the reduced tag set
                // whatever the state of the views.
                fragment.refreshFeeds();
                return;
            }
            case(1): {
                DashboardFragment.Companion companion = DashboardFragment.Companion;
                // getContext is used instead of requireContext, so a detached fragment makes this
                // branch a no-op instead of throwing.
                final Context context = fragment.getContext();
                if(context != null){
                    ViewUtils.hideKeyboard(context);
                    FragmentActivity requireActivity = fragment.getActivity();
                    if(requireActivity != null){
                        ViewUtils.hideKeyboardForActivity(requireActivity);
                    }
                }
                return;
            }
            case(2): {
                DashboardFragment.Companion companion = DashboardFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached.
                // Indices 2, 3, 5 through 9 and the default branch all go through it.
                final FragmentActivity context = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(context);
                return;
            }
            case(3): {
                final FragmentActivity context = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(context);
                return;
            }
            case(4): {
                final FragmentActivity context;
                // Like index 1, this checks getActivity for null, so a detached fragment is
                // handled without an exception.
                if((context = fragment.getActivity()) != null){
                    ViewUtils.hideKeyboardForActivity(context);
                }
                return;
            }
            case(5): {
                FragmentActivity activity = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(activity);
                return;
            }case(6): {
                FragmentActivity activity = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(activity);
                return;
            }
            case(7): {
                FragmentActivity activity = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(activity);
                return;
            }
            case(8): {
                FragmentActivity activity = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(activity);
                return;
            }
            case(9):{
                FragmentActivity activity = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(activity);
            }break;
            default:{
                FragmentActivity activity = fragment.requireActivity();
                ViewUtils.hideKeyboardForActivity(activity);
            }break;
        }
    }
}
