// Stand-in for the app's backend server (see BackendServer): its in-memory data, seeded from
// stubs/standin/seed.json, and the sessions, sign-in tokens and phone codes it hands out.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Data {
    private final JsonObject root;
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, String> signInTokens = new ConcurrentHashMap<>();
    /** Verification codes sent by "SMS", by phone number. */
    final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    Data(JsonObject seed) {
        this.root = seed;
    }

    synchronized JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    synchronized JsonObject object(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    String userOfSession(String session) {
        return session == null ? null : sessions.get(session);
    }

    synchronized JsonObject find(String list, String key, String value) {
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && !item.get(key).isJsonNull() && item.get(key).getAsString().equals(value)) return item;
        }
        return null;
    }

    JsonObject user(String id) {
        return find("users", "id", id);
    }

    /** The items of a list that belong to a user (their user_id). */
    synchronized JsonArray owned(String list, String userId) {
        JsonArray result = new JsonArray();
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("user_id") && item.get("user_id").getAsString().equals(userId)) result.add(item);
        }
        return result;
    }
}
