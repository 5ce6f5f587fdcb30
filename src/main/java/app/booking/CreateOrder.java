/*
 * Carries the inputs for creating an order and turns them into a JSON request body. The inputs
 * include the ids of a service and car being changed from, pickup and delivery details, payment
 * choice and contactless options. The static jsonMapper's toJson reads each of the fourteen fields
 * through its getter and writes only non-null ones under snake_case keys. It wraps the service id
 * in a one-element array and formats both dates through DateUtils2. equals and hashCode walk the
 * same fields in the same order, which keeps the two consistent.
 */
package app.booking;

import java.util.Date;

import app.core.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CreateOrder {
    /**
     * Single shared serializer; CreateOrder has no toJson of its own, so requests are built
     * through this field.
     */
    public static final JsonMapper jsonMapper = new JsonMapper(null);
    public static final int SIZE = 8;
    private final String serviceId;
    private final String vehicleId;
    private final String carparkId;
    private final String changeServiceFromId;
    private final String changeCarFromId;
    private final Date startDate;
    private final Date endDate;
    private final String pickupLocationId;
    private final String deliveryAddress;
    private final String method;
    private final String walletId;
    private final String discountCode;
    /**
     * Boxed so it can be absent. A null leaves activate_contactless out of the JSON, while true or
     * false is written as a JSON boolean.
     */
    private final Boolean activateContactless;
    /**
     * Held as a string, not a boolean, and copied verbatim into enable_contactless_car_park when
     * set.
     */
    private final String enableContactlessCarPark;

    /**
     * No argument is checked, so every field may be null. Callers supply only what applies to the
     * order, and toJson skips the rest.
     */
    public CreateOrder(String serviceId, String vehicleId, String carparkId, String changeServiceFromId, String changeCarFromId, Date startDate, Date endDate, String pickupLocationId, String deliveryAddress, String method, String walletId, String discountCode, Boolean activateContactless, String enableContactlessCarPark) {
        this.serviceId = serviceId;
        this.vehicleId = vehicleId;
        this.carparkId = carparkId;
        this.changeServiceFromId = changeServiceFromId;
        this.changeCarFromId = changeCarFromId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pickupLocationId = pickupLocationId;
        this.deliveryAddress = deliveryAddress;
        this.method = method;
        this.walletId = walletId;
        this.discountCode = discountCode;
        this.activateContactless = activateContactless;
        this.enableContactlessCarPark = enableContactlessCarPark;
    }

    /**
     * Returns the boxed value, so callers must handle null as a third state besides true and
     * false.
     */
    public Boolean getActivateContactless() {
        return this.activateContactless;
    }

    public String getCarparkId() {
        return this.carparkId;
    }

    public String getChangeCarFromId() {
        return this.changeCarFromId;
    }

    public String getChangeServiceFromId() {
        return this.changeServiceFromId;
    }

    public String getDeliveryAddress() {
        return this.deliveryAddress;
    }

    public String getDiscountCode() {
        return this.discountCode;
    }

    public String getEnableContactlessCarPark() {
        return this.enableContactlessCarPark;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public String getMethod() {
        return this.method;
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

    public String getWalletId() {
        return this.walletId;
    }

    @Override
    public String toString() {
        return "CreateOrder(serviceId=" + this.serviceId + ", vehicleId=" + this.vehicleId + ", carparkId=" + this.carparkId + ", changeServiceFromId=" + this.changeServiceFromId + ", changeCarFromId=" + this.changeCarFromId + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", pickupLocationId=" + this.pickupLocationId + ", deliveryAddress=" + this.deliveryAddress + ", method=" + this.method + ", walletId=" + this.walletId + ", discountCode=" + this.discountCode + ", activateContactless=" + this.activateContactless + ", enableContactlessCarPark=" + this.enableContactlessCarPark + ')';
    }

    @Override
    public int hashCode() {
        // Polynomial hash over all fourteen fields in declaration order: each null contributes 0,
        // and each step multiplies by 31 with silent int wrap-around. Example: an order with only
        // enableContactlessCarPark set hashes to exactly that string's hash. An order with only
        // serviceId set gets that hash times 31 to the 13th power, wrapped to int.
        String str = this.serviceId;
        int hashCode = str == null ? 0 : str.hashCode();
        int i = hashCode * 31;
        String str2 = this.vehicleId;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        int i2 = (i + hashCode2) * 31;
        String str3 = this.carparkId;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        int i3 = (i2 + hashCode3) * 31;
        String str4 = this.changeServiceFromId;
        int hashCode4 = str4 == null ? 0 : str4.hashCode();
        int i4 = (i3 + hashCode4) * 31;
        String str5 = this.changeCarFromId;
        int hashCode5 = str5 == null ? 0 : str5.hashCode();
        int i5 = (i4 + hashCode5) * 31;
        Date date = this.startDate;
        int hashCode6 = date == null ? 0 : date.hashCode();
        int i6 = (i5 + hashCode6) * 31;
        Date date2 = this.endDate;
        int hashCode7 = date2 == null ? 0 : date2.hashCode();
        int i7 = (i6 + hashCode7) * 31;
        String str6 = this.pickupLocationId;
        int hashCode8 = str6 == null ? 0 : str6.hashCode();
        int i8 = (i7 + hashCode8) * 31;
        String str7 = this.deliveryAddress;
        int hashCode9 = str7 == null ? 0 : str7.hashCode();
        int i9 = (i8 + hashCode9) * 31;
        String str8 = this.method;
        int hashCode10 = str8 == null ? 0 : str8.hashCode();
        int i10 = (i9 + hashCode10) * 31;
        String str9 = this.walletId;
        int hashCode11 = str9 == null ? 0 : str9.hashCode();
        int i11 = (i10 + hashCode11) * 31;
        String str10 = this.discountCode;
        int hashCode12 = str10 == null ? 0 : str10.hashCode();
        int i12 = (i11 + hashCode12) * 31;
        Boolean bool = this.activateContactless;
        int hashCode13 = bool == null ? 0 : bool.hashCode();
        int i13 = (i12 + hashCode13) * 31;
        String str11 = this.enableContactlessCarPark;
        return i13 + (str11 != null ? str11.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Same reference returns true at once; null or any other type returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateOrder)) {
            return false;
        }
        CreateOrder createOrder = (CreateOrder) other;
        // Compares fields null-safely in hashCode order and stops at the first mismatch. Two nulls
        // count as equal, and dates match when they hold the same millisecond instant.
        if (!Intrinsics.areEqual(this.serviceId, createOrder.serviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleId, createOrder.vehicleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkId, createOrder.carparkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.changeServiceFromId, createOrder.changeServiceFromId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.changeCarFromId, createOrder.changeCarFromId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, createOrder.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, createOrder.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickupLocationId, createOrder.pickupLocationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryAddress, createOrder.deliveryAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.method, createOrder.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.walletId, createOrder.walletId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.discountCode, createOrder.discountCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activateContactless, createOrder.activateContactless)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enableContactlessCarPark, createOrder.enableContactlessCarPark)) {
            return false;
        }
        return true;
    }

    public static final class JsonMapper {
        /**
         * Holds no state. The public constructor discards its marker argument and calls this
         * private one, which is how the static jsonMapper field is created.
         */
        private JsonMapper() {
        }

        public JsonMapper(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public JSONObject toJson(CreateOrder value) {
            try {
                // Rejects a null order before anything is built, and the resulting exception is
                // passed on unchanged by the catch.
                Intrinsics.checkNotNullParameter(value, "data");
                JSONObject result = new JSONObject();
                // Every field below follows the same rule: it is written only when non-null, so
                // missing values produce missing keys, never JSON nulls.
                String serviceId = value.getServiceId();
                if (serviceId != null) {
                    // The single service id becomes a one-element array under service_ids.
                    result.put("service_ids", new JSONArray().put(serviceId));
                }
                String vehicleId = value.getVehicleId();
                if (vehicleId != null) {
                    // The vehicle id is sent under car_id and the car park id under carpark_id.
                    result.put("car_id", vehicleId);
                }
                String carparkId = value.getCarparkId();
                if (carparkId != null) {
                    result.put("carpark_id", carparkId);
                }
                String changeServiceFromId = value.getChangeServiceFromId();
                if (changeServiceFromId != null) {
                    // The two change-from ids are independent: either, both or neither may be
                    // written, each under its own key.
                    result.put("change_service_from_id", changeServiceFromId);
                }
                String changeCarFromId = value.getChangeCarFromId();
                if (changeCarFromId != null) {
                    result.put("change_car_from_id", changeCarFromId);
                }
                Date startDate = value.getStartDate();
                if (startDate != null) {
                    // Both dates are formatted to strings through DateUtils2; endDate goes under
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
                String deliveryAddress = value.getDeliveryAddress();
                if (deliveryAddress != null) {
                    // Written independently of pickup_location_id, so a request can carry either,
                    // both or neither.
                    result.put("delivery_address", deliveryAddress);
                }
                String method = value.getMethod();
                if (method != null) {
                    result.put("method", method);
                }
                String discountCode = value.getDiscountCode();
                if (discountCode != null) {
                    result.put("discount_code", discountCode);
                }
                String walletId = value.getWalletId();
                if (walletId != null) {
                    // When a wallet id is present, method is replaced by a fixed payment-method
                    // constant, because this later put on the same key overwrites the caller's
                    // method. The discount code written between them is unaffected. Keeping this
                    // block after the method block preserves that outcome.
                    result.put("method", "FIRSTDATA");
                    result.put("wallet_id", walletId);
                }
                Boolean activateContactless = value.getActivateContactless();
                if (activateContactless != null) {
                    // Unboxed with booleanValue, so the key holds a JSON true or false rather than
                    // a string.
                    result.put("activate_contactless", activateContactless.booleanValue());
                }
                String enableContactlessCarPark = value.getEnableContactlessCarPark();
                if (enableContactlessCarPark != null) {
                    result.put("enable_contactless_car_park", enableContactlessCarPark);
                }
                return result;
            } catch (Throwable thrown) {
                // Any throwable from the getters, the date formatting or the put calls leaves
                // through rethrow unchanged; rethrow never returns a value.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked JSON exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Unchecked cast to the type parameter, so the caught throwable is rethrown itself,
            // not wrapped, keeping its type and stack trace.
            throw (T) thrown;
        }
    }
}
