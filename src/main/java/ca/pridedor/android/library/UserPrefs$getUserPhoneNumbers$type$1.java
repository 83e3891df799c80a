/*
 * Gson type token preserving the generic type List<? extends PhoneNumbers> at runtime for
 * deserialization.
 */
package ca.pridedor.android.library;

import ca.pridedor.android.library.models.PhoneNumbers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UserPrefs$getUserPhoneNumbers$type$1 extends TypeToken<List<? extends PhoneNumbers>> {}
