package app.location.services;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableTriple extends q3.a_2 {
  public static final Parcelable.Creator<ParcelableTriple> CREATOR;

  private final String thirdValue;
  private final String firstValue;
  private final String secondValue;

  /**
   * The arguments come in the order third, first, second, which differs from the field ids they
   * are written under.
   */
  ParcelableTriple(String thirdValue, String firstValue, String secondValue) {
    this.thirdValue = thirdValue;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Every field write must sit between a(dest) and b(dest, index), and b needs the index that a
    // returned. firstValue is written as id 1, secondValue as id 2 and thirdValue as id 5.
    int indexBeforeToStoreSize = q3.b_2.a(dest);
    q3.b_2.q(dest, 1, firstValue, false);
    q3.b_2.q(dest, 2, secondValue, false);
    q3.b_2.q(dest, 5, thirdValue, false);
    q3.b_2.b(dest, indexBeforeToStoreSize);
  }

  static {
    CREATOR = new ParcelableTripleCreator();
  }
}
