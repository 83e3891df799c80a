/*
 * The kinds of value a form field holds, from plain strings up to bitmaps.
 */
package app.forms;

public enum ValueType {
    NONE, STRING, DATE, TIME, DATE_TIME, ARRAY, BITMAP;
}
