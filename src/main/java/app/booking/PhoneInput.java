package app.booking;

import org.json.JSONObject;

import app.model.AppLanguage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import lombok.SneakyThrows;

/**
 * Request body carrying a phone number and the app language. Both are checked non-null.
 */
public final class PhoneInput {
    public static final Companion Companion = new Companion(null);
    private final String phone;
    private final AppLanguage lang;

    public PhoneInput(final String phone, final AppLanguage lang) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.phone = phone;
        this.lang = lang;
    }

    public final AppLanguage getLang() {
        return this.lang;
    }

    public final String getPhone() {
        return this.phone;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof PhoneInput)) {
                return false;
            }
            final PhoneInput phoneInput = (PhoneInput)o;
            if (!Intrinsics.areEqual(this.phone, phoneInput.phone)) {
                return false;
            }
            if (this.lang != phoneInput.lang) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.phone.hashCode() * 31 + this.lang.hashCode();
    }

    @Override
    public String toString() {
        return "PhoneInput(phone=" + this.phone + ", lang=" + this.lang + ")";
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * JSONException from put is rethrown unchecked.
         */
        @SneakyThrows
        public final JSONObject toJson(final PhoneInput phoneInput) {
            Intrinsics.checkNotNullParameter(phoneInput, "data");
            // The language goes out as getLanguageKey(), not the enum name, so the wire value
            // follows that key. AuthTokenInput instead takes lang as a ready string.
            final JSONObject put = new JSONObject().put("phone", phoneInput.getPhone()).put("lang", phoneInput.getLang().getLanguageKey());
            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
            return put;
        }
    }

    /** The companion's toJson, callable from Kotlin as PhoneInput.toJson. */
    public static JSONObject toJson(PhoneInput data) {
        return Companion.toJson(data);
    }
}
