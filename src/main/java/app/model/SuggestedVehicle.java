/*
 * Holds a vehicle suggestion with an id, a car type group id and a registration mark, all
 * nullable. PARSER reads it from JSON and turns JSON null or non-string values into null. The mask
 * constructor supports defaults, and equality covers all three fields.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestedVehicle {
    private String carTypeGroupId;
    private String id;
    private String registrationMark;
    public static final SuggestedVehicleParser PARSER = new SuggestedVehicleParser(null);
    public static final int LIMIT;

    static {
        LIMIT = 8;
    }

    public static final class SuggestedVehicleParser {
        private SuggestedVehicleParser() {
        }

        public SuggestedVehicleParser(DefaultConstructorMarker marker) {
            this();
        }

        public SuggestedVehicle parseJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // isNull is true both for a missing key and for JSON null, so either gives a null id;
            // otherwise optString returns the value as text.
            String id = json.isNull("id") ? null : json.optString("id", null);
            // Unlike id, this key must be present: get throws JSONException when it is missing. A
            // present non-string value, such as the number 3 or JSON null, becomes null.
            Object rawCarTypeGroupId = json.get("car_type_group_id");
            String carTypeGroupId = rawCarTypeGroupId instanceof String ? (String) rawCarTypeGroupId : null;
            // Follows the same rule as the group id: the key is required and only a string value
            // is kept.
            Object rawRegistrationMark = json.get("registration_mark");
            String registrationMark = rawRegistrationMark instanceof String ? (String) rawRegistrationMark : null;
            return new SuggestedVehicle(id, carTypeGroupId, registrationMark);
        }
    }

    public SuggestedVehicle(String id, String carTypeGroupId, String registrationMark) {
        this.id = id;
        this.carTypeGroupId = carTypeGroupId;
        this.registrationMark = registrationMark;
    }

    /**
     * Set mask bits null out their arguments: 1 clears the id, 2 the group id and 4 the mark. Mask
     * 5 keeps only the group id.
     */
    public SuggestedVehicle(String id, String carTypeGroupId, String registrationMark, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : carTypeGroupId, (mask & 4) != 0 ? null : registrationMark);
    }

    public final String getCarTypeGroupId() {
        return this.carTypeGroupId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getRegistrationMark() {
        return this.registrationMark;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuggestedVehicle)) {
            return false;
        }
        SuggestedVehicle suggestedVehicle = (SuggestedVehicle) obj;
        return Intrinsics.areEqual(this.id, suggestedVehicle.id) && Intrinsics.areEqual(this.carTypeGroupId, suggestedVehicle.carTypeGroupId) && Intrinsics.areEqual(this.registrationMark, suggestedVehicle.registrationMark);
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String carTypeGroupId = this.carTypeGroupId;
        int result2 = (result + (carTypeGroupId == null ? 0 : carTypeGroupId.hashCode())) * 31;
        String registrationMark = this.registrationMark;
        return result2 + (registrationMark != null ? registrationMark.hashCode() : 0);
    }

    @Override
    public String toString() {
        String id = this.id;
        String carTypeGroupId = this.carTypeGroupId;
        return "SuggestedVehicle(id=" + id + ", carTypeGroupId=" + carTypeGroupId + ", registrationMark=" + this.registrationMark + ")";
    }
}
