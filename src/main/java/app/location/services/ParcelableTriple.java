/*
 * Holds three strings and writes them as a safe-parcel object with field ids 1, 2 and 5. Reading
 * them back is left to ParcelableTripleCreator, which is exposed as CREATOR.
 */
package app.location.services;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableTriple extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableTriple> CREATOR;

  private final String thirdValue;
  private final String firstValue;
  private final String secondValue;

  /**
   * The arguments arrive in the order third, first, second, which is not the order of the field
   * ids they are written under.
   */
  ParcelableTriple(String thirdValue, String firstValue, String secondValue) {
    this.thirdValue = thirdValue;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // beginObjectHeader reserves room for the object's size, and finishObjectHeader fills it in
    // from the returned position, so every field write has to sit between the two calls.
    int indexBeforeToStoreSize = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
    // Passing false as the last argument means a null string is left out rather than written as an
    // explicit null field.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 1, firstValue, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 2, secondValue, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 5, thirdValue, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, indexBeforeToStoreSize);
  }

  static {
    CREATOR = new ParcelableTripleCreator();
  }
}
