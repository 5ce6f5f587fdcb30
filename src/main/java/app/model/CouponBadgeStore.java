/*
 * Persists, for each user, the set of coupon IDs already seen, as a JSON array string in the
 * private "coupon_badge" preferences file. saveCouponIds serialises the whole set and replaces
 * whatever was stored for that user. loadCouponIds parses the string back into a set, or returns
 * an empty set when nothing was stored.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.SetsKt;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;

public final class CouponBadgeStore implements CouponStorage {
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences sharedPreferences;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public CouponBadgeStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("coupon_badge", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.sharedPreferences = sharedPreferences;
    }

    private final String seenKey(String userID) {
        // One key per user, so users on the same device keep separate sets; e.g. user "42" maps to
        // "coupon_badge.seen_ids.42".
        return "coupon_badge.seen_ids." + userID;
    }

    @Override
    public Set loadCouponIds(String userID) {
        try {
            Intrinsics.checkNotNullParameter(userID, "userID");
            String string = this.sharedPreferences.getString(seenKey(userID), null);
            if (string == null) {
                return SetsKt.emptySet();
            }
            JSONArray jsonArray = new JSONArray(string);
            // A stored array with repeated IDs collapses to one entry each here.
            HashSet hashSet = new HashSet(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                hashSet.add(jsonArray.getString(i));
            }
            return hashSet;
        } catch (Throwable thrown) {
            // A malformed stored string surfaces as the JSONException itself, unwrapped, because
            // rethrow throws it unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void saveCouponIds(String userID, Set ids) {
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(ids, "ids");
        JSONArray jsonArray = new JSONArray();
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            // Every element must be a String, or this cast throws ClassCastException.
            jsonArray.put((String) it.next());
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        this.sharedPreferences.edit().putString(seenKey(userID), jsonArray.toString()).apply();
    }

    // Rethrows checked exceptions (such as JSON parse errors) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
