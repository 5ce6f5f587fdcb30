/*
 * Holds a place id with an area name and keeps a recent-search history of such locations in the
 * default SharedPreferences under "recent_search". The history is stored as the string of a JSON
 * array of {placeId, areaName} objects. getRecentSearches decodes that string, while
 * removeRecentSearch and saveRecentSearch read it, change it and write the whole array back.
 * fromJson and toJson convert single entries. Each write rereads the stored value, so no list is
 * cached between calls.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Location2 {
    private final String areaName;
    private final String placeId;
    public static final Companion Companion = new Companion(null);
    private static final String RECENT_SEARCH_KEY = "recent_search";

    public static final class Companion {
        private Companion() {
        }

        /**
         * Both keys are required: getString throws JSONException for a missing key. rethrow passes
         * that exception on unchecked, since this method declares no checked exceptions.
         */
        public Location2 fromJson(JSONObject json) {
            try {
                Intrinsics.checkNotNullParameter(json, "json");
                String string = json.getString("placeId");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = json.getString("areaName");
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return new Location2(string, string2);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public final JSONArray getRecentSearches(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing key returns "", which JSONArray rejects, so both first use and corrupt
            // data fall through to the empty array below.
            String string = preferences.getString(Location2.getRecentSearchKey(), "");
            try {
                return new JSONArray(string);
            } catch (JSONException unused) {
                return new JSONArray();
            }
        }

        /**
         * index is a position in the stored array, most recent first as saveRecentSearch orders
         * it. The whole array is then rewritten with apply, which persists asynchronously.
         */
        public final void removeRecentSearch(Context context, int index) {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            JSONArray recentSearches = getRecentSearches(context);
            recentSearches.remove(index);
            preferences.edit().putString(Location2.getRecentSearchKey(), recentSearches.toString()).apply();
        }

        // Puts the location first, drops repeated place ids and keeps at most 10 entries.
        public final void saveRecentSearch(Context context, Location2 location) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(location, "location");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            ArrayList locations = new ArrayList();
            JSONArray recentSearches = getRecentSearches(context);
            JSONArray result = new JSONArray();
            // length holds the last valid index, so an empty history gives -1 and the loop is
            // skipped. Otherwise the loop runs while i is no greater than length.
            int length = recentSearches.length() - 1;
            if (length >= 0) {
                int i = 0;
                while (true) {
                    JSONObject item = recentSearches.optJSONObject(i);
                    // A non-object entry makes optJSONObject return null and this check throw, so
                    // one malformed stored entry aborts the whole save.
                    Intrinsics.checkNotNullExpressionValue(item, "optJSONObject(...)");
                    locations.add(fromJson(item));
                    if (i == length) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // Inserting at index 0 before deduplication lets the new location replace any stored
            // entry with the same placeId, because only the first occurrence is kept.
            locations.add(0, location);
            HashSet seenIds = new HashSet();
            ArrayList distinct = new ArrayList();
            for (Object obj : locations) {
                // Deduplication compares placeId only, even though equals also compares areaName.
                // Example: stored [A, B, C] plus a new B2 that shares B's placeId gives [B2, A,
                // C].
                if (seenIds.add(((Location2) obj).getPlaceId())) {
                    distinct.add(obj);
                }
            }
            Iterator it = distinct.iterator();
            while (it.hasNext()) {
                Location2 entry = (Location2) it.next();
                // Entries after the tenth are skipped, so the oldest ones drop out of the saved
                // history.
                if (result.length() < 10) {
                    result.put(Location2.Companion.toJson(entry));
                }
            }
            preferences.edit().putString(Location2.getRecentSearchKey(), result.toString()).apply();
        }

        public JSONObject toJson(Location2 data) {
            try {
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject jSONObject = new JSONObject().put("placeId", data.getPlaceId()).put("areaName", data.getAreaName());
                Intrinsics.checkNotNullExpressionValue(jSONObject, "put(...)");
                return jSONObject;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Rethrows checked exceptions such as JSONException without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public Location2(String placeId, String areaName) {
        Intrinsics.checkNotNullParameter(placeId, "placeId");
        Intrinsics.checkNotNullParameter(areaName, "areaName");
        this.placeId = placeId;
        this.areaName = areaName;
    }

    public static final String getRecentSearchKey() {
        return RECENT_SEARCH_KEY;
    }

    public final String getAreaName() {
        return this.areaName;
    }

    public final String getPlaceId() {
        return this.placeId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Location2)) {
            return false;
        }
        Location2 location2 = (Location2) other;
        return Intrinsics.areEqual(this.placeId, location2.placeId) && Intrinsics.areEqual(this.areaName, location2.areaName);
    }

    public int hashCode() {
        return (this.placeId.hashCode() * 31) + this.areaName.hashCode();
    }

    public String toString() {
        return "Location(placeId=" + this.placeId + ", areaName=" + this.areaName + ')';
    }
}
