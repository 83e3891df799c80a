package app.tasks;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

import app.callbacks.Callback;

/**
 * Only stores the article viewer activity; this class adds no methods.
 */
public final class ArticleViewerCallback implements Callback {
    public final ArticleViewerActivity activity;

    public ArticleViewerCallback(ArticleViewerActivity articleViewerActivity) {
        this.activity = articleViewerActivity;
    }
}
