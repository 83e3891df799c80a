/*
 * Holds a reference to an article viewer screen and has no other members.
 */
package app.tasks;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

public final class ArticleViewerHolder {
    public final ArticleViewerActivity activity;

    public ArticleViewerHolder(ArticleViewerActivity articleViewerActivity) {
        this.activity = articleViewerActivity;
    }
}
