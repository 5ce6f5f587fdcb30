package app.booking;

import app.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parsed server reply carrying a status and a user profile. Only the profile has a getter.
 */
public final class UserProfileOutput {
    public static final Companion Companion = new Companion(null);
    public static final int SIZE;
    private final ApiStatus status;
    private final UserProfile profile;

    static {
        SIZE = 8;
    }

    public UserProfileOutput(final ApiStatus status, final UserProfile profile) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.status = status;
        this.profile = profile;
    }

    public final UserProfile getProfile() {
        return this.profile;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof UserProfileOutput)) {
                return false;
            }
            final UserProfileOutput userProfileOutput = (UserProfileOutput)o;
            if (this.status != userProfileOutput.status) {
                return false;
            }
            if (!Intrinsics.areEqual(this.profile, userProfileOutput.profile)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.status.hashCode() * 31 + this.profile.hashCode();
    }

    @Override
    public String toString() {
        final ApiStatus status = this.status;
        final UserProfile profile = this.profile;
        return "UserProfileOutput(status=" + status + ", profile=" + profile + ")";
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public final UserProfileOutput fromJson(final JSONObject jsonObject) throws JSONException {
            Intrinsics.checkNotNullParameter(jsonObject, "json");
            // Status is read first. An unknown code becomes UnknownFail instead of throwing.
            final ApiStatus fromCode = ApiStatus.Companion.fromCode(jsonObject.getString("status"));
            final UserProfile.UserProfileFactory factory = UserProfile.factory;
            // "profile" must be a JSON object whatever the status is, so a reply without it throws
            // JSONException even on a non-OK status.
            final JSONObject jsonObject2 = jsonObject.getJSONObject("profile");
            Intrinsics.checkNotNullExpressionValue(jsonObject2, "getJSONObject(...)");
            return new UserProfileOutput(fromCode, factory.fromJson(jsonObject2));
        }
    }

    /** The companion's fromJson, callable from Kotlin as UserProfileOutput.fromJson. */
    public static UserProfileOutput fromJson(JSONObject json) throws org.json.JSONException {
        return Companion.fromJson(json);
    }
}
