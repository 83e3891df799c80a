/*
 * A form element for multi-line text entry, with kind 2 (MULTI_LINE's ordinal), MULTILINE input
 * and a STRING value.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

public final class MultiLineForm extends FormElement {

    @SerializedName("input_type_multi_line") private InputMode inputType = InputMode.MULTILINE;
    @SerializedName("type_multi_line") private ValueType type = ValueType.STRING;
    @SerializedName("form_type_multi_line") private final int formType;

    public String title;
    public String subtitle;
    public String hint;
    public String text;

    public MultiLineForm() {
        this.formType = 2;
        // Title, subtitle, hint and the entered text all start as empty strings rather than null.
        this.title = "";
        this.subtitle = "";
        this.hint = "";
        this.text = "";
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
