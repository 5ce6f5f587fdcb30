package app.booking;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import lombok.SneakyThrows;

/**
 * Request body for exchanging a phone number and code for a token. The three strings are checked
 * non-null, and the two flags are plain booleans.
 */
public final class AuthTokenInput {
    public static final Companion Companion = new Companion(null);
    private final String phone;
    private final String code;
    private final String lang;
    private final boolean autoSignup;
    private final boolean quickSignup;

    public AuthTokenInput(final String phone, final String code, final String lang, final boolean autoSignup, final boolean quickSignup) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.phone = phone;
        this.code = code;
        this.lang = lang;
        this.autoSignup = autoSignup;
        this.quickSignup = quickSignup;
    }

    public final boolean getAutoSignup() {
        return this.autoSignup;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final boolean getQuickSignup() {
        return this.quickSignup;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof AuthTokenInput)) {
                return false;
            }
            final AuthTokenInput authTokenInput = (AuthTokenInput)o;
            if (!Intrinsics.areEqual(this.phone, authTokenInput.phone)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.code, authTokenInput.code)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.lang, authTokenInput.lang)) {
                return false;
            }
            if (this.autoSignup != authTokenInput.autoSignup) {
                return false;
            }
            if (this.quickSignup != authTokenInput.quickSignup) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines fields in declaration order with multiplier 31. The booleans use
        // Boolean.hashCode, which gives 1231 for true and 1237 for false.
        return (((this.phone.hashCode() * 31 + this.code.hashCode()) * 31 + this.lang.hashCode()) * 31 + Boolean.hashCode(this.autoSignup)) * 31 + Boolean.hashCode(this.quickSignup);
    }

    @Override
    public String toString() {
        final String phone = this.phone;
        final String code = this.code;
        final String lang = this.lang;
        final boolean autoSignup = this.autoSignup;
        final boolean quickSignup = this.quickSignup;
        // Phone and code appear in full in this string.
        return "AuthTokenInput(phone=" + phone + ", code=" + code + ", lang=" + lang + ", autoSignup=" + autoSignup + ", quickSignup=" + quickSignup + ")";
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
        public final JSONObject toJson(final AuthTokenInput authTokenInput) {
            Intrinsics.checkNotNullParameter(authTokenInput, "data");
            // lang is sent exactly as given, so callers must pass the key form themselves, unlike
            // PhoneInput, which converts AppLanguage. The flags go out as JSON booleans under the
            // lowercase keys "autosignup" and "quicksignup".
            final JSONObject put = new JSONObject().put("phone", authTokenInput.getPhone()).put("code", authTokenInput.getCode()).put("lang", authTokenInput.getLang()).put("autosignup", authTokenInput.getAutoSignup()).put("quicksignup", authTokenInput.getQuickSignup());
            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
            return put;
        }
    }

    /** The companion's toJson, callable from Kotlin as AuthTokenInput.toJson. */
    public static JSONObject toJson(AuthTokenInput data) {
        return Companion.toJson(data);
    }
}
