/*
 * Gathers the optional choices for an order before it is created and converts them to a JSON
 * request body. The choices cover service, car, car park, dates, pickup or delivery, discount and
 * contactless settings. Every field may be null, and the companion's toJson writes only the fields
 * that are set, so a caller fills in just what applies. Several JSON keys differ from the field
 * names, and both dates go through a shared date formatter. Equality, hashing and the string form
 * cover all twelve fields.
 */
package app.booking;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import app.core.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreCreateOrder {
  /**
   * Sent as the only element of the "service_ids" array.
   */
  @Nullable private final String serviceId;
  @Nullable private final String vehicleId;
  @Nullable private final String carparkId;
  @Nullable private final String changeServiceFromId;
  @Nullable private final String changeCarFromId;
  @Nullable private final Date startDate;
  @Nullable private final Date endDate;
  @Nullable private final String pickupLocationId;
  @Nullable private final String deliveryAddress;
  @Nullable private final String discountCode;
  @Nullable private final Boolean activateContactless;
  @Nullable private final String enableContactlessCarPark;
  public static final Companion companion = new Companion(null);

  /**
   * Arguments are stored as given with no checks; every field accepts null, which leaves its key
   * out of the JSON.
   */
  public PreCreateOrder(@Nullable String serviceId, @Nullable String vehicleId, @Nullable String carparkId, @Nullable String changeServiceFromId, @Nullable String changeCarFromId, @Nullable Date startDate, @Nullable Date endDate, @Nullable String pickupLocationId, @Nullable String deliveryAddress, @Nullable String discountCode, @Nullable Boolean activateContactless, @Nullable String enableContactlessCarPark) {
    this.serviceId = serviceId;
    this.vehicleId = vehicleId;
    this.carparkId = carparkId;
    this.changeServiceFromId = changeServiceFromId;
    this.changeCarFromId = changeCarFromId;
    this.startDate = startDate;
    this.endDate = endDate;
    this.pickupLocationId = pickupLocationId;
    this.deliveryAddress = deliveryAddress;
    this.discountCode = discountCode;
    this.activateContactless = activateContactless;
    this.enableContactlessCarPark = enableContactlessCarPark;
  }

  @Nullable
  public final Boolean getActivateContactless() {
    return this.activateContactless;
  }

  @Nullable
  public final String getCarparkId() {
    return this.carparkId;
  }

  @Nullable
  public final String getChangeCarFromId() {
    return this.changeCarFromId;
  }

  @Nullable
  public final String getChangeServiceFromId() {
    return this.changeServiceFromId;
  }

  @Nullable
  public final String getDeliveryAddress() {
    return this.deliveryAddress;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PreCreateOrder)) {
      return false;
    }
    PreCreateOrder other = (PreCreateOrder) object;
    // Fields are compared in declaration order with null-aware equality, so two nulls count as
    // equal and the first differing field ends the check.
    if (!Intrinsics.areEqual(this.serviceId, other.serviceId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.vehicleId, other.vehicleId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.carparkId, other.carparkId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.changeServiceFromId, other.changeServiceFromId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.changeCarFromId, other.changeCarFromId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.startDate, other.startDate)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.endDate, other.endDate)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.pickupLocationId, other.pickupLocationId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.deliveryAddress, other.deliveryAddress)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.discountCode, other.discountCode)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.activateContactless, other.activateContactless)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.enableContactlessCarPark, other.enableContactlessCarPark)) {
      return false;
    }
    return true;
  }

  @Nullable
  public final String getDiscountCode() {
    return this.discountCode;
  }

  @Nullable
  public final String getEnableContactlessCarPark() {
    return this.enableContactlessCarPark;
  }

  @Nullable
  public final Date getEndDate() {
    return this.endDate;
  }

  @Nullable
  public final String getPickupLocationId() {
    return this.pickupLocationId;
  }

  @Nullable
  public final String getServiceId() {
    return this.serviceId;
  }

  @Nullable
  public final Date getStartDate() {
    return this.startDate;
  }

  @Nullable
  public final String getVehicleId() {
    return this.vehicleId;
  }

  @Override
  public int hashCode() {
    String string = this.serviceId;
    int n10 = 0;
    int n11 = 31;
    int n12 = (string == null ? 0 : string.hashCode()) * n11;
    String string2 = this.vehicleId;
    n12 = (n12 + (string2 == null ? 0 : string2.hashCode())) * n11;
    string2 = this.carparkId;
    n12 = (n12 + (string2 == null ? 0 : string2.hashCode())) * n11;
    string2 = this.changeServiceFromId;
    n12 = (n12 + (string2 == null ? 0 : string2.hashCode())) * n11;
    string2 = this.changeCarFromId;
    n12 = (n12 + (string2 == null ? 0 : string2.hashCode())) * n11;
    Object object = this.startDate;
    n12 = (n12 + (object == null ? 0 : object.hashCode())) * n11;
    object = this.endDate;
    n12 = (n12 + (object == null ? 0 : object.hashCode())) * n11;
    object = this.pickupLocationId;
    n12 = (n12 + (object == null ? 0 : object.hashCode())) * n11;
    object = this.deliveryAddress;
    n12 = (n12 + (object == null ? 0 : object.hashCode())) * n11;
    object = this.discountCode;
    n12 = (n12 + (object == null ? 0 : object.hashCode())) * n11;
    object = this.activateContactless;
    n12 = (n12 + (object == null ? 0 : object.hashCode())) * n11;
    object = this.enableContactlessCarPark;
    if (object != null) {
      n10 = object.hashCode();
    }
    return n12 + n10;
  }

  @NotNull
  @Override
  public String toString() {
    String string = this.serviceId;
    String string2 = this.vehicleId;
    String string3 = this.carparkId;
    String string4 = this.changeServiceFromId;
    String string5 = this.changeCarFromId;
    Date date = this.startDate;
    Date date2 = this.endDate;
    String string6 = this.pickupLocationId;
    String string7 = this.deliveryAddress;
    String string8 = this.discountCode;
    Boolean bl = this.activateContactless;
    String string9 = this.enableContactlessCarPark;
    return "PreCreateOrder(serviceId=" + string + ", vehicleId=" + string2 + ", carparkId=" + string3 + ", changeServiceFromId=" + string4 + ", changeCarFromId=" + string5 + ", startDate=" + (Object)date + ", endDate=" + (Object)date2 + ", pickupLocationId=" + string6 + ", deliveryAddress=" + string7 + ", discountCode=" + string8 + ", activateContactless=" + (Object)bl + ", enableContactlessCarPark=" + string9 + ")";
  }

  /**
   * Holds only the JSON conversion and keeps no state.
   */
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @NotNull
    public JSONObject toJson(@NotNull PreCreateOrder preCreateOrder) {
      try {
        // A new object is built on each call, and each null field is skipped, so an order with
        // nothing set gives an empty object.
        Intrinsics.checkNotNullParameter(preCreateOrder, "data");
        JSONObject jSONObject = new JSONObject();
        String string = preCreateOrder.getServiceId();
        if (string != null) {
          // The single service id is wrapped in a one-element array under the plural key
          // "service_ids".
          jSONObject.put("service_ids", (Object)new JSONArray().put(string));
        }
        if ((string = preCreateOrder.getVehicleId()) != null) {
          // The vehicle id goes under the key "car_id".
          jSONObject.put("car_id", string);
        }
        if ((string = preCreateOrder.getCarparkId()) != null) {
          jSONObject.put("carpark_id", string);
        }
        if ((string = preCreateOrder.getChangeServiceFromId()) != null) {
          jSONObject.put("change_service_from_id", string);
        }
        if ((string = preCreateOrder.getChangeCarFromId()) != null) {
          jSONObject.put("change_car_from_id", string);
        }
        Date date;
        if ((date = preCreateOrder.getStartDate()) != null) {
          // formatDate$default with mask 2 leaves the formatter's second parameter at its default,
          // so only the date is passed.
          jSONObject.put("start_date", DateUtils2.DateUtilsCompanion.formatDate$default(DateUtils2.companion, date, null, 2, null));
        }
        if ((date = preCreateOrder.getEndDate()) != null) {
          // The end date is sent under "expiry_date", formatted the same way as the start date.
          jSONObject.put("expiry_date", DateUtils2.DateUtilsCompanion.formatDate$default(DateUtils2.companion, date, null, 2, null));
        }
        if ((string = preCreateOrder.getPickupLocationId()) != null) {
          jSONObject.put("pickup_location_id", string);
        }
        if ((string = preCreateOrder.getDeliveryAddress()) != null) {
          jSONObject.put("delivery_address", string);
        }
        if ((string = preCreateOrder.getDiscountCode()) != null) {
          jSONObject.put("discount_code", string);
        }
        Boolean bl;
        if ((bl = preCreateOrder.getActivateContactless()) != null) {
          // The Boolean is unboxed so the JSON holds a plain true or false; a null leaves the key
          // absent rather than writing false.
          jSONObject.put("activate_contactless", bl.booleanValue());
        }
        if ((string = preCreateOrder.getEnableContactlessCarPark()) != null) {
          // This value is a String and is written as text, unlike the boolean
          // activate_contactless.
          jSONObject.put("enable_contactless_car_park", string);
        }
        return jSONObject;
      } catch (Throwable throwable) {
        // Any exception from the puts or the date formatting is rethrown unchanged rather than
        // wrapped.
        throw sneakyThrow(throwable);
      }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }

}
