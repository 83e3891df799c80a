/*
 * A form element for single-line text entry, with kind 4 (SINGLE_LINE's ordinal), single-text
 * input and a STRING value type.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

public final class SingleLineForm extends FormElement {

    @SerializedName("input_type_single_line") private InputMode inputMode = InputMode.SINGLE_TEXT;
    @SerializedName("type_single_line") private ValueType type = ValueType.STRING;
    @SerializedName("form_type_single_line") private final int formType;

    public String title;
    public String subtitle;
   public String hint;
    public String text;

    /**
     * This int is separate from the serialized inputMode enum field above; it holds its own
     * setting.
     */
    public int inputType;

    public SingleLineForm() {
        this.formType = 4;
        this.title = "";
        this.subtitle = "";
        this.hint = "";
        this.text = "";
        // inputType starts at 1, while the text fields all start as empty strings.
        this.inputType = 1;
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
