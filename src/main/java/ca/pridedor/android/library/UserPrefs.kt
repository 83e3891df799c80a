// The user's groups and phone numbers as stored (Gson JSON) in the default SharedPreferences.
package ca.pridedor.android.library

import android.content.Context
import android.preference.PreferenceManager
import ca.pridedor.android.library.models.Group
import ca.pridedor.android.library.models.PhoneNumbers
import com.google.gson.Gson

object UserPrefs {

    @JvmStatic
    fun getUserGroups(context: Context): List<Group> {
        // Reads the default preferences file by name; a missing key returns an empty list without
        // any parsing.
        val json = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
            .getString("user_groups", null) ?: return emptyList()
        // Gson parses the stored text into the type given by the .type of the object passed;
        // malformed JSON makes fromJson throw JsonSyntaxException.
        return Gson().fromJson(json, `UserPrefs$getUserGroups$type$1`().type)
    }

    @JvmStatic
    fun getUserPhoneNumbers(context: Context): List<PhoneNumbers> {
        // The same pattern for phone numbers, under the user_phone_numbers key.
        val json = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
            .getString("user_phone_numbers", null) ?: return emptyList()
        return Gson().fromJson(json, `UserPrefs$getUserPhoneNumbers$type$1`().type)
    }
}
