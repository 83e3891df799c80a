/*
 * Accepts a click and does nothing with it, whatever index it holds, so setting it on a view makes
 * clicks on that view inert.
 */
package app.dialogs;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final int index;

    public NoOpClickListener(int index) {

        this.index = index;
    }

    private final void ignoreClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                int i = SimpleAlertDialog.defaultValue;
                break;
            default:
                break;
        }
    }
}
