// Reads of the default SharedPreferences, plus the small outlined hashCode/toString/concat helpers merged with them.
package app.dispatch

import android.content.Context
import android.preference.PreferenceManager

object PreferenceStore {

    /** The string under key in the default SharedPreferences file (opened with mode), or def. */
    @JvmStatic
    fun getString(context: Context, mode: Int, key: String, def: String?): String? =
        context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), mode).getString(key, def)

    /**
     * getPreference and readString are aliases of getString.
     */
    @JvmStatic
    fun getPreference(context: Context, mode: Int, key: String, def: String?): String? = getString(context, mode, key, def)

    @JvmStatic
    fun readString(context: Context, mode: Int, key: String, def: String?): String? = getString(context, mode, key, def)

    /** One step of a data-class hashCode: (hash + value.hashCode()) * multiplier. */
    @JvmStatic
    fun mixFloat(hash: Int, multiplier: Int, value: Float): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun mixLong(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier

    /** Ends a data-class toString: appends the last value and the closing character. */
    @JvmStatic
    fun finishString(builder: StringBuilder, value: Int, end: Char): String =
        builder.append(value).append(end).toString()

    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
