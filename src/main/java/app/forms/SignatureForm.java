/*
 * A form element for capturing a signature, with kind 12 (SIGNATURE's ordinal), IMAGE input and a
 * BITMAP value type.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

public final class SignatureForm extends FormElement {

    @SerializedName("input_type_signature") private InputMode inputType = InputMode.IMAGE;
    @SerializedName("type_signature") private ValueType type = ValueType.BITMAP;
    @SerializedName("form_type_signature") private final int formType;

    public String title;
    public String subtitle;
    public String hint;

    public String signature;

    public SignatureForm() {
        this.formType = 12;
        this.title = "";
        this.subtitle = "";
        this.hint = "";
        // The captured signature is held as a String, and it starts empty until something is
        // stored.
        this.signature = "";
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
