package app.dashboard;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.dialogs.ArticleCallback;
import ca.pridedor.android.library.models.FeedItem2;
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

/**
 * Routes dashboard feed callbacks. A selected item opens in ArticleViewerActivity, and a heart
 * toggle likes or unlikes the item.
 */
public final class ArticleListener implements ArticleCallback {
    public final DashboardFragment host;

    @Override // app.dialogs.ArticleCallback
    public final void onItemSelected(FeedItem2 feedItem2) {
        Fragment dataPersister = this.host;
        Intent intent = new Intent(dataPersister.requireContext(), (Class<?>) ArticleViewerActivity.class);
        // Only the item's data id is passed to the viewer, under "extra_data_id".
        intent.putExtra("extra_data_id", feedItem2.getDataId());
        // A guest's every fifth article opens with the register prompt (the viewer's "view_5_posts").
        DashboardFragment host = this.host;
        if (host.getUserType().isGuest()) host.setGuestPostViewCount(host.getGuestPostViewCount() + 1);
        if (host.getUserType().isGuest() && host.getGuestPostViewCount() % 5 == 0) intent.putExtra("show_register_dialog", true);
        dataPersister.startActivity(intent);
        Activity activity = dataPersister.getActivity();
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(17432576, 17432577);
    }

    @Override // app.dialogs.ArticleCallback
    public final void onLinkSelected(String str, boolean z) {
        DashboardFragment dataPersister = this.host;
        // z is the item's new liked state: true likes the item str, false unlikes it.
        if (z) {
            dataPersister.likePost(str);
        } else {
            dataPersister.unlikePost(str);
        }
    }

    public ArticleListener(DashboardFragment dashboardFragment) {
        this.host = dashboardFragment;
    }
}
