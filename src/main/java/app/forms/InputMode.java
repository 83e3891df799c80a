/*
 * The input styles a form field declares. Gson writes each one by its constant name.
 */
package app.forms;

public enum InputMode {
    NONE, SINGLE_TEXT, MULTILINE, IMAGE, META
}
