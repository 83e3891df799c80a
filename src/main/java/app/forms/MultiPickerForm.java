/*
 * A form element for choosing several options, with kind 7 (MULTI_PICKER's ordinal) and a STRING
 * value type. The offered options are kept as integers, while the chosen ones go in a separate
 * list of strings.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MultiPickerForm extends FormElement {

    @SerializedName("input_type_multi_picker") private InputMode inputType = InputMode.SINGLE_TEXT;
    @SerializedName("type_multi_picker") private ValueType type = ValueType.STRING;
    @SerializedName("form_type_multi_picker") private final int formType;

    public String title;
    public String subtitle;
    public String hint;

    public final ArrayList<Integer> options;
   public ArrayList<String> selectedOptions;

    public MultiPickerForm() {
        this.formType = 7;
        this.title = "";
        this.subtitle = "";
        this.hint = "";
        // options is final, so the list reference cannot change, but entries can still be added or
        // removed.
        this.options = new ArrayList();
        // selectedOptions starts empty, so nothing is chosen at first.
        this.selectedOptions = new ArrayList();
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
