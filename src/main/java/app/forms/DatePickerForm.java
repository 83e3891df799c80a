/*
 * A form element for a date picker, with kind 0, which is DATE_PICKER's ordinal. It uses
 * single-text input and a DATE value type.
 */
package app.forms;

import ca.pridedor.android.library.models.FormDate;

import com.google.gson.annotations.SerializedName;

public final class DatePickerForm extends FormElement {

    @SerializedName("input_type_date_picker") private InputMode inputType = InputMode.SINGLE_TEXT;
    @SerializedName("type_date_picker") private ValueType type = ValueType.DATE;
    @SerializedName("form_type_date_picker") private final int formType;

    public final String hint;

    public FormDate date;
    public String title = "";
    public String subtitle = "";

    public DatePickerForm() {
        this.formType = 0;
        // The hint is final and always empty here. Title and subtitle can still be changed.
        this.hint = "";
        // date starts as a new FormDate, so it is never null at first.
        this.date = new FormDate();
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
