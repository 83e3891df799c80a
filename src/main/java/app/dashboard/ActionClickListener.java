/*
 * Click listener for a LikedFeedFragment that signs the user out through ViewUtils.logout, using
 * the fragment's host activity. The type value set at construction picks a switch branch, and both
 * branches perform the same logout.
 */
package app.dashboard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import utils.ViewUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final LikedFeedFragment fragment;

    public ActionClickListener(LikedFeedFragment likedFeedFragment, int i) {
        this.type = i;
        this.fragment = likedFeedFragment;
    }

    @Override
    public final void onClick(View view) {
        // RetryCoroutine passes 0 and SubmitCoroutine passes 1; any other value also reaches the
        // default branch.
        int i = this.type;
        LikedFeedFragment likedFeedFragment = this.fragment;
        switch (i) {
            case 0:
                FragmentActivity requireActivity = likedFeedFragment.requireActivity();
                requireActivity.getClass();
                ViewUtils.logout(requireActivity);
                return;
            default:
                FragmentActivity requireActivity2 = likedFeedFragment.requireActivity();
                requireActivity2.getClass();
                ViewUtils.logout(requireActivity2);
                return;
        }
    }
}
