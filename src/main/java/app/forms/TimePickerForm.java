/*
 * A form element for a time picker, with kind 8 (TIME_PICKER's ordinal), single-text input and a
 * TIME value type.
 */
package app.forms;

import ca.pridedor.android.library.models.FormTime;

import com.google.gson.annotations.SerializedName;

public final class TimePickerForm extends FormElement {

    @SerializedName("input_type_time_picker") private InputMode inputType = InputMode.SINGLE_TEXT;
    @SerializedName("type_time_picker") private ValueType type = ValueType.TIME;
    @SerializedName("form_type_time_picker") private final int formType;

    public String title;
    public String subtitle;

    public String hint;

    public FormTime time;

    public TimePickerForm() {
        this.formType = 8;
        this.title = "";
        this.subtitle = "";
        this.hint = "";
        // time starts as a new FormTime, so it is never null at first. Because the field is not
        // final, it can be replaced later.
        this.time = new FormTime();
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
