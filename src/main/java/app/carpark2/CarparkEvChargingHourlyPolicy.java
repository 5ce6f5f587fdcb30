/*
 * Models one weekday time window of EV charging pricing and parses it from JSON.
 * HourlyPolicyParser reads the "pricing" array into Pricing values via Pricing.parser. It splits
 * "from_time" and "to_time" on ":" into hour and minute integers, then reads weekday, min, an
 * optional max and policy_id. Pricing is a nested value pairing a service plan id with an integer
 * price. CarparkEvChargingService's parser calls this parser once per element of its
 * hourly_policies array. equals and hashCode of both classes cover every stored field.
 */
package app.carpark2;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

public final class CarparkEvChargingHourlyPolicy {

  public static final int $stable = 8;
  /**
   * Shared parser; the marker argument of its public constructor is unused and passed as null.
   */
  public static final HourlyPolicyParser parser = new HourlyPolicyParser(null);
  /**
   * The four time fields come from "H:MM"-style strings; for example "08:30" gives hour 8 and
   * minute 30. No range check is applied to them.
   */
  private final int fromHour;
  private final int fromMinute;
  private final int toHour;
  private final int toMinute;
  private final int weekday;
  private final String policyId;
  private final int min;
  /**
   * Null when the JSON "max" key is absent or holds JSON null; min, by contrast, is required.
   */
  private final Integer max;
  /**
   * List of Pricing entries, checked non-null in the constructor; the parser supplies an empty
   * list when "pricing" is missing.
   */
  private final List pricing;

