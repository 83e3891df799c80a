/*
 * Click listener that hands resultValue back to the activity that started the article viewer. It
 * puts the string in a new Intent under return_intent_extra, sets that Intent as the result with
 * RESULT_CANCELED and finishes the viewer.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;

public final class ActivityResultClickListener implements View.OnClickListener {

    public final int type;

    public final ArticleViewerActivity activity;

    /**
     * Returned as the string extra; a null value is put as given.
     */
    public final String resultValue;

    public ActivityResultClickListener(ArticleViewerActivity activity, String resultValue, int type) {
        this.type = type;
        this.activity = activity;
        this.resultValue = resultValue;
    }

    @Override
    public final void onClick(View v) {
        // Both variants hand the value back as a canceled result and close the viewer.
        switch (type) {
            case 0: {
                Intent intent = new Intent();
                // The caller must read the value under this exact key, and must accept
                // RESULT_CANCELED rather than RESULT_OK.
                intent.putExtra("return_intent_extra", this.resultValue);

                Activity activity = this.activity;
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
                return;
            }
            default: {
                Intent intent = new Intent();
                intent.putExtra("return_intent_extra", this.resultValue);

                Activity activity = this.activity;
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
                return;
            }
        }
    }
}
