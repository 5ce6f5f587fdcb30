/*
 * Describes a place where an order can be collected: an id plus a localized name, address and
 * description, each held as an I18NString. Companion.fromJson builds one from a JSON object and
 * hands each localized field to I18NString.Companion.fromJson. Companion.isSelfDelivery tells the
 * self-delivery option apart by its id. Equality and hashing cover all four fields.
 */
package app.model;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PickupLocation {

  private final String pickupId;
  private final I18NString pickupName;
  private final I18NString pickupAddress;
  private final I18NString pickupDescription;

  public PickupLocation(String id, I18NString name, I18NString address, I18NString description) {
    super();
    this.pickupId = id;
    this.pickupName = name;
    this.pickupAddress = address;
    this.pickupDescription = description;
  }

  public final String getPickupId() {
    return pickupId;
  }

  public final I18NString getPickupName() {
    return pickupName;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PickupLocation)) {
      return false;
    }
    final PickupLocation other = (PickupLocation) o;
    if (!Objects.equals(pickupId, other.pickupId)) {
      return false;
    }
    if (!Objects.equals(pickupName, other.pickupName)) {
      return false;
    }
    if (!Objects.equals(pickupAddress, other.pickupAddress)) {
      return false;
    }
    if (!Objects.equals(pickupDescription, other.pickupDescription)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the four fields in declaration order, the same fields that equals compares.
    int result = pickupId.hashCode();
    result = 31 * result + (pickupName.hashCode());
    result = 31 * result + (pickupAddress.hashCode());
    result = 31 * result + (pickupDescription.hashCode());
    return result;
  }

  @Override
  public java.lang.String toString() {
    return "PickupLocation(id=" + pickupId + ", name=" + pickupName + ", address=" + pickupAddress + ", description=" + pickupDescription + ")";
  }

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /** Deserialize from JSONObject */
    public PickupLocation fromJson(JSONObject obj) throws JSONException {
      // All four keys are required. Name, address and description must each be a nested JSON
      // object, or getJSONObject throws JSONException before any I18NString is built.
      final String id = obj.getString("id");
      final I18NString name = I18NString.Companion.fromJson(obj.getJSONObject("name"));
      final I18NString address = I18NString.Companion.fromJson(obj.getJSONObject("address"));
      final I18NString description = I18NString.Companion.fromJson(obj.getJSONObject("description"));
      return new PickupLocation(id, name, address, description);
    }

    /** Returns true if the given location is the self-delivery option */
    public final boolean isSelfDelivery(PickupLocation pickupLocation) {
      // Matches only the exact id SELF_DELIVERY. A null location becomes a null id, which never
      // equals the literal, so the result is false rather than a NullPointerException.
      return "SELF_DELIVERY".equals(
        (pickupLocation != null) ? pickupLocation.getPickupId() : null
      );
    }
  }

  public static final Companion Companion = new Companion(null);
  public static final int SIZE = 8;
}
