/*
 * Models one EV charging service offered at a carpark and parses it from JSON. ServiceParser
 * builds three lists the same way: policy_plans via PolicyPlan.Companion.fromJson, vehicle_types
 * via VehicleType.Companion.fromJson and hourly_policies via CarparkEvChargingHourlyPolicy.parser.
 * It then reads the scalar fields and maps code strings to ChargeType, ConnectorType and
 * BookingType values. CarparkEvCharging.parser calls this parser for each element of its
 * "services" array. CarparkEvCharging later reads getPlugType to collect distinct plug types.
 * remarks and plugType are the only reference fields the constructor does not null-check.
 */
package app.carpark2;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.model.I18NString;
import app.model.BookingType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class CarparkEvChargingService {

  public static final int $stable = 8;
  /**
   * Shared parser; the public constructor's marker argument is passed null and only delegates to
   * the private constructor.
   */
  public static final ServiceParser parser = new ServiceParser(null);
  private final int availableQuota;
  private final int bookingTimeFrame;
  private final String id;
  private final String tpmCarparkId;
  private final List hourlyPolicies;
  private final boolean isBookable;
  private final boolean isInstantBooking;
  private final boolean isReserved;
  private final I18NString remarks;
  private final I18NString title;
  private final ChargeType chargeType;
  /**
   * May be null; CarparkEvCharging skips services whose plug type is null when building its
   * plug-type set.
   */
  private final ConnectorType plugType;
  private final BookingType type;
  private final List policyPlans;
  private final List vehicleTypes;

  /**
   * Every reference argument except remarks and plugType is checked non-null, so a missing value
   * fails here rather than later.
   */
  public CarparkEvChargingService(int availableQuota, int bookingTimeFrame, String id, String tpmCarparkId, List hourlyPolicies, boolean isBookable, boolean isInstantBooking, boolean isReserved, I18NString remarks, I18NString title, ChargeType chargeType, ConnectorType plugType, BookingType type, List policyPlans, List vehicleTypes) {
    super();
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(tpmCarparkId, "tpmCarparkId");
    Intrinsics.checkNotNullParameter(hourlyPolicies, "hourlyPolicies");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(chargeType, "chargeType");
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(policyPlans, "policyPlans");
    Intrinsics.checkNotNullParameter(vehicleTypes, "vehicleTypes");
    this.availableQuota = availableQuota;
    this.bookingTimeFrame = bookingTimeFrame;
    this.id = id;
    this.tpmCarparkId = tpmCarparkId;
    this.hourlyPolicies = hourlyPolicies;
    this.isBookable = isBookable;
    this.isInstantBooking = isInstantBooking;
    this.isReserved = isReserved;
    this.remarks = remarks;
    this.title = title;
    this.chargeType = chargeType;
    this.plugType = plugType;
    this.type = type;
    this.policyPlans = policyPlans;
    this.vehicleTypes = vehicleTypes;
  }

  public final int getAvailableQuota() {
    return this.availableQuota;
  }

  public final ChargeType getChargeType() {
    return this.chargeType;
  }

  public final ConnectorType getPlugType() {
    return this.plugType;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CarparkEvChargingService)) {
      return false;
    }
    CarparkEvChargingService that = (CarparkEvChargingService)other;
    if (this.availableQuota != that.availableQuota) {
      return false;
    }
    if (this.bookingTimeFrame != that.bookingTimeFrame) {
      return false;
    }
    if (!Intrinsics.areEqual(this.id, that.id)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.tpmCarparkId, that.tpmCarparkId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.hourlyPolicies, that.hourlyPolicies)) {
      return false;
    }
    if (this.isBookable != that.isBookable) {
      return false;
    }
    if (this.isInstantBooking != that.isInstantBooking) {
      return false;
    }
    if (this.isReserved != that.isReserved) {
      return false;
    }
    if (!Intrinsics.areEqual(this.remarks, that.remarks)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.title, that.title)) {
      return false;
    }
    // ChargeType is an enum, so comparing by reference is the same as comparing by value.
    if (this.chargeType != that.chargeType) {
      return false;
    }
    if (this.plugType != that.plugType) {
      return false;
    }
    if (this.type != that.type) {
      return false;
    }
    if (!Intrinsics.areEqual(this.policyPlans, that.policyPlans)) {
      return false;
    }
    return Intrinsics.areEqual(this.vehicleTypes, that.vehicleTypes);
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(this.availableQuota) * 31;
    result += Integer.hashCode(this.bookingTimeFrame);
    result = result * 31 + this.id.hashCode();
    result = result * 31 + this.tpmCarparkId.hashCode();
    result = result * 31 + this.hourlyPolicies.hashCode();
    result = result * 31 + Boolean.hashCode(this.isBookable);
    result = result * 31 + Boolean.hashCode(this.isInstantBooking);
    result = result * 31 + Boolean.hashCode(this.isReserved);
    // Nullable fields remarks and plugType contribute 0 when null, keeping hashCode consistent
    // with equals.
    result = result * 31 + (this.remarks == null ? 0 : this.remarks.hashCode());
    result = result * 31 + this.title.hashCode();
    result = result * 31 + this.chargeType.hashCode();
    result = result * 31 + (this.plugType != null ? this.plugType.hashCode() : 0);
    result = result * 31 + this.type.hashCode();
    result = result * 31 + this.policyPlans.hashCode();
    result = result * 31 + this.vehicleTypes.hashCode();
    return result;
  }

  @Override
  public String toString() {
    int availableQuota = this.availableQuota;
    int bookingTimeFrame = this.bookingTimeFrame;
    String id = this.id;
    String tpmCarparkId = this.tpmCarparkId;
    List hourlyPolicies = this.hourlyPolicies;
    boolean isBookable = this.isBookable;
    boolean isInstantBooking = this.isInstantBooking;
    boolean isReserved = this.isReserved;
    I18NString remarks = this.remarks;
    I18NString title = this.title;
    ChargeType chargeType = this.chargeType;
    ConnectorType plugType = this.plugType;
    BookingType type = this.type;
    List policyPlans = this.policyPlans;
    List vehicleTypes = this.vehicleTypes;
    return "CarparkEvChargingService(availableQuota=" + availableQuota + ", bookingTimeFrame=" + bookingTimeFrame + ", id=" + id + ", tpmCarparkId=" + tpmCarparkId + ", hourlyPolicies=" + hourlyPolicies + ", isBookable=" + isBookable + ", isInstantBooking=" + isInstantBooking + ", isReserved=" + isReserved + ", remarks=" + remarks + ", title=" + title + ", chargeType=" + chargeType + ", plugType=" + plugType + ", type=" + type + ", policyPlans=" + policyPlans + ", vehicleTypes=" + vehicleTypes + ")";
  }

  public static final class ServiceParser {
    public ServiceParser(DefaultConstructorMarker marker) {
      this();
    }

    private ServiceParser() {
      super();
    }

    public CarparkEvChargingService parse(JSONObject json) throws JSONException {
      Intrinsics.checkNotNullParameter(json, "json");
      // "policy_plans" is optional; when it is absent or not an array, an empty array yields an
      // empty list.
      JSONArray policyPlansArray = json.optJSONArray("policy_plans");
      if (policyPlansArray == null)
        policyPlansArray = new JSONArray();
      Iterable policyPlanIndices = RangesKt.until(0, policyPlansArray.length());
      int policyPlanIndexCount = CollectionsKt.collectionSizeOrDefault(policyPlanIndices, 10);
      Collection policyPlanObjects = new ArrayList(policyPlanIndexCount);
      Iterator iterator = policyPlanIndices.iterator();
      while (iterator.hasNext())
        policyPlanObjects.add(policyPlansArray.getJSONObject(((IntIterator)iterator).nextInt()));
      Iterable policyPlanJsons = (List)policyPlanObjects;
      int policyPlanCount = CollectionsKt.collectionSizeOrDefault(policyPlanJsons, 10);
      Collection parsedPolicyPlans = new ArrayList(policyPlanCount);
      for (JSONObject policyPlanJson : (List<JSONObject>)policyPlanJsons)
        parsedPolicyPlans.add(PolicyPlan.Companion.fromJson(policyPlanJson));
      List policyPlans = (List)parsedPolicyPlans;
      // "vehicle_types" is optional in the same way as policy_plans; an absent key gives an empty
      // list.
      JSONArray vehicleTypesArray = json.optJSONArray("vehicle_types");
      if (vehicleTypesArray == null)
        vehicleTypesArray = new JSONArray();
      Iterable vehicleTypeIndices = RangesKt.until(0, vehicleTypesArray.length());
      int vehicleTypeIndexCount = CollectionsKt.collectionSizeOrDefault(vehicleTypeIndices, 10);
      Collection vehicleTypeObjects = new ArrayList(vehicleTypeIndexCount);
      Iterator iterator1 = vehicleTypeIndices.iterator();
      while (iterator1.hasNext())
        vehicleTypeObjects.add(vehicleTypesArray.getJSONObject(((IntIterator)iterator1).nextInt()));
      Iterable vehicleTypeJsons = (List)vehicleTypeObjects;
      int vehicleTypeCount = CollectionsKt.collectionSizeOrDefault(vehicleTypeJsons, 10);
      Collection parsedVehicleTypes = new ArrayList(vehicleTypeCount);
      for (JSONObject vehicleTypeJson : (List<JSONObject>)vehicleTypeJsons)
        parsedVehicleTypes.add(VehicleType.Companion.fromJson(vehicleTypeJson));
      List vehicleTypes = (List)parsedVehicleTypes;
      // Unlike the two arrays above, hourly_policies is required: getJSONArray throws
      // JSONException when the key is absent or not an array.
      JSONArray hourlyPoliciesArray = json.getJSONArray("hourly_policies");
      if (hourlyPoliciesArray == null)
        hourlyPoliciesArray = new JSONArray();
      Iterable hourlyPolicyIndices = RangesKt.until(0, hourlyPoliciesArray.length());
      int hourlyPolicyIndexCount = CollectionsKt.collectionSizeOrDefault(hourlyPolicyIndices, 10);
      Collection hourlyPolicyObjects = new ArrayList(hourlyPolicyIndexCount);
      Iterator iterator2 = hourlyPolicyIndices.iterator();
      while (iterator2.hasNext())
        hourlyPolicyObjects.add(hourlyPoliciesArray.getJSONObject(((IntIterator)iterator2).nextInt()));
      Iterable hourlyPolicyJsons = (List)hourlyPolicyObjects;
      int hourlyPolicyCount = CollectionsKt.collectionSizeOrDefault(hourlyPolicyJsons, 10);
      Collection parsedHourlyPolicies = new ArrayList(hourlyPolicyCount);
      for (JSONObject hourlyPolicyJson : (List<JSONObject>)hourlyPolicyJsons)
        parsedHourlyPolicies.add(CarparkEvChargingHourlyPolicy.parser.parse(hourlyPolicyJson));
      List hourlyPolicies = (List)parsedHourlyPolicies;
      // These scalar keys are all required; getInt, getString and getBoolean throw JSONException
      // when a key is missing or of the wrong type.
      int availableQuota = json.getInt("available_quota");
      int bookingTimeFrame = json.getInt("booking_time_frame");
      String id = json.getString("id");
      String tpmCarparkId = json.getString("tpm_carpark_id");
      boolean isBookable = json.getBoolean("is_bookable");
      boolean isInstantBooking = json.getBoolean("is_instant_booking");
      boolean isReserved = json.getBoolean("is_reserved");
      I18NString remarks;
      // remarks is optional: null when the key is absent or holds JSON null, otherwise it must be
      // a JSON object.
      if (!json.isNull("remarks")) {
        JSONObject remarksJson = json.getJSONObject("remarks");
        Intrinsics.checkNotNullExpressionValue(remarksJson, "getJSONObject(...)");
        remarks = I18NString.Companion.fromJson(remarksJson);
      } else {
        remarks = null;
      }
      // title is required; getJSONObject throws JSONException when it is missing or not an object.
      I18NString title = I18NString.Companion.fromJson(json.getJSONObject("title"));
      String chargeTypeCode = json.getString("charge_type");
      Intrinsics.checkNotNullExpressionValue(chargeTypeCode, "getString(...)");
      // No default is supplied, so an unrecognised code resolves to UNKNOWN instead of failing.
      // For example, "SLOW_CHARGE" becomes UNKNOWN, while "FAST_CHARGE" becomes FAST_CHARGE.
      ChargeType chargeType = ChargeType.ChargeTypeLookup.fromCode$default(ChargeType.parser, chargeTypeCode, null, 2, null);
      String plugTypeCode = json.getString("plug_type");
      Intrinsics.checkNotNullExpressionValue(plugTypeCode, "getString(...)");
      ConnectorType plugType = ConnectorType.INSTANCE.fromCode(plugTypeCode);
      String typeCode = json.getString("type");
      Intrinsics.checkNotNullExpressionValue(typeCode, "getString(...)");
      BookingType type = BookingType.BookingTypeLookup.fromLabel$default(BookingType.lookup, typeCode, null, 2, null);
      Intrinsics.checkNotNull(id);
      Intrinsics.checkNotNull(tpmCarparkId);
      return new CarparkEvChargingService(availableQuota, bookingTimeFrame, id, tpmCarparkId, hourlyPolicies, isBookable, isInstantBooking, isReserved, remarks, title, chargeType, plugType, type, policyPlans, vehicleTypes);
    }
  }
}
