/*
 * Parses a response that carries only a status, turning the status string into an ApiStatus
 * through ApiStatus.Companion.fromCode. The static fromJson forwards to the shared Companion, and
 * equality compares the status by identity.
 */
package app.booking;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response that only carries a status.
 **/
public final class StatusOutput {

    public static final Companion Companion = new Companion(null);
    private final ApiStatus status;

    public StatusOutput(ApiStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
    }

    public String toString() {
        return "Output(status=" + this.status + ")";
    }

    public int hashCode() {
        return this.status.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Identity comparison of status; an object of any other type is unequal.
        return (other instanceof StatusOutput) && this.status == ((StatusOutput) other).status;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws JSONException when status is missing; the constructor rejects a null status, so
         * every instance holds one.
         */
        public StatusOutput fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            return new StatusOutput(ApiStatus.Companion.fromCode(json.getString("status")));
        }
    }

    /** The companion's fromJson, callable from Kotlin as StatusOutput.fromJson. */
    public static StatusOutput fromJson(JSONObject json) throws org.json.JSONException {
        return Companion.fromJson(json);
    }
}
