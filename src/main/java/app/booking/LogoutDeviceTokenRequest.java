/*
 * Carries a device token, topic and push provider for a logout call and turns them into a JSON
 * object. The three values are checked non-null on construction and never change, and equals,
 * hashCode and toString cover all three. The companion's toJson, also reachable through the static
 * toJson, writes each value under a fixed key.
 */
package app.booking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class LogoutDeviceTokenRequest {
  public static final Companion companion = new Companion(null);
  @NotNull private final String deviceToken;
  @NotNull private final PushProvider provider;
  @NotNull private final String topic;

  /**
   * Arguments arrive as token, topic, then provider; a null in any of them fails its check before
   * any field is set.
   */
  public LogoutDeviceTokenRequest(@NotNull String string, @NotNull String string2, @NotNull PushProvider pushProvider) {
    Intrinsics.checkNotNullParameter(string, "deviceToken");
    Intrinsics.checkNotNullParameter(string2, "topic");
    Intrinsics.checkNotNullParameter((Object)pushProvider, "provider");
    this.deviceToken = string;
    this.topic = string2;
    this.provider = pushProvider;
  }

  // Bit 4 of n10 defaults the provider to FCM.
  public LogoutDeviceTokenRequest(
      String string,
      String string2,
      PushProvider pushProvider,
      int n10,
      DefaultConstructorMarker defaultConstructorMarker) {
    this(string, string2, (n10 & 4) != 0 ? PushProvider.FCM : pushProvider);
  }

  @NotNull
  public final String getDeviceToken() {
    return this.deviceToken;
  }

  @NotNull
  public final PushProvider getProvider() {
    return this.provider;
  }

  @NotNull
  public final String getTopic() {
    return this.topic;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof LogoutDeviceTokenRequest)) {
      return false;
    }
    LogoutDeviceTokenRequest other = (LogoutDeviceTokenRequest) object;
    if (!Intrinsics.areEqual(this.deviceToken, other.deviceToken)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.topic, other.topic)) {
      return false;
    }
    // Providers are enum constants, so comparing identity is enough.
    if (!(this.provider == other.provider)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the three hashes in field order as (token * 31 + topic) * 31 + provider, matching
    // the fields that equals compares.
    return (this.deviceToken.hashCode() * 31 + this.topic.hashCode()) * 31 + this.provider.hashCode();
  }

  @NotNull
  @Override
  public String toString() {
    String string = this.deviceToken;
    String string2 = this.topic;
    PushProvider pushProvider = this.provider;
    return "LogoutDeviceTokenRequest(deviceToken=" + string + ", topic=" + string2 + ", provider=" + (Object)pushProvider + ")";
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @NotNull
    public JSONObject toJson(@NotNull LogoutDeviceTokenRequest logoutDeviceTokenRequest) {
      try {
        Intrinsics.checkNotNullParameter(logoutDeviceTokenRequest, "data");
        // The device token goes under the key "token", and the provider is written as its enum
        // constant name, so FCM becomes the string "FCM".
        JSONObject jSONObject = new JSONObject().put("token", logoutDeviceTokenRequest.getDeviceToken()).put("provider", (Object)logoutDeviceTokenRequest.getProvider().name()).put("topic", logoutDeviceTokenRequest.getTopic());
        Intrinsics.checkNotNullExpressionValue((Object)jSONObject, "put(...)");
        return jSONObject;
      } catch (Throwable throwable) {
        // Any failure from the puts is rethrown unchanged rather than wrapped.
        throw sneakyThrow(throwable);
      }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }

  /** The companion's toJson, callable from Kotlin as LogoutDeviceTokenRequest.toJson. */
  public static JSONObject toJson(LogoutDeviceTokenRequest data) {
    return companion.toJson(data);
  }
}
