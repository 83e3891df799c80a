/*
 * Gson type token preserving the generic type List<? extends Group> at runtime.
 */
package ca.pridedor.android.library;

import ca.pridedor.android.library.models.Group;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UserPrefs$getUserGroups$type$1 extends TypeToken<List<? extends Group>> {}
