/*
 * A form element for a header, with kind 1 (HEADER's ordinal) and a STRING value type. Unlike the
 * input elements, it declares no input mode.
 */
package app.forms;

import ca.pridedor.android.ochapowace.R;

import com.google.gson.annotations.SerializedName;

public final class HeaderForm extends FormElement {

    public int titleStyle;
    public int alignment;

    public String title;
    public String subtitle;

    @SerializedName("type_header") private ValueType type;
    @SerializedName("form_type_header") private final int formType;
    public final int descriptionStyle;

    public HeaderForm() {
        this.formType = 1;
        this.type = ValueType.STRING;
        this.title = "";
        this.subtitle = "";
        // Both text styles start as app style resources. descriptionStyle is final, so only
        // titleStyle and alignment can be changed after construction.
        this.titleStyle = R.style.FormHeader;
        this.descriptionStyle = R.style.FormDescription;
        this.alignment = -1;
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
