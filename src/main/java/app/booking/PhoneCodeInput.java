/*
 * Holds a phone number and a code, both required non-null, and turns them into a JSON request body
 * with keys phone and code. Equality and hashing cover both fields, and the static toJson forwards
 * to the shared Companion instance.
 */
package app.booking;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body with a phone number and a code.
 */
public final class PhoneCodeInput {

    public static final Companion Companion = new Companion(null);
    private final String phone;
    private final String code;

    public PhoneCodeInput(String phone, String code) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(code, "code");
        this.phone = phone;
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getPhone() {
        return this.phone;
    }

    public String toString() {
        // Both values appear in full in the string, the code included.
        return "Input(phone=" + this.phone + ", code=" + this.code + ")";
    }

    public int hashCode() {
        // Phone hash times 31 plus code hash, matching equals on the same two fields.
        return (this.phone.hashCode() * 31) + this.code.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhoneCodeInput)) {
            return false;
        }
        PhoneCodeInput phoneCodeInput = (PhoneCodeInput) other;
        if (!Intrinsics.areEqual(this.phone, phoneCodeInput.phone)) {
            return false;
        }
        if (Intrinsics.areEqual(this.code, phoneCodeInput.code)) {
            return true;
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds {"phone": ..., "code": ...}; the JSONException of put is declared rather than
         * hidden.
         */
        public JSONObject toJson(PhoneCodeInput data) throws JSONException {
            Intrinsics.checkNotNullParameter(data, "data");
            JSONObject json = new JSONObject().put("phone", data.getPhone()).put("code", data.getCode());
            Intrinsics.checkNotNullExpressionValue(json, "put(...)");
            return json;
        }
    }

    /** The companion's toJson, callable from Kotlin as PhoneCodeInput.toJson. */
    public static JSONObject toJson(PhoneCodeInput data) throws org.json.JSONException {
        // Gives the same result as Companion.toJson, since it only forwards.
        return Companion.toJson(data);
    }
}
