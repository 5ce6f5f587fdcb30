/*
 * Carries the result of creating a booking: a reference, an API status and a URL. It is parsed
 * from JSON by Companion.fromJson and compared as a value over all three fields.
 */
package app.carpark2;

import app.booking.ApiStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class EvCarparkCreateBooking {
    public static final Companion Companion = new Companion(null);
    private final String ref;
    private final ApiStatus status;
    private final String url;

    @Override
    public String toString() {
        return "EvCarparkCreateBooking(ref=" + this.ref + ", status=" + this.status + ", url=" + this.url + ")";
    }

    @Override
    public int hashCode() {
        // All three fields are non-null, so the hash combines them directly with multiplier 31.
        return (((this.ref.hashCode() * 31) + this.status.hashCode()) * 31) + this.url.hashCode();
    }

    @Override
    public boolean equals(Object p0) {
        if (this == p0) {
            return true;
        }
        if (!(p0 instanceof EvCarparkCreateBooking)) {
            return false;
        }
        EvCarparkCreateBooking evCarparkCreateBooking = (EvCarparkCreateBooking) p0;
        if (!Intrinsics.areEqual(this.ref, evCarparkCreateBooking.ref) || this.status != evCarparkCreateBooking.status || !Intrinsics.areEqual(this.url, evCarparkCreateBooking.url)) {
            return false;
        }
        return true;
    }

    public EvCarparkCreateBooking(String ref, ApiStatus status, String url) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(url, "url");
        this.ref = ref;
        this.status = status;
        this.url = url;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * ref and url are required and throw JSONException when missing. status is read with
         * optString, which gives an empty string for an absent key; that string goes to
         * ApiStatus's lookup, and the constructor rejects a null result.
         */
        public EvCarparkCreateBooking fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String string = json.getString("ref");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String raw = json.optString("status");
            ApiStatus status = ApiStatus.Companion.fromCode(raw);
            String string2 = json.getString("url");
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            return new EvCarparkCreateBooking(string, status, string2);
        }
    }
}
