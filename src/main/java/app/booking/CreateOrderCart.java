/*
 * Holds the six inputs for creating a cart (service, vehicle, car park, start and end date, pickup
 * location) and serializes them into a JSON body. The static jsonMapper's toJson copies each
 * non-null field to a snake_case key. It puts the service id in a one-element array and formats
 * the dates through DateUtils2. No payment or discount data is involved here. equals and hashCode
 * cover the same six fields in the same order.
 */
package app.booking;

import java.util.Date;

import app.core.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CreateOrderCart {
    public static final JsonMapper jsonMapper = new JsonMapper(null);
    public static final int SIZE = 8;
    private final String serviceId;
    private final String vehicleId;
    private final String carparkId;
    private final Date startDate;
    private final Date endDate;
    private final String pickupLocationId;

    /**
     * No null checks; a null field simply has no key in the JSON.
     */
    public CreateOrderCart(String serviceId, String vehicleId, String carparkId, Date startDate, Date endDate, String pickupLocationId) {
        this.serviceId = serviceId;
        this.vehicleId = vehicleId;
        this.carparkId = carparkId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pickupLocationId = pickupLocationId;
    }

    public String getCarparkId() {
        return this.carparkId;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public String getPickupLocationId() {
        return this.pickupLocationId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public String getVehicleId() {
        return this.vehicleId;
    }

    @Override
    public String toString() {
        return "CreateOrderCart(serviceId=" + this.serviceId + ", vehicleId=" + this.vehicleId + ", carparkId=" + this.carparkId + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", pickupLocationId=" + this.pickupLocationId + ')';
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 hash over the six fields, with nulls counting as 0. Example: with only
        // pickupLocationId set, the result is that string's hash. With only serviceId set, it is
        // that hash times 31^5 (28,629,151), wrapped to int.
        String str = this.serviceId;
        int hashCode = str == null ? 0 : str.hashCode();
        int i = hashCode * 31;
        String str2 = this.vehicleId;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        int i2 = (i + hashCode2) * 31;
        String str3 = this.carparkId;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        int i3 = (i2 + hashCode3) * 31;
        Date date = this.startDate;
        int hashCode4 = date == null ? 0 : date.hashCode();
        int i4 = (i3 + hashCode4) * 31;
        Date date2 = this.endDate;
        int hashCode5 = date2 == null ? 0 : date2.hashCode();
        int i5 = (i4 + hashCode5) * 31;
        String str4 = this.pickupLocationId;
        return i5 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // A reference check, then a type check that also rejects null, then null-safe field
        // comparisons in hashCode order, so equal carts always hash alike.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateOrderCart)) {
            return false;
        }
        CreateOrderCart createOrderCart = (CreateOrderCart) other;
        if (!Intrinsics.areEqual(this.serviceId, createOrderCart.serviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleId, createOrderCart.vehicleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkId, createOrderCart.carparkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, createOrderCart.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, createOrderCart.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupLocationId, createOrderCart.pickupLocationId)) {
            return false;
        }
        return true;
    }

    public static final class JsonMapper {
        /**
         * Stateless. The marker-taking constructor just delegates to this one so that the static
         * field can be built.
         */
        private JsonMapper() {
        }

        public JsonMapper(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public JSONObject toJson(CreateOrderCart value) {
            try {
                // A null cart fails here, before any JSON is created, and the catch passes the
                // exception on unchanged.
                Intrinsics.checkNotNullParameter(value, "data");
                JSONObject result = new JSONObject();
                String serviceId = value.getServiceId();
                if (serviceId != null) {
                    // The service id is wrapped in a one-element array under service_ids; the
                    // other ids go in as plain strings.
                    result.put("service_ids", new JSONArray().put(serviceId));
                }
                String vehicleId = value.getVehicleId();
                if (vehicleId != null) {
                    result.put("car_id", vehicleId);
                }
                String carparkId = value.getCarparkId();
                if (carparkId != null) {
                    result.put("carpark_id", carparkId);
                }
                Date startDate = value.getStartDate();
                if (startDate != null) {
                    // Dates become strings formatted through DateUtils2; endDate is keyed
                    // expiry_date.
                    result.put("start_date", DateUtils2.DateUtilsCompanion.formatDate$default(DateUtils2.companion, startDate, null, 2, null));
                }
                Date endDate = value.getEndDate();
                if (endDate != null) {
                    result.put("expiry_date", DateUtils2.DateUtilsCompanion.formatDate$default(DateUtils2.companion, endDate, null, 2, null));
                }
                String pickupLocationId = value.getPickupLocationId();
                if (pickupLocationId != null) {
                    result.put("pickup_location_id", pickupLocationId);
                }
                return result;
            } catch (Throwable thrown) {
                // Whatever was thrown, checked or not, leaves unchanged through rethrow.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked JSON exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast makes the original throwable propagate as itself.
            throw (T) thrown;
        }
    }
}
