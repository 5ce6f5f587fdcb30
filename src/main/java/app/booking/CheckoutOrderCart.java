/*
 * Holds the inputs for checking out a cart and turns them into a JSON request body. The static
 * jsonMapper's toJson reads each field through its getter and writes only the non-null ones under
 * snake_case keys. It wraps the service id in a one-element array and formats both dates to
 * strings through DateUtils2. equals and hashCode cover all nine fields in the same order, so two
 * carts with equal fields also share a hash code.
 */
package app.booking;

import java.util.Date;

import app.core.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckoutOrderCart {
    /**
     * Shared serializer instance; the class has no toJson of its own, so serialization goes
     * through this field.
     */
    public static final JsonMapper jsonMapper = new JsonMapper(null);
    public static final int SIZE = 8;
    private String cartId;
    private final String serviceId;
    private final String vehicleId;
    private final String carparkId;
    private final Date startDate;
    private final Date endDate;
    private final String method;
    private final String walletId;
    private final String discountCode;

    /**
     * Stores every argument as given, with no null checks, so any field may be null; toJson treats
     * a null as "leave this key out".
     */
    public CheckoutOrderCart(String cartId, String serviceId, String vehicleId, String carparkId, Date startDate, Date endDate, String method, String walletId, String discountCode) {
        this.cartId = cartId;
        this.serviceId = serviceId;
        this.vehicleId = vehicleId;
        this.carparkId = carparkId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.method = method;
        this.walletId = walletId;
        this.discountCode = discountCode;
    }

    public String getCarparkId() {
        return this.carparkId;
    }

    public String getCartId() {
        return this.cartId;
    }

    public String getDiscountCode() {
        return this.discountCode;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public String getMethod() {
        return this.method;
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
        return "CheckoutOrderCart(cartId=" + this.cartId + ", serviceId=" + this.serviceId + ", vehicleId=" + this.vehicleId + ", carparkId=" + this.carparkId + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", method=" + this.method + ", walletId=" + this.walletId + ", discountCode=" + this.discountCode + ')';
    }

    @Override
    public int hashCode() {
        // Combines the nine fields in declaration order with the multiply-by-31 scheme, counting a
        // null field as 0, and int overflow simply wraps. Example: with only discountCode set, the
        // result is exactly that string's hash. With only cartId set and a hash of 2, the result
        // is 2 × 31^8, wrapped to int.
        String str = this.cartId;
        int hashCode = str == null ? 0 : str.hashCode();
        int i = hashCode * 31;
        String str2 = this.serviceId;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        int i2 = (i + hashCode2) * 31;
        String str3 = this.vehicleId;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        int i3 = (i2 + hashCode3) * 31;
        String str4 = this.carparkId;
        int hashCode4 = str4 == null ? 0 : str4.hashCode();
        int i4 = (i3 + hashCode4) * 31;
        Date date = this.startDate;
        int hashCode5 = date == null ? 0 : date.hashCode();
        int i5 = (i4 + hashCode5) * 31;
        Date date2 = this.endDate;
        int hashCode6 = date2 == null ? 0 : date2.hashCode();
        int i6 = (i5 + hashCode6) * 31;
        String str5 = this.method;
        int hashCode7 = str5 == null ? 0 : str5.hashCode();
        int i7 = (i6 + hashCode7) * 31;
        String str6 = this.walletId;
        int hashCode8 = str6 == null ? 0 : str6.hashCode();
        int i8 = (i7 + hashCode8) * 31;
        String str7 = this.discountCode;
        return i8 + (str7 != null ? str7.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first, then a type check that also rejects null and any other class.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckoutOrderCart)) {
            return false;
        }
        CheckoutOrderCart checkoutOrderCart = (CheckoutOrderCart) other;
        // Fields are compared null-safely, with two nulls counting as equal, in the same order as
        // hashCode. Dates match when they hold the same millisecond value, so equal carts always
        // hash alike.
        if (!Intrinsics.areEqual(this.cartId, checkoutOrderCart.cartId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceId, checkoutOrderCart.serviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleId, checkoutOrderCart.vehicleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkId, checkoutOrderCart.carparkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, checkoutOrderCart.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, checkoutOrderCart.endDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.method, checkoutOrderCart.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.walletId, checkoutOrderCart.walletId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.discountCode, checkoutOrderCart.discountCode)) {
            return false;
        }
        return true;
    }

    /**
     * Holds no state. The public constructor ignores its marker argument and delegates to the
     * private one, which is how the static jsonMapper field is built.
     */
    public static final class JsonMapper {
        private JsonMapper() {
        }

        public JsonMapper(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public JSONObject toJson(CheckoutOrderCart value) {
            try {
                // A null cart fails here, before any output is built, and that failure passes
                // through the catch below unchanged.
                Intrinsics.checkNotNullParameter(value, "data");
                JSONObject result = new JSONObject();
                // Each field is written only when non-null, so an absent value leaves its key out
                // of the object rather than storing a JSON null.
                String cartId = value.getCartId();
                if (cartId != null) {
                    result.put("cart_id", cartId);
                }
                String serviceId = value.getServiceId();
                if (serviceId != null) {
                    // The single service id goes out as a one-element array under service_ids, not
                    // as a plain string.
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
                    // Both dates are sent as strings formatted through DateUtils2; the end date
                    // goes under expiry_date rather than a key named after end.
                    result.put("start_date", DateUtils2.DateUtilsCompanion.formatDate$default(DateUtils2.companion, startDate, null, 2, null));
                }
                Date endDate = value.getEndDate();
                if (endDate != null) {
                    result.put("expiry_date", DateUtils2.DateUtilsCompanion.formatDate$default(DateUtils2.companion, endDate, null, 2, null));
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
                // A wallet id replaces the method written above with a fixed payment-method
                // constant, because this put on the same key runs later. Moving this block before
                // the method block would let the caller's method win instead.
                if (walletId != null) {
                    result.put("method", "FIRSTDATA");
                    result.put("wallet_id", walletId);
                }
                return result;
            } catch (Throwable thrown) {
                // Any throwable, including checked JSON exceptions from put, propagates as-is.
                // rethrow never returns; its return type only lets this line be written as a
                // throw.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked JSON exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked, so the original throwable is thrown itself, unwrapped,
            // keeping its type and stack trace.
            throw (T) thrown;
        }
    }
}
