/*
 * Defines the callbacks a feed reports to: item clicks, touches with coordinates, and group expand
 * state by key.
 */
package dashboard;

import ca.pridedor.android.library.models.FeedItem2;

import org.jetbrains.annotations.NotNull;

public interface FeedListener {
    void onItemClicked(@NotNull FeedItem2 item);

    void onItemTouched(@NotNull FeedItem2 item, float x, float y);

    void onGroupExpanded(@NotNull String key, boolean expanded);
}
