package app.booking;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reply to a token request, holding a status and the issued token.
 */
public final class AuthTokenOutput {
    public static final Companion Companion = new Companion(null);
    private final ApiStatus status;
    private final String token;

    public AuthTokenOutput(final ApiStatus status, final String token) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(token, "token");
        this.status = status;
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof AuthTokenOutput)) {
                return false;
            }
            final AuthTokenOutput authTokenOutput = (AuthTokenOutput)o;
            if (this.status != authTokenOutput.status) {
                return false;
            }
            if (!Intrinsics.areEqual(this.token, authTokenOutput.token)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.status.hashCode() * 31 + this.token.hashCode();
    }

    @Override
    public String toString() {
        final ApiStatus status = this.status;
        final String token = this.token;
        // The token appears in full in this string.
        return "AuthTokenOutput(status=" + status + ", token=" + token + ")";
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public final AuthTokenOutput fromJson(final JSONObject jsonObject) throws JSONException {
            Intrinsics.checkNotNullParameter(jsonObject, "json");
            // An unrecognised status becomes UnknownFail rather than failing the parse.
            final ApiStatus fromCode = ApiStatus.Companion.fromCode(jsonObject.getString("status"));
            // "token" is required even when the status is not OK. A reply without it throws
            // JSONException here.
            final String string = jsonObject.getString("token");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return new AuthTokenOutput(fromCode, string);
        }
    }

    /** The companion's fromJson, callable from Kotlin as AuthTokenOutput.fromJson. */
    public static AuthTokenOutput fromJson(JSONObject json) throws org.json.JSONException {
        return Companion.fromJson(json);
    }
}
