/*
 * Holds a nullable Data payload, so callers must handle its absence.
 */
package ca.pridedor.android.library.models

data class AppVersionResponse(val data: Data?)
