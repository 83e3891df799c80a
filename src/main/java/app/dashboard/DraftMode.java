/*
 * Three draft-saving modes; the names are the only behaviour defined here.
 */
package app.dashboard;

public enum DraftMode {
    SAVE_DRAFT,
    SAVE_IF_DIFFERENT,
    NO_DRAFT
}
