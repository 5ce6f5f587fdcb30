/*
 * Holds the EV charging data for one carpark, built from a JSON object by the nested parser. The
 * parser reads the "services" array and hands each element to CarparkEvChargingService.parser. It
 * then reads carpark_object_id and is_bookable and passes everything to the constructor. The
 * constructor derives serviceIds, the set of distinct plug types across the services. equals,
 * hashCode and toString use only carparkObjectId, services and isBookable, so the derived
 * serviceIds never affects equality.
 */
package app.carpark2;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class CarparkEvCharging {

  public static final int $stable = 8;
  /**
   * Shared parser instance; the public parser constructor takes a marker argument, given null
   * here, and only delegates to the private one.
   */
  public static final CarparkEvChargingParser parser = new CarparkEvChargingParser(null);
  private final String carparkObjectId;
  private final List services;
  private final boolean isBookable;
  /**
   * Distinct plug types found among services; empty when services is null or when no service
   * reports a plug type.
   */
  private final Set serviceIds;

  public CarparkEvCharging(String carparkObjectId, List services, boolean isBookable) {
    super();
    Intrinsics.checkNotNullParameter(carparkObjectId, "carparkObjectId");
    this.carparkObjectId = carparkObjectId;
    this.services = services;
    this.isBookable = isBookable;
    // services is not null-checked like carparkObjectId, so a null list is accepted and yields an
    // empty serviceIds set.
    if (services != null) {
      Iterable<CarparkEvChargingService> serviceList = (Iterable<CarparkEvChargingService>) services;
      Collection plugTypes = new ArrayList();
      for (CarparkEvChargingService service : serviceList) {
        ConnectorType plugType = service.getPlugType();
        if (plugType != null) {
          plugTypes.add(plugType);
        }
      }
      // The HashSet drops duplicates: services with plug types A, A and null give a set holding
      // just A.
      this.serviceIds = new HashSet(plugTypes);
    } else {
      this.serviceIds = new HashSet();
    }
  }

  public final String getCarparkObjectId() {
    return this.carparkObjectId;
  }

  public final List getServices() {
    return this.services;
  }

  public final boolean isBookable() {
    return this.isBookable;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CarparkEvCharging)) {
      return false;
    }
    CarparkEvCharging that = (CarparkEvCharging)other;
    if (!Intrinsics.areEqual(this.carparkObjectId, that.carparkObjectId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.services, that.services)) {
      return false;
    }
    return this.isBookable == that.isBookable;
  }

  @Override
  public int hashCode() {
    // A null services list contributes 0, which matches equals, where areEqual treats two null
    // lists as equal.
    return ((this.carparkObjectId.hashCode() * 31 + (this.services == null ? 0 : this.services.hashCode())) * 31) + Boolean.hashCode(this.isBookable);
  }

  @Override
  public String toString() {
    String carparkId = this.carparkObjectId;
    List serviceList = this.services;
    boolean bookable = this.isBookable;
    return "CarparkEvCharging(carparkObjectId=" + carparkId + ", services=" + serviceList + ", isBookable=" + bookable + ")";
  }

  public static final class CarparkEvChargingParser {
    public CarparkEvChargingParser(DefaultConstructorMarker marker) {
      this();
    }

    private CarparkEvChargingParser() {
      super();
    }

    public CarparkEvCharging parse(JSONObject json) throws JSONException {
      Intrinsics.checkNotNullParameter(json, "json");
      // A missing or non-array "services" value makes optJSONArray return null, so this parser
      // always passes a list, possibly empty, never null.
      JSONArray servicesArray = json.optJSONArray("services");
      if (servicesArray == null)
        servicesArray = new JSONArray();
      // Elements are first collected as JSONObjects by index (0 up to but excluding length), then
      // parsed; getJSONObject throws JSONException if any element is not an object.
      Iterable indices = RangesKt.until(0, servicesArray.length());
      int indexCount = CollectionsKt.collectionSizeOrDefault(indices, 10);
      Collection serviceObjects = new ArrayList(indexCount);
      Iterator iterator = indices.iterator();
      while (iterator.hasNext())
        serviceObjects.add(servicesArray.getJSONObject(((IntIterator)iterator).nextInt()));
      Iterable serviceJsons = (List)serviceObjects;
      int serviceCount = CollectionsKt.collectionSizeOrDefault(serviceJsons, 10);
      Collection parsedServices = new ArrayList(serviceCount);
      for (JSONObject serviceJson : (List<JSONObject>)serviceJsons)
        parsedServices.add(CarparkEvChargingService.parser.parse(serviceJson));
      List serviceList = (List)parsedServices;
      // carpark_object_id is required: getString throws JSONException when it is absent, failing
      // the whole parse.
      String carparkObjectId = json.getString("carpark_object_id");
      Intrinsics.checkNotNullExpressionValue(carparkObjectId, "getString(...)");
      // is_bookable is optional and defaults to false when absent.
      boolean isBookable = json.optBoolean("is_bookable");
      return new CarparkEvCharging(carparkObjectId, serviceList, isBookable);
    }
  }
}
