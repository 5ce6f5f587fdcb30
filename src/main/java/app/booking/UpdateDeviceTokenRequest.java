package app.booking;

import org.json.JSONObject;

import app.model.AppLanguage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import lombok.SneakyThrows;

/**
 * Payload for registering a push token. All four fields are checked non-null on construction, so
 * toJson never meets a null field.
 */
public final class UpdateDeviceTokenRequest {
    public static final Companion Companion = new Companion(null);
    private final String deviceToken;
    private final String topic;
    private final AppLanguage language;
    private final PushProvider provider;

    public UpdateDeviceTokenRequest(final String deviceToken, final String topic, final AppLanguage language, final PushProvider provider) {
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(topic, "topic");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.deviceToken = deviceToken;
        this.topic = topic;
        this.language = language;
        this.provider = provider;
    }

    // Bit 8 of the mask marks the provider as omitted, which then defaults to FCM.
    public UpdateDeviceTokenRequest(final String deviceToken, final String topic, final AppLanguage language, final PushProvider provider, final int defaultsMask, final DefaultConstructorMarker marker) {
        // Only the value 8 of defaultsMask is tested. Mask 8 gives FCM whatever provider was
        // passed. Mask 0 keeps the passed provider, which must then be non-null.
        this(deviceToken, topic, language, (defaultsMask & 8) != 0 ? PushProvider.FCM : provider);
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    public final AppLanguage getLanguage() {
        return this.language;
    }

    public final PushProvider getProvider() {
        return this.provider;
    }

    public final String getTopic() {
        return this.topic;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof UpdateDeviceTokenRequest)) {
                return false;
            }
            final UpdateDeviceTokenRequest updateDeviceTokenRequest = (UpdateDeviceTokenRequest)o;
            if (!Intrinsics.areEqual(this.deviceToken, updateDeviceTokenRequest.deviceToken)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.topic, updateDeviceTokenRequest.topic)) {
                return false;
            }
            if (this.language != updateDeviceTokenRequest.language) {
                return false;
            }
            if (this.provider != updateDeviceTokenRequest.provider) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines fields in declaration order with multiplier 31, matching the fields compared in
        // equals.
        return (((this.deviceToken.hashCode() * 31 + this.topic.hashCode()) * 31 + this.language.hashCode()) * 31 + this.provider.hashCode());
    }

    @Override
    public String toString() {
        final String deviceToken = this.deviceToken;
        final String topic = this.topic;
        final AppLanguage language = this.language;
        final PushProvider provider = this.provider;
        // The full device token appears in this string, so logging this object logs the token.
        return "UpdateDeviceTokenRequest(deviceToken=" + deviceToken + ", topic=" + topic + ", language=" + language + ", provider=" + provider + ")";
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * JSONException from put is rethrown unchecked, though the method declares none.
         */
        @SneakyThrows
        public final JSONObject toJson(final UpdateDeviceTokenRequest updateDeviceTokenRequest) {
            Intrinsics.checkNotNullParameter(updateDeviceTokenRequest, "data");
            // Keys differ from field names. deviceToken goes out as "token", language as its
            // language key, and provider as its enum name.
            final JSONObject put = new JSONObject().put("token", updateDeviceTokenRequest.getDeviceToken()).put("provider", updateDeviceTokenRequest.getProvider().name()).put("lang", updateDeviceTokenRequest.getLanguage().getLanguageKey()).put("topic", updateDeviceTokenRequest.getTopic());
            Intrinsics.checkNotNullExpressionValue(put, "put(...)");
            return put;
        }
    }

    /** The companion's toJson, callable from Kotlin as UpdateDeviceTokenRequest.toJson. */
    public static JSONObject toJson(UpdateDeviceTokenRequest data) {
        return Companion.toJson(data);
    }
}
