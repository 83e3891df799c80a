/*
 * A form element that has no data beyond its serialized kind, 14, which is DISCLAIMER's ordinal.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

public final class DisclaimerForm extends FormElement {

    @SerializedName("form_type_disclaimer") private final int formType;

    public DisclaimerForm() {
        this.formType = 14;
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
