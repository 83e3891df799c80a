/*
 * A form element for an on/off toggle, with kind 10 (TOGGLE's ordinal) and a STRING value type.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

public final class ToggleForm extends FormElement {

    @SerializedName("input_type_toggle") private InputMode inputType = InputMode.SINGLE_TEXT;
    @SerializedName("type_toggle") private ValueType type = ValueType.STRING;
    @SerializedName("form_type_toggle") private final int formType;

    public final String title;
    public final String subtitle;

    /**
     * checked is never assigned here, so it starts as false.
     */
    public boolean checked;

    public ToggleForm() {
        this.formType = 10;
        // The title and subtitle are final and stay empty for this element's whole life.
        this.title = "";
        this.subtitle = "";
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
