/*
 * The kinds of form element. The getKind number each form class returns equals the ordinal here;
 * for example, BUTTON is 11.
 */
package app.forms;

public enum FormElementType {
    DATE_PICKER,
    HEADER,
    MULTI_LINE,
    SEGMENTED_CONTROL,
    SINGLE_LINE,
    SINGLE_LINE_PREVIEW,
    SINGLE_PICKER,
    MULTI_PICKER,
    TIME_PICKER,
    DATE_TIME_PICKER,
    TOGGLE,
    BUTTON,
    SIGNATURE,
    DIVIDER,
    DISCLAIMER;
}
