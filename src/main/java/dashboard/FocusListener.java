/*
 * Listens for focus changes on form fields of a FormAdapter and hides the keyboard through
 * ViewUtils.hideKeyboard with the adapter's activity. The kind value picks a case in
 * onFocusChange. Cases 0 to 5 and the default all run the same check, so behaviour is identical
 * for every int passed in.
 */
package dashboard;

import android.view.View;

import utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Whatever the kind, gaining focus hides the keyboard of the form's activity, and losing focus does
 * nothing.
 */
public final  class FocusListener  implements View.OnFocusChangeListener {

    @NotNull public final FormAdapter owner;

    /**
     * Branch selector for onFocusChange; no value changes the outcome.
     */
    public final int kind;

    public FocusListener(FormAdapter model, int kind) {
        this.kind = kind;
        this.owner = model;
    }

    @Override
    public void onFocusChange(@NotNull View view, boolean hasFocus) {

        // The owner's activity is read at each focus change, not captured at construction.
        FormAdapter adapter = owner;
        switch (this.kind) {
            case 0:
                if (hasFocus != false) {
                    ViewUtils.hideKeyboard(adapter.activity);
                }
                break;
            case 1:
                if (hasFocus != false) {
                    ViewUtils.hideKeyboard(adapter.activity);
                }
                break;
            case 2:
                if (hasFocus != false) {
                    ViewUtils.hideKeyboard(adapter.activity);
                }
                break;
            case 3:
                if (hasFocus != false) {
                   ViewUtils.hideKeyboard(adapter.activity);
                }
                break;

            case 4:
                if (hasFocus) {
                    ViewUtils.hideKeyboard(adapter.activity);
                }
                break;
            case 5:
                if (hasFocus) {
                    ViewUtils.hideKeyboard(adapter.activity);
                }
                break;
            default:
                if (hasFocus) {
                    ViewUtils.hideKeyboard(adapter.activity);
                }
                break;


        }
    }
}
