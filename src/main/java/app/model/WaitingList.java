/*
 * Models one waiting-list record decoded from a JSON object. It holds an id, a reference string, a
 * created and an optional updated timestamp, a status, two carpark objects and the customer's
 * vehicle. The companion's fromJson reads the top-level fields, then passes the status string and
 * each nested object to that type's own parser. The constructor requires every field except
 * updatedAt to be non-null, and equality and hashing cover all eight fields.
 */
package app.model;

import com.pelmero.wilsonparking.error.DeserializeFail;

import app.ui.layout.JsonExtKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class WaitingList {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;
    private final Carpark carpark;
    private final LocalDateTime createdAt;
    private final int id;
    private final String reference;
    private final CarPark service;
    private final BookingStatus3 status;
    private final LocalDateTime updatedAt;
    private final VehicleProfile vehicle;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the keys in a fixed order and stops at the first failure. getInt, getString and
         * getJSONObject throw JSONException for a missing or mistyped key, and neither declared
         * exception is caught here.
         */
        public WaitingList fromJson(JSONObject json) throws DeserializeFail, JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            int id = json.getInt("id");
            String string = json.getString("reference");
            // created_at goes through the required getter, while updated_at goes through the opt
            // helper. The constructor and hashCode both allow updatedAt to be null.
            LocalDateTime localDateTime = JsonExtKt.getLocalDateTime(json, "created_at");
            LocalDateTime updatedAt = JsonExtKt.optLocalDateTime(json, "updated_at");
            BookingStatus3.Companion companion = BookingStatus3.Companion;
            String string2 = json.getString("status");
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            BookingStatus3 fromValue = companion.fromValue(string2);
            // "carpark" is decoded by Carpark.factory and "carpark_service" by CarPark.Companion.
            // The two type names differ only in capitalization, so keep them apart when editing.
            Carpark.CarparkFactory carparkFactory = Carpark.factory;
            JSONObject jSONObject = json.getJSONObject("carpark");
            Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
            Carpark carpark = carparkFactory.fromJson(jSONObject);
            CarPark.Companion companion2 = CarPark.Companion;
            JSONObject jSONObject2 = json.getJSONObject("carpark_service");
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
            CarPark carPark = companion2.fromJson(jSONObject2);
            VehicleProfile.Companion companion3 = VehicleProfile.Companion;
            JSONObject jSONObject3 = json.getJSONObject("customer_car");
            Intrinsics.checkNotNullExpressionValue(jSONObject3, "getJSONObject(...)");
            VehicleProfile vehicleProfile = companion3.fromJson(jSONObject3);
            // getString does not return null, so this check only satisfies the non-null reference
            // parameter of the constructor.
            Intrinsics.checkNotNull(string);
            return new WaitingList(id, string, localDateTime, updatedAt, fromValue, carpark, carPark, vehicleProfile);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Every reference argument except updatedAt is checked for null. A null from any nested parser
     * therefore fails here, and the exception names the parameter.
     */
    public WaitingList(int id, String reference, LocalDateTime createdAt, LocalDateTime updatedAt, BookingStatus3 status, Carpark carpark, CarPark service, VehicleProfile vehicle) {
        Intrinsics.checkNotNullParameter(reference, "reference");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(carpark, "carpark");
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        this.id = id;
        this.reference = reference;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.status = status;
        this.carpark = carpark;
        this.service = service;
        this.vehicle = vehicle;
    }

    public final Carpark getCarpark() {
        return this.carpark;
    }

    public final LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public final int getId() {
        return this.id;
    }

    public final CarPark getService() {
        return this.service;
    }

    public final BookingStatus3 getStatus() {
        return this.status;
    }

    public final VehicleProfile getVehicle() {
        return this.vehicle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaitingList)) {
            return false;
        }
        WaitingList waitingList = (WaitingList) other;
        // status is compared by reference with ==, while the other object fields use
        // Intrinsics.areEqual, which treats two nulls as equal.
        return this.id == waitingList.id && Intrinsics.areEqual(this.reference, waitingList.reference) && Intrinsics.areEqual(this.createdAt, waitingList.createdAt) && Intrinsics.areEqual(this.updatedAt, waitingList.updatedAt) && this.status == waitingList.status && Intrinsics.areEqual(this.carpark, waitingList.carpark) && Intrinsics.areEqual(this.service, waitingList.service) && Intrinsics.areEqual(this.vehicle, waitingList.vehicle);
    }

    public int hashCode() {
        int iHashCode = ((((Integer.hashCode(this.id) * 31) + this.reference.hashCode()) * 31) + this.createdAt.hashCode()) * 31;
        LocalDateTime localDateTime = this.updatedAt;
        // A null updatedAt contributes 0 to the hash, matching equals, where two null timestamps
        // count as equal.
        return ((((((((iHashCode + (localDateTime == null ? 0 : localDateTime.hashCode())) * 31) + this.status.hashCode()) * 31) + this.carpark.hashCode()) * 31) + this.service.hashCode()) * 31) + this.vehicle.hashCode();
    }

    public String toString() {
        return "WaitingList(id=" + this.id + ", reference=" + this.reference + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", status=" + this.status + ", carpark=" + this.carpark + ", service=" + this.service + ", vehicle=" + this.vehicle + ')';
    }
}
