/*
 * A form element for choosing one option from a list of strings, with kind 6 (SINGLE_PICKER's
 * ordinal) and a STRING value type.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SinglePickerForm extends FormElement {

    @SerializedName("input_type_single_picker") private InputMode inputType = InputMode.SINGLE_TEXT;
    @SerializedName("type_single_picker") private ValueType type = ValueType.STRING;
    @SerializedName("form_type_single_picker") private final int formType;

    public String title;
    public String subtitle;
    public String hint;

   public int selectedIndex;

   public ArrayList<String> options;

    public SinglePickerForm() {
        this.formType = 6;
        this.title = "";
        this.subtitle = "";
        this.hint = "";
        // -1 is not a valid list index, so no option counts as chosen until selectedIndex is set.
        this.selectedIndex = -1;
        // options starts empty, so even index 0 only points at an entry once options have been
        // added.
        this.options = new ArrayList();
    }

    @Override
    public final int getKind() {
        return this.formType;
    }
}
