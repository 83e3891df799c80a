/*
 * Gson deserializer that returns the element's string form, or an empty string when no element is
 * passed or its string value is null.
 */
package ca.pridedor.android.library;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class CharSequenceDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String asString = json != null ? json.getAsString() : null;
        return asString != null ? asString : "";
    }
}
