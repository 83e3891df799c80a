/*
 * Enum with the single constant NOTIFICATIONS and no fields or behavior.
 */
package app.tasks;

public enum NotificationKind {

    NOTIFICATIONS;
}
