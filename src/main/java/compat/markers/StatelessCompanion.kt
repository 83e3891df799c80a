/*
 * Declares an empty class with no members, constructor parameters or state.
 */
package compat.markers

class StatelessCompanion
