/*
 * Five section positions a form element can take: none, top, middle, bottom or single.
 */
package app.forms;

public enum SectionPosition {
    SECTION_NONE,
    SECTION_TOP,
    SECTION_MIDDLE,
    SECTION_BOTTOM,
    SECTION_SINGLE;
}
