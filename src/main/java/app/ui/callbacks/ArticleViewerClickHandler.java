/*
 * Routes a click on the article viewer to one activity action chosen by the mode fixed at
 * construction, so one listener class serves several buttons.
 */
package app.ui.callbacks;

import android.view.View;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

import utils.ViewUtils;

/**
 * Modes 0 and 1 request calendar access. Modes 3 and 4 close the viewer. Every other mode,
 * including unknown ones, is a session-expired OK and logs out.
 */
public final class ArticleViewerClickHandler implements View.OnClickListener {
   public final int mode;
   public final ArticleViewerActivity activity;

   public ArticleViewerClickHandler(ArticleViewerActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ArticleViewerActivity activity;
      int flags;
      switch(this.mode) {
      case 0:
         activity = this.activity;
         flags = ArticleViewerActivity.initialValue;
         // Modes 0 and 1 differ only in which calendar request method runs, and both pass true to
         // it.
         activity.requestCalendarAccess(true);
         break;
      case 1:
         activity = this.activity;
         flags = ArticleViewerActivity.initialValue;
         activity.requestCalendarAccessRetry(true);
         break;
      // Modes 2 and 5 take exactly the same path as the default branch.
      case 2:
      case 5:
         ViewUtils.launchFrom(this.activity);
         break;
      case 3:
      case 4:
         this.activity.finish();
         break;
      default:
         ViewUtils.launchFrom(this.activity);
      }

   }
}
