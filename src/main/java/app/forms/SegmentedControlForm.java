/*
 * A form element for a segmented control, with kind 3 (SEGMENTED_CONTROL's ordinal) and a STRING
 * value type. It is one of the forms here that overrides validity, keeping it in its own field.
 */
package app.forms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SegmentedControlForm extends FormElement {

    @SerializedName("input_type_segmented_controls") private InputMode inputType = InputMode.SINGLE_TEXT;
    @SerializedName("type_segmented_controls") private ValueType type = ValueType.STRING;
    @SerializedName("form_type_segmented_controls") private final int formType;

   /**
    * isValid and setValid read and write this field. It starts as true, so a new control counts as
    * valid until something calls setValid(false).
    */
   public boolean valid;

    public String title;

 /**
  * Nothing assigns selectedIndex, so it starts at 0. That picks the first segment, which is
  * different from SinglePickerForm's -1.
  */
 public int selectedIndex;
    public String subtitle;

    public ArrayList<String> options;

    public SegmentedControlForm() {
        this.formType = 3;
        this.valid = true;
        this.title = "";
        this.subtitle = "";
        // options starts empty. Index 0 only points at a real segment once entries have been
        // added.
        this.options = new ArrayList();
    }

    @Override
    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public final int getKind() {
        return this.formType;
    }

    @Override
    public final boolean isValid() {
        return this.valid;
    }
}
