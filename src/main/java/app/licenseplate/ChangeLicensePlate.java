/*
 * Holds one license-plate change read from a JSON object. The companion's fromJson reads each key,
 * hands the nested objects to the fromJson of VehicleProfile, Carpark and CarPark, and passes the
 * results to the constructor. Every field is final, and only fromCar may be null; equals, hashCode
 * and toString all allow for that null.
 */
package app.licenseplate;

import app.model.CarPark;
import app.model.Carpark;
import app.model.VehicleProfile;
import app.ui.layout.JsonExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChangeLicensePlate {

    public static final int FIELD_COUNT = 8;
    public static final Companion Companion = new Companion(null);

    private final String changeId;

    private final LicenseChangeType licenseType;

    private final org.joda.time.LocalDate changeStartDate;

    private final VehicleProfile fromCar;

    private final VehicleProfile toCar;

    private final Carpark carpark;

    private final CarPark service;

    /**
     * Every argument except fromCar is null-checked, so a change may lack a source vehicle but
     * never a target vehicle, carpark or service. A null in any other argument throws before any
     * field is set.
     */
    public ChangeLicensePlate(String id, LicenseChangeType type, org.joda.time.LocalDate startDate, VehicleProfile fromCar, VehicleProfile toCar, Carpark carpark, CarPark service) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(toCar, "toCar");
        Intrinsics.checkNotNullParameter(carpark, "carpark");
        Intrinsics.checkNotNullParameter(service, "service");
        this.changeId = id;
        this.licenseType = type;
        this.changeStartDate = startDate;
        this.fromCar = fromCar;
        this.toCar = toCar;
        this.carpark = carpark;
        this.service = service;
    }

    public final Carpark getCarpark() {
        return this.carpark;
    }

    public final VehicleProfile getFromCar() {
        return this.fromCar;
    }

    public final CarPark getService() {
        return this.service;
    }

    public final LicenseChangeType getType() {
        return this.licenseType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeLicensePlate)) {
            return false;
        }
        ChangeLicensePlate changeLicensePlate = (ChangeLicensePlate) obj;
        // Compares all seven fields one by one. licenseType is compared by identity, which works
        // because each enum constant exists once, and areEqual treats two null fromCar values as
        // equal.
        if (!Intrinsics.areEqual(this.changeId, changeLicensePlate.changeId) || this.licenseType != changeLicensePlate.licenseType || !Intrinsics.areEqual(this.changeStartDate, changeLicensePlate.changeStartDate) || !Intrinsics.areEqual(this.fromCar, changeLicensePlate.fromCar) || !Intrinsics.areEqual(this.toCar, changeLicensePlate.toCar) || !Intrinsics.areEqual(this.carpark, changeLicensePlate.carpark) || !Intrinsics.areEqual(this.service, changeLicensePlate.service)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int idHash = this.changeId.hashCode();
        // Uses the usual 31-multiplier combination in field order, so reordering the terms changes
        // every hash value.
        int partial = ((((idHash * 31) + this.licenseType.hashCode()) * 31) + this.changeStartDate.hashCode()) * 31;
        VehicleProfile vehicleProfile = this.fromCar;
        // A null fromCar adds 0 here, which keeps two changes that both lack a source vehicle
        // hashing alike, as equals requires.
        return ((((((partial + (vehicleProfile == null ? 0 : vehicleProfile.hashCode())) * 31) + this.toCar.hashCode()) * 31) + this.carpark.hashCode()) * 31) + this.service.hashCode();
    }

    public String toString() {
        String id = this.changeId;
        LicenseChangeType type = this.licenseType;
        org.joda.time.LocalDate startDate = this.changeStartDate;
        VehicleProfile fromCar = this.fromCar;
        VehicleProfile toCar = this.toCar;
        Carpark carpark = this.carpark;
        CarPark service = this.service;
        return "ChangeLicensePlate(id=" + id + ", type=" + type + ", startDate=" + startDate + ", fromCar=" + fromCar + ", toCar=" + toCar + ", carpark=" + carpark + ", service=" + service + ")";
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * getString and getJSONObject throw JSONException when their key is missing, so id, type,
         * to_car, carpark and service are required. An unrecognised type string does not throw; it
         * becomes LicenseChangeType.Unknown.
         */
        public ChangeLicensePlate fromJson(JSONObject json) throws JSONException {
            VehicleProfile fromCar;
            Intrinsics.checkNotNullParameter(json, "json");
            String id = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            LicenseChangeType type = LicenseChangeType.Companion.fromValue(json.getString("type"));
            org.joda.time.LocalDate startDate = JsonExtKt.getLocalDate(json, "start_date");
            // isNull is true both for an absent key and for an explicit JSON null, so either one
            // gives a change with no source vehicle.
            if (json.isNull("from_car")) {
                fromCar = null;
            } else {
                VehicleProfile.VehicleProfileCompanion fromCarCompanion = VehicleProfile.companion;
                JSONObject fromCarJson = json.getJSONObject("from_car");
                Intrinsics.checkNotNullExpressionValue(fromCarJson, "getJSONObject(...)");
                fromCar = fromCarCompanion.fromJson(fromCarJson);
            }
            VehicleProfile.VehicleProfileCompanion toCarCompanion = VehicleProfile.companion;
            JSONObject toCarJson = json.getJSONObject("to_car");
            Intrinsics.checkNotNullExpressionValue(toCarJson, "getJSONObject(...)");
            VehicleProfile toCar = toCarCompanion.fromJson(toCarJson);
            Carpark.CarparkFactory carparkFactory = Carpark.factory;
            JSONObject carparkJson = json.getJSONObject("carpark");
            Intrinsics.checkNotNullExpressionValue(carparkJson, "getJSONObject(...)");
            Carpark carpark = carparkFactory.fromJson(carparkJson);
            CarPark.Companion companion = CarPark.Companion;
            JSONObject serviceJson = json.getJSONObject("service");
            Intrinsics.checkNotNullExpressionValue(serviceJson, "getJSONObject(...)");
            // Keys are read in the order id, type, start_date, from_car, to_car, carpark, service,
            // and the first one that fails ends parsing with no object built.
            return new ChangeLicensePlate(id, type, startDate, fromCar, toCar, carpark, companion.fromJson(serviceJson));
        }
    }
}
