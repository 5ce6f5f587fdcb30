/*
 * Holds a required phone number and turns it into a JSON request body with the single key phone.
 * Equality and hashing go by the phone string alone, and the static toJson forwards to the shared
 * Companion instance.
 */
package app.booking;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Request body with a phone number.
 */
    public final class PhoneInput2 {

    public static final Companion Companion = new Companion(null);

    private final String phone;

    public PhoneInput2(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.phone = phone;
    }

    public final String getPhone() {
        return this.phone;
    }

    public String toString() {
        return "Input(phone=" + this.phone + ")";
    }

    public int hashCode() {
        return this.phone.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PhoneInput2) {
            return Intrinsics.areEqual(this.phone, ((PhoneInput2) other).phone);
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
         * Returns {"phone": ...}; a JSONException from put is rethrown unchecked through
         * sneakyThrow instead of being declared, unlike PhoneCodeInput's toJson.
         */
        public JSONObject toJson(PhoneInput2 data) {
            try {
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject json = new JSONObject().put("phone", data.getPhone());
                Intrinsics.checkNotNullExpressionValue(json, "put(...)");
                return json;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked, so the original throwable propagates unchanged and the method
            // never returns normally.
            throw (T) thrown;
        }
    }

    /** The companion's toJson, callable from Kotlin as PhoneInput2.toJson. */
    public static JSONObject toJson(PhoneInput2 data) {
        return Companion.toJson(data);
    }
}
