/*
 * Holds a single article viewer activity reference for code that needs the activity passed along.
 */
package app.tasks;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

public final class ArticleViewerHolder2 {
    public final ArticleViewerActivity activity;

    public ArticleViewerHolder2(ArticleViewerActivity articleViewerActivity) {
        this.activity = articleViewerActivity;
    }
}
