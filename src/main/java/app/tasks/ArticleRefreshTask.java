package app.tasks;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

/**
 * Reloads the user data on the article viewer when run. There is no error branch here.
 */
public final class ArticleRefreshTask extends cc.j_2 implements kc.p_2 {
    public final ArticleViewerActivity this_ArticleViewerActivity;

    public ArticleRefreshTask(ArticleViewerActivity articleViewerActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.this_ArticleViewerActivity = articleViewerActivity;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        // Built directly with the captured activity rather than through create. The return is
        // always the constant below.
        ArticleRefreshTask task = new ArticleRefreshTask(this.this_ArticleViewerActivity, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new ArticleRefreshTask(this.this_ArticleViewerActivity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        int i = ArticleViewerActivity.DEFAULT_INT;
        this.this_ArticleViewerActivity.loadUserData();
        return vb.n0_2.a;
    }
}
