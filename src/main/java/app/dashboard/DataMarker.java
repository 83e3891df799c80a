/*
 * Declares an empty marker interface with no members to implement.
 */
package app.dashboard;

public interface DataMarker {
}
