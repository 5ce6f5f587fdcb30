/*
 * Holds a carpark, which cannot be null, and an EV bay status, which can. Equality and hashing
 * compare both fields by value, and toString prints them under the label
 * OtherEvBayStationViewHolderData.
 */
package app.parking.ui;

import app.model.Carpark;
import app.model.EvBayStatus;

import kotlin.jvm.internal.Intrinsics;

public final class OtherEvBayStationData {

  private final Carpark carpark;
  private final EvBayStatus evBay;

  /**
   * checkNotNullParameter rejects a null carpark; a null evBay is accepted.
   */
  public OtherEvBayStationData(Carpark carpark, EvBayStatus evBay) {
    Intrinsics.checkNotNullParameter(carpark, "carpark");
    this.carpark = carpark;
    this.evBay = evBay;
  }

  public final Carpark getCarpark() {
    return this.carpark;
  }

  public final EvBayStatus getEvBay() {
    return this.evBay;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OtherEvBayStationData)) return false;
    OtherEvBayStationData data = (OtherEvBayStationData) other;

    if (!Intrinsics.areEqual(this.carpark, data.carpark)) return false;
    if (!Intrinsics.areEqual(this.evBay, data.evBay)) return false;

    return true;
  }

  /**
   * Example: if evBay is null, the result is carpark.hashCode() × 31 + 0.
   */
  @Override
  public int hashCode() {
    int result = this.carpark.hashCode();
    result = 31 * result + (this.evBay == null ? 0 : this.evBay.hashCode());
    return result;
  }

  @Override
  public String toString() {
    String out = "OtherEvBayStationViewHolderData(carpark=";
    out += this.carpark;
    out += ", evBay=";
    out += this.evBay;
    out += ")";
    return out;
  }
}
