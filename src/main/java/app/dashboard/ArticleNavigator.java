package app.dashboard;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.dialogs.ArticleCallback;
import ca.pridedor.android.library.models.FeedItem2;
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

/**
 * Same routing as ArticleListener, for the calendar feed. Items open in ArticleViewerActivity, and
 * a heart toggle adds or removes the item as a favourite.
 */
public final class ArticleNavigator implements ArticleCallback {
    public final CalendarFragment host;

    public ArticleNavigator(CalendarFragment calendarFragment) {
        this.host = calendarFragment;
    }

    @Override // app.dialogs.ArticleCallback
    public final void onItemSelected(FeedItem2 feedItem2) {
        Fragment dataPersister = this.host;
        Intent intent = new Intent(dataPersister.requireContext(), (Class<?>) ArticleViewerActivity.class);
        // Only the item's data id is passed to the viewer, under "extra_data_id".
        intent.putExtra("extra_data_id", feedItem2.getDataId());
        dataPersister.startActivity(intent);
        Activity activity = dataPersister.getActivity();
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(17432576, 17432577);
    }

    @Override // app.dialogs.ArticleCallback
    public final void onLinkSelected(String str, boolean z) {
        CalendarFragment dataPersister = this.host;
        // z is the item's new liked state: true likes the item str, false unlikes it.
        if (z) {
            dataPersister.addFavorite(str);
        } else {
            dataPersister.removeFavorite(str);
        }
    }
}
