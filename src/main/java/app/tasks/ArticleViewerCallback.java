/*
 * Holds a reference to an article viewer screen and defines no behavior of its own.
 */
package app.tasks;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;


public final class ArticleViewerCallback {
    public final ArticleViewerActivity activity;

    public ArticleViewerCallback(ArticleViewerActivity articleViewerActivity) {
        this.activity = articleViewerActivity;
    }
}
