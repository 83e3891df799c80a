/*
 * Base class for form fields that holds the shared answer state: label, required flag, validity,
 * placeholder, description, answer value and label visibility, plus a kind code that each subclass
 * supplies. Validity is read and written through the open isValid and setValid, so subclasses can
 * change either side. The as* helpers cast this element to one concrete subclass.
 */
package app.forms

import java.util.HashSet

abstract class FormElement {
    @JvmField var label: String = ""
    abstract val kind: Int
    @JvmField var required: Boolean = false

    /**
     * Starts false and is changed through setValid.
     */
    @JvmField var valid: Boolean = false

    @JvmField var placeholder: String = ""

    @JvmField var description: String = ""

    /** The answer text (text inputs, signature) shown by the form adapter and sent on submit. */
    @JvmField var value: String = ""

    @JvmField var showLabel: Boolean = false

    init {
        // initialises the form enum classes
        ValueType.STRING
        InputMode.SINGLE_TEXT
        HashSet<String>()
        SectionPosition.values()
    }

    /**
     * Subclasses may override this to work out validity instead of returning the stored flag.
     */
    open fun isValid(): Boolean {
        return valid
    }

    open fun setValid(valid: Boolean) {
        this.valid = valid
    }

    /**
     * Each as* helper returns this element when it already has the target type; otherwise it
     * returns a new default instance that is not linked to this element, so changes to that
     * instance never reach this one.
     */
    fun asNote(): SinglePickerForm {
        return this as? SinglePickerForm ?: SinglePickerForm()
    }

    fun asTable(): SignatureForm {
        return this as? SignatureForm ?: SignatureForm()
    }

    fun asMedia(): SegmentedControlForm {
        return this as? SegmentedControlForm ?: SegmentedControlForm()
    }

    fun asLink(): MultiPickerForm {
        return this as? MultiPickerForm ?: MultiPickerForm()
    }

    fun asSection(): MultiLineForm {
        return this as? MultiLineForm ?: MultiLineForm()
    }

    fun asHeader(): DateTimePickerForm {
        return this as? DateTimePickerForm ?: DateTimePickerForm()
    }

    fun asOption(): SingleLineForm {
        return this as? SingleLineForm ?: SingleLineForm()
    }

    fun asGroup(): DatePickerForm {
        return this as? DatePickerForm ?: DatePickerForm()
    }

    fun asRepeat(): TimePickerForm {
        return this as? TimePickerForm ?: TimePickerForm()
    }

    companion object Defaults {
    }
}
