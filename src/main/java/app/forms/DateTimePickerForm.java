/*
 * A form element for picking both a date and a time, with kind 9, which is DATE_TIME_PICKER's
 * ordinal. It uses single-text input and a DATE_TIME value type.
 */
package app.forms;

import ca.pridedor.android.library.models.FormDateTime;

import com.google.gson.annotations.SerializedName;

public final class DateTimePickerForm extends FormElement {

    @SerializedName("input_type_date_time_picker") private InputMode inputType = InputMode.SINGLE_TEXT;
    @SerializedName("type_date_time_picker") private ValueType type = ValueType.DATE_TIME;
    @SerializedName("form_type_date_time_picker") private final int formType;

    public String title;

    public String subtitle;

    public String hint;

    public final FormDateTime dateTime;

    public DateTimePickerForm() {
        this.formType = 9;
        this.title = "";
        this.subtitle = "";
        this.hint = "";
        // dateTime is final, so the same FormDateTime object stays attached for this element's
        // whole life. Only its contents can change.
        this.dateTime = new FormDateTime();
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
