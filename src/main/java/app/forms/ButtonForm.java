/*
 * A form element for a button, with kind 11, which is BUTTON's ordinal in FormElementType. It also
 * holds a public FragmentHolder handler.
 */
package app.forms;

import app.dashboard.FragmentHolder;

import com.google.gson.annotations.SerializedName;

public final class ButtonForm extends FormElement {
    @SerializedName("form_type_button")
    private final int formType;
    public FragmentHolder handler;

    public ButtonForm() {
        this.formType = 11;
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
