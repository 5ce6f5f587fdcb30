/*
 * Gson adapter that writes Boolean values as the numbers 1 and 0 and reads them back, treating
 * only 1 as true.
 */
package io.ralridex.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * De/serializes Boolean values as 1 and 0.
 */
public final class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // getAsInt runs first, so a numeric 1 or the string "1" both give true; any other number,
        // such as 2, gives false.
        if (json.getAsInt() == 1 || json.getAsString().equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {
        // true becomes the JSON number 1 and false becomes 0, the inverse of deserialize.
        if (value) {
            return new JsonPrimitive(1);
        } else {
            return new JsonPrimitive(0);
        }
    }
}
