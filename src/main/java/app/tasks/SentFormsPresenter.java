/*
 * Holds a reference to a SentFormsActivity passed at construction; no behaviour is defined here.
 */
package app.tasks;

import ca.pridedor.android.library.viewControllers.SentFormsActivity;

public final class SentFormsPresenter {
    public final SentFormsActivity activity;

    public SentFormsPresenter(SentFormsActivity sentFormsActivity) {
        this.activity = sentFormsActivity;
    }
}
