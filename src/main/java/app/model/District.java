/*
 * Immutable district record with a localised name, icon, region, coordinates and counts of
 * carparks in total and of two EV kinds. Companion parses it from two JSON shapes. In the legacy
 * shape, the separate name strings are first folded into the name-object form used by the current
 * shape. One shared EMPTY instance with providerId 0 serves as a placeholder, and isEmpty tests a
 * district against it by providerId alone.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.layout.JsonExtKt;

public final class District {
    public static final Companion Companion = new Companion(null);
    /**
     * Placeholder with null id, providerId and regionId 0, blank icon, and zero coordinates and
     * counts.
     */
    private static final District EMPTY = new District(null, 0, new I18NString(null, 1, null), "", 0, 0.0d, 0.0d, 0, 0, 0);
    private final int carparks;
    private final String id;
    private final String icon;
    private final int letsChargeCarparks;
    private final double latitude;
    private final double longitude;
    private final I18NString name;
    private final int otherEVCarparks;
    private final int providerId;
    private final int regionId;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * id may be absent and becomes null, but district_id, region_id and name are required and
         * throw JSONException when missing. district_id becomes providerId. optString gives "" for
         * a missing icon, optDouble gives NaN for missing coordinates, and the three counts
         * default to 0.
         */
        public District fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String id = JsonExtKt.getStringOrNull(json, "id");
            int providerId = json.getInt("district_id");
            int regionId = json.getInt("region_id");
            I18NString.I18NStringFactory i18NStringFactory = I18NString.Companion;
            JSONObject nameJson = json.getJSONObject("name");
            Intrinsics.checkNotNullExpressionValue(nameJson, "getJSONObject(...)");
            return new District(id, providerId, i18NStringFactory.fromJson(nameJson), json.optString("icon"), regionId, json.optDouble("latitude"), json.optDouble("longitude"), json.optInt("carparks", 0), json.optInt("lets_charge_carparks", 0), json.optInt("other_ev_carparks", 0));
        }

        /**
         * Unlike fromJson, a missing id here throws JSONException.
         */
        public final District fromLegacyJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String id = json.getString("id");
            int providerId = json.getInt("district_id");
            int regionId = json.getInt("region_id");
            I18NString.I18NStringFactory i18NStringFactory = I18NString.Companion;
            // Builds a name object under the locale keys en_us and zh_hant, so one I18NString
            // parser handles both formats.
            JSONObject nameJson = new JSONObject();
            nameJson.put("en_us", json.getString("name_en"));
            nameJson.put("zh_hant", json.getString("name_zh_hant"));
            return new District(id, providerId, i18NStringFactory.fromJson(nameJson), json.optString("icon"), regionId, json.optDouble("latitude"), json.optDouble("longitude"), json.optInt("landmarks", 0), json.optInt("lets_charge_carparks", 0), json.optInt("other_ev_carparks", 0));
        }

        public final District getEmpty() {
            // Always the single shared instance, so reference comparison against it works.
            return District.empty();
        }

        public final boolean isSameProvider(District district) {
            Intrinsics.checkNotNullParameter(district, "d");
            return district.getProviderId() == getEmpty().getProviderId();
        }
    }

    public District(String id, int providerId, I18NString name, String icon, int regionId, double latitude, double longitude, int carparks, int letsChargeCarparks, int otherEVCarparks) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.providerId = providerId;
        this.name = name;
        this.icon = icon;
        this.regionId = regionId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.carparks = carparks;
        this.letsChargeCarparks = letsChargeCarparks;
        this.otherEVCarparks = otherEVCarparks;
    }

    public static final District empty() {
        return EMPTY;
    }

    public final int getCarparks() {
        return this.carparks;
    }

    public final String getId() {
        return this.id;
    }

    public final int getLetsChargeCarparks() {
        return this.letsChargeCarparks;
    }

    public final I18NString getName() {
        return this.name;
    }

    public final int getOtherEVCarparks() {
        return this.otherEVCarparks;
    }

    public final int getProviderId() {
        return this.providerId;
    }

    public final int getRegionId() {
        return this.regionId;
    }

    public final boolean isEmpty() {
        // Any district whose providerId is 0 counts as empty, whatever its other fields; e.g.
        // parsed JSON with district_id 0 is treated as empty.
        return this.providerId == EMPTY.providerId;
    }

    public final int hashCode() {
        String id = this.id;
        // Null id and icon contribute 0; each step multiplies by 31 in the same field order that
        // equals checks.
        int hash = (((id == null ? 0 : id.hashCode()) * 31 + Integer.hashCode(this.providerId)) * 31 + this.name.hashCode()) * 31;
        String icon = this.icon;
        return ((((((hash + (icon != null ? icon.hashCode() : 0)) * 31 + Integer.hashCode(this.regionId)) * 31 + Double.hashCode(this.latitude)) * 31
                + Double.hashCode(this.longitude)) * 31 + Integer.hashCode(this.carparks)) * 31 + Integer.hashCode(this.letsChargeCarparks)) * 31
                + Integer.hashCode(this.otherEVCarparks);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof District)) {
            return false;
        }
        District district = (District) obj;
        // Double.compare makes NaN coordinates equal to each other and keeps 0.0 and -0.0 apart,
        // unlike ==.
        return Intrinsics.areEqual(this.id, district.id) && this.providerId == district.providerId && Intrinsics.areEqual(this.name, district.name) && Intrinsics.areEqual(this.icon, district.icon) && this.regionId == district.regionId && Double.compare(this.latitude, district.latitude) == 0 && Double.compare(this.longitude, district.longitude) == 0 && this.carparks == district.carparks && this.letsChargeCarparks == district.letsChargeCarparks && this.otherEVCarparks == district.otherEVCarparks;
    }

    public final String toString() {
        String id = this.id;
        int providerId = this.providerId;
        I18NString name = this.name;
        String icon = this.icon;
        int regionId = this.regionId;
        double latitude = this.latitude;
        double longitude = this.longitude;
        int carparks = this.carparks;
        int letsChargeCarparks = this.letsChargeCarparks;
        int otherEVCarparks = this.otherEVCarparks;
        StringBuilder sb = new StringBuilder("District(id=");
        sb.append(id);
        sb.append(", providerId=");
        sb.append(providerId);
        sb.append(", name=");
        sb.append(name);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", region_id=");
        sb.append(regionId);
        sb.append(", latitude=");
        sb.append(latitude);
        sb.append(", longitude=");
        sb.append(longitude);
        sb.append(", carparks=");
        sb.append(carparks);
        sb.append(", letsChargeCarparks=");
        sb.append(letsChargeCarparks);
        sb.append(", otherEVCarparks=");
        sb.append(otherEVCarparks);
        sb.append(")");
        return sb.toString();
    }
}
