package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A customer's car as the server lists it ("cars", "customer_car", "temporary_car", "to_car", an
 * activation's "vehicles"), with the members its callers call. The callers read the plate, the ids and the car
 * type under several names, which are kept here as aliases of one field each.
 *
 * A profile made with every default is the placeholder that an edit screen starts from; one read
 * from JSON or made from a vehicle id is not.
 */
public final class VehicleProfile {
    public static final VehicleProfileCompanion companion;
    public static final Companion Companion;
    public static final VehicleProfileCompanion FACTORY;

    static {
        Companion = new Companion(null);
        companion = Companion;
        FACTORY = Companion;
    }

    private final int priority;
    private final String id;
    private final String vehicleId;
    private final String carId;
    private final String registrationMark;
    private final String carTypeGroupId;
    private final String carTypeCode;
    private final boolean placeholder;
    private final String name;
    private final String displayName;
    /** The district and unit price shown on a monthly booking's card (optional JSON keys "district", "unit_price"). */
    private String district;
    private String unitPrice;

    public final String getDistrict() {
        return district;
    }

    public final String getUnitPrice() {
        return unitPrice;
    }

    public VehicleProfile(int priority, String id, String vehicleId, String carId, String registrationMark, String carTypeGroupId, String carTypeCode, boolean placeholder, String name, String displayName) {
        this.priority = priority;
        this.id = id;
        this.vehicleId = vehicleId;
        this.carId = carId;
        this.registrationMark = registrationMark;
        this.carTypeGroupId = carTypeGroupId;
        this.carTypeCode = carTypeCode;
        this.placeholder = placeholder;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Bit n of mask gives parameter n its default: 0 for priority, null for the texts and true for
     * placeholder.
     */
    public VehicleProfile(int priority, String id, String vehicleId, String carId, String registrationMark, String carTypeGroupId, String carTypeCode, boolean placeholder, String name, String displayName, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : priority, (mask & 2) != 0 ? null : id, (mask & 4) != 0 ? null : vehicleId, (mask & 8) != 0 ? null : carId, (mask & 16) != 0 ? null : registrationMark, (mask & 32) != 0 ? null : carTypeGroupId, (mask & 64) != 0 ? null : carTypeCode, (mask & 128) != 0 || placeholder, (mask & 256) != 0 ? null : name, (mask & 512) != 0 ? null : displayName);
    }

    public final String getId() {
        return this.id;
    }

    public final String getCarId() {
        return this.carId != null ? this.carId : this.id;
    }

    public final String getVehicleId() {
        return this.vehicleId;
    }

    public final String getRegistrationMark() {
        return this.registrationMark;
    }

    public final String getPlateNumber() {
        return this.registrationMark;
    }

    public final String getLicensePlate() {
        return this.registrationMark;
    }

    public final String getVehicleNumber() {
        return this.registrationMark;
    }

    public final String getCarTypeGroupId() {
        return this.carTypeGroupId;
    }

    public final String getVehicleTypeId() {
        return this.carTypeGroupId;
    }

    public final String getCarTypeCode() {
        return this.carTypeCode;
    }

    public final boolean isPlaceholder() {
        return this.placeholder;
    }

    /**
     * The car's name, else its plate (a car the user never named shows by its plate).
     */
    public final String getName() {
        return this.name != null ? this.name : this.registrationMark;
    }

    /**
     * The name the server gives for display, else the name, else the plate.
     */
    public final String getDisplayName() {
        if (this.displayName != null) {
            return this.displayName;
        }
        return this.name != null ? this.name : this.registrationMark;
    }

    /**
     * Writes the keys fromJson reads; null fields are left out, as org.json's put drops them.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.priority != 0) {
            json.put("priority", this.priority);
        }
        json.put("id", this.id).put("vehicle_id", this.vehicleId).put("car_id", this.carId)
                .put("registration_mark", this.registrationMark).put("car_type_group_id", this.carTypeGroupId)
                .put("car_type_code", this.carTypeCode).put("name", this.name).put("display_name", this.displayName);
        return json;
    }

    public static VehicleProfile fromJson(JSONObject json) {
        return Companion.fromJson(json);
    }

    public static VehicleProfile fromVehicle(String vehicleId) {
        return Companion.fromVehicle(vehicleId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VehicleProfile)) {
            return false;
        }
        VehicleProfile that = (VehicleProfile) other;
        return this.priority == that.priority && Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.vehicleId, that.vehicleId) && Intrinsics.areEqual(this.carId, that.carId) && Intrinsics.areEqual(this.registrationMark, that.registrationMark) && Intrinsics.areEqual(this.carTypeGroupId, that.carTypeGroupId) && Intrinsics.areEqual(this.carTypeCode, that.carTypeCode) && this.placeholder == that.placeholder && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.displayName, that.displayName);
    }

    @Override
    public int hashCode() {
        int result = this.priority;
        for (Object field : new Object[]{this.id, this.vehicleId, this.carId, this.registrationMark, this.carTypeGroupId, this.carTypeCode, this.placeholder, this.name, this.displayName}) {
            result = result * 31 + (field == null ? 0 : field.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        return "VehicleProfile(id=" + this.id + ", vehicleId=" + this.vehicleId + ", carId=" + this.carId + ", registrationMark=" + this.registrationMark + ", carTypeGroupId=" + this.carTypeGroupId + ", carTypeCode=" + this.carTypeCode + ", placeholder=" + this.placeholder + ", name=" + this.name + ", displayName=" + this.displayName + ", priority=" + this.priority + ")";
    }

    public static class VehicleProfileCompanion {
        VehicleProfileCompanion() {
        }

        /**
         * Every key is optional; a missing or JSON-null text stays null.
         */
        public VehicleProfile fromJson(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            VehicleProfile profile = new VehicleProfile(json.optInt("priority"), text(json, "id"), text(json, "vehicle_id"), text(json, "car_id"), text(json, "registration_mark"), text(json, "car_type_group_id"), text(json, "car_type_code"), false, text(json, "name"), text(json, "display_name"));
            profile.district = text(json, "district");
            profile.unitPrice = text(json, "unit_price");
            return profile;
        }

        public final VehicleProfile parse(JSONObject json) {
            return fromJson(json);
        }

        /**
         * A profile for one of the user's vehicles known only by its id.
         */
        public final VehicleProfile fromVehicle(String vehicleId) {
            return new VehicleProfile(0, null, vehicleId, null, null, null, null, false, null, null);
        }

        private static String text(JSONObject json, String key) {
            return json.isNull(key) ? null : json.optString(key);
        }
    }

    public static final class Companion extends VehicleProfileCompanion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