  public CarparkEvChargingHourlyPolicy(int fromHour, int fromMinute, int toHour, int toMinute, int weekday, String policyId, int min, Integer max, List pricing) {
    super();
    Intrinsics.checkNotNullParameter(policyId, "policyId");
    Intrinsics.checkNotNullParameter(pricing, "pricing");
    this.fromHour = fromHour;
    this.fromMinute = fromMinute;
    this.toHour = toHour;
    this.toMinute = toMinute;
    this.weekday = weekday;
    this.policyId = policyId;
    this.min = min;
    this.max = max;
    this.pricing = pricing;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CarparkEvChargingHourlyPolicy)) {
      return false;
    }
    CarparkEvChargingHourlyPolicy that = (CarparkEvChargingHourlyPolicy)other;
    if (this.fromHour != that.fromHour) {
      return false;
    }
    if (this.fromMinute != that.fromMinute) {
      return false;
    }
    if (this.toHour != that.toHour) {
      return false;
    }
    if (this.toMinute != that.toMinute) {
      return false;
    }
    if (this.weekday != that.weekday) {
      return false;
    }
    if (!Intrinsics.areEqual(this.policyId, that.policyId)) {
      return false;
    }
    if (this.min != that.min) {
      return false;
    }
    if (!Intrinsics.areEqual(this.max, that.max)) {
      return false;
    }
    return Intrinsics.areEqual(this.pricing, that.pricing);
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier combination over all fields in declaration order; a null max adds 0,
    // so hashCode stays consistent with equals.
    int result = Integer.hashCode(this.fromHour) * 31;
    result += Integer.hashCode(this.fromMinute);
    result = result * 31 + Integer.hashCode(this.toHour);
    result = result * 31 + Integer.hashCode(this.toMinute);
    result = result * 31 + Integer.hashCode(this.weekday);
    result = result * 31 + this.policyId.hashCode();
    result = result * 31 + Integer.hashCode(this.min);
    result = result * 31 + (this.max == null ? 0 : this.max.hashCode());
    result = result * 31 + this.pricing.hashCode();
    return result;
  }

  @Override
  public String toString() {
    int fromHour = this.fromHour;
    int fromMinute = this.fromMinute;
    int toHour = this.toHour;
    int toMinute = this.toMinute;
    int weekday = this.weekday;
    String policyId = this.policyId;
    int min = this.min;
    Integer max = this.max;
    List pricing = this.pricing;
    return "CarparkEvChargingHourlyPolicy(fromHour=" + fromHour + ", fromMinute=" + fromMinute + ", toHour=" + toHour + ", toMinute=" + toMinute + ", weekday=" + weekday + ", policyId=" + policyId + ", min=" + min + ", max=" + max + ", pricing=" + pricing + ")";
  }

  public static final class HourlyPolicyParser {
    public HourlyPolicyParser(DefaultConstructorMarker marker) {
      this();
    }

    private HourlyPolicyParser() {
      super();
    }

    public CarparkEvChargingHourlyPolicy parse(JSONObject json) throws JSONException {
      Intrinsics.checkNotNullParameter(json, "json");
      // "pricing" is optional: optJSONArray returns null when it is absent or not an array, and an
      // empty array is used instead.
      JSONArray pricingArray = json.optJSONArray("pricing");
      if (pricingArray == null)
        pricingArray = new JSONArray();
      Iterable indices = RangesKt.until(0, pricingArray.length());
      int indexCount = CollectionsKt.collectionSizeOrDefault(indices, 10);
      Collection pricingObjects = new ArrayList(indexCount);
      Iterator iterator = indices.iterator();
      // getJSONObject throws JSONException if any pricing element is not a JSON object.
      while (iterator.hasNext())
        pricingObjects.add(pricingArray.getJSONObject(((IntIterator)iterator).nextInt()));
      Iterable pricingJsons = (List)pricingObjects;
      int pricingCount = CollectionsKt.collectionSizeOrDefault(pricingJsons, 10);
      Collection parsedPricing = new ArrayList(pricingCount);
      for (JSONObject pricingJson : (List<JSONObject>)pricingJsons)
        parsedPricing.add(Pricing.parser.parse(pricingJson));
      List pricingList = (List)parsedPricing;
      String fromTime = json.getString("from_time");
      Intrinsics.checkNotNullExpressionValue(fromTime, "getString(...)");
      // The split is on ":" with no limit. For example, "8:05" gives ["8", "05"], which parses to
      // hour 8 and minute 5.
      List fromParts = StringsKt.split(fromTime, new String[] { ":" }, false, 0);
      String toTime = json.getString("to_time");
      Intrinsics.checkNotNullExpressionValue(toTime, "getString(...)");
      List toParts = StringsKt.split(toTime, new String[] { ":" }, false, 0);
      // Only parts 0 and 1 are read, so seconds in "08:30:00" are ignored. A string without ":"
      // has no part 1, so get(1) throws IndexOutOfBoundsException. Non-numeric parts throw
      // NumberFormatException.
      int fromHour = Integer.parseInt((String)fromParts.get(0));
      int fromMinute = Integer.parseInt((String)fromParts.get(1));
      int toHour = Integer.parseInt((String)toParts.get(0));
      int toMinute = Integer.parseInt((String)toParts.get(1));
      // weekday and min are required: getInt throws JSONException when they are absent or not
      // convertible to an int.
      int weekday = json.getInt("weekday");
      int min = json.getInt("min");
      // isNull covers both an absent key and an explicit JSON null. Otherwise optInt returns the
      // number, or 0 when the value cannot be read as an int.
      Integer max = json.isNull("max") ? null : Integer.valueOf(json.optInt("max"));
      String policyId = json.getString("policy_id");
      Intrinsics.checkNotNull(policyId);
      return new CarparkEvChargingHourlyPolicy(fromHour, fromMinute, toHour, toMinute, weekday, policyId, min, max, pricingList);
    }
  }

  /**
   * One price for one service plan within an hourly policy; both fields are required when parsed.
   */
  public static final class Pricing {
    public static final PricingParser parser = new PricingParser(null);
    private final String servicePlanId;
    private final int price;

    public Pricing(String servicePlanId, int price) {
      super();
      Intrinsics.checkNotNullParameter(servicePlanId, "servicePlanId");
      this.servicePlanId = servicePlanId;
      this.price = price;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof Pricing)) {
        return false;
      }
      Pricing that = (Pricing)other;
      if (!Intrinsics.areEqual(this.servicePlanId, that.servicePlanId)) {
        return false;
      }
      return this.price == that.price;
    }

    @Override
    public int hashCode() {
      return ((this.servicePlanId.hashCode() * 31) + Integer.hashCode(this.price));
    }

    @Override
    public String toString() {
      String servicePlanId = this.servicePlanId;
      int price = this.price;
      return "Pricing(servicePlanId=" + servicePlanId + ", price=" + price + ")";
    }

    public static final class PricingParser {
      public PricingParser(DefaultConstructorMarker marker) {
        this();
      }

      private PricingParser() {
        super();
      }

      public Pricing parse(JSONObject json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "json");
        // Both keys are required: getString and getInt throw JSONException when service_plan_id or
        // price is missing.
        String servicePlanId = json.getString("service_plan_id");
        Intrinsics.checkNotNullExpressionValue(servicePlanId, "getString(...)");
        int price = json.getInt("price");
        return new Pricing(servicePlanId, price);
      }
    }
  }
}
