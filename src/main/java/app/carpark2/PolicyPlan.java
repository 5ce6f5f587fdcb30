/*
 * Pairs a plan id with a numeric effective date as an unchangeable value parsed from JSON;
 * equality and hashing use both fields.
 */
package app.carpark2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PolicyPlan {
    public static final Companion Companion = new Companion(null);
    private final long effectiveDate;
    private final String id;

    @Override
    public String toString() {
        return "PolicyPlan(id=" + this.id + ", effectiveDate=" + this.effectiveDate + ")";
    }

    @Override
    public int hashCode() {
        // Long.hashCode reduces the 64-bit date to an int before it is mixed with the id's hash.
        return (this.id.hashCode() * 31) + Long.hashCode(this.effectiveDate);
    }

    @Override
    public boolean equals(Object p0) {
        if (this == p0) {
            return true;
        }
        if (!(p0 instanceof PolicyPlan)) {
            return false;
        }
        PolicyPlan policyPlan = (PolicyPlan) p0;
        return Intrinsics.areEqual(this.id, policyPlan.id) && this.effectiveDate == policyPlan.effectiveDate;
    }

    public PolicyPlan(String id, long effectiveDate) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.effectiveDate = effectiveDate;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Both id and effective_date are required, and getString and getLong throw JSONException
         * when either is missing. getLong also fails when the value cannot be read as a number.
         */
        public PolicyPlan fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String string = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            long effectiveDate = json.getLong("effective_date");
            return new PolicyPlan(string, effectiveDate);
        }
    }
}
