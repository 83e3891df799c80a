/*
 * Holds a nullable identifier, release date and app version, with a fixed labeled string form.
 */
package ca.pridedor.android.library.models

data class Data(val identifier: Int?,
                val releaseDate: String?,
                val appVersion: String?,
                ) {
    override fun toString(): String = "Data(identifier=$identifier, releaseDate=$releaseDate, appVersion=$appVersion)"
}
