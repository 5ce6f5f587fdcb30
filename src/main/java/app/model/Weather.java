/*
 * Holds a weather reading made of a temperature string, an icon string and a localized message,
 * and builds it from JSON through the shared WeatherParser. Equality, hashing and toString all use
 * the three fields.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
public final class Weather {
    public static final WeatherParser factory = new WeatherParser();

    private final String temperature;
    private final String icon;
    private final I18NString message;

    /**
     * All three fields are rejected when null, which lets hashCode call hashCode on each of them
     * without a guard.
     */
    public Weather(String temperature, String icon, I18NString message) {
        Intrinsics.checkNotNullParameter(temperature, "temperature");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(message, "message");
        this.temperature = temperature;
        this.icon = icon;
        this.message = message;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final I18NString getMessage() {
        return this.message;
    }

    public final String getTemperature() {
        return this.temperature;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Weather)) {
            return false;
        }
        final Weather that = (Weather) other;
        if (!Intrinsics.areEqual(this.temperature, that.temperature)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, that.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 combination in field order. Example with field hashes 1, 2 and 3: (1 * 31
        // + 2) * 31 + 3 = 1026.
        return (this.temperature.hashCode() * 31 + this.icon.hashCode()) * 31 + this.message.hashCode();
    }

    @Override
    public String toString() {
        return "Weather(temperature=" + this.temperature + ", icon=" + this.icon + ", message=" + this.message + ")";
    }

    public static final class WeatherParser
    {
        private WeatherParser() {
        }

        /**
         * Requires "temperature" as a string and "message" as an object, and throws JSONException
         * if either is missing or has the wrong type; "icon" is optional.
         */
        public Weather fromJson(final JSONObject obj) throws JSONException {
            Intrinsics.checkNotNullParameter((Object)obj, "json");
            final String string = obj.getString("temperature");
            Intrinsics.checkNotNullExpressionValue((Object)string, "getString(...)");
            // optString gives "" when "icon" is absent, so the constructor's null check on icon
            // still passes.
            final String optString = obj.optString("icon");
            Intrinsics.checkNotNullExpressionValue((Object)optString, "optString(...)");
            final I18NString.I18NStringFactory companion = I18NString.Companion;
            final JSONObject jsonObject = obj.getJSONObject("message");
            Intrinsics.checkNotNullExpressionValue((Object)jsonObject, "getJSONObject(...)");
            return new Weather(string, optString, companion.fromJson(jsonObject));
        }
    }
}
