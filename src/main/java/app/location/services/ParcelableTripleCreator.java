/*
 * Rebuilds a ParcelableTriple from a safe-parcel. The object header gives the end position, then
 * each field header is read and dispatched by its id until that end, and the three strings go to
 * the constructor.
 */
package app.location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what ParcelableTriple.writeToParcel writes: firstValue under id 1, secondValue under
 * id 2 and thirdValue under id 5.
 */
final class ParcelableTripleCreator implements Parcelable.Creator<ParcelableTriple> {
    @Override
    public final ParcelableTriple createFromParcel(Parcel parcel) {
        // end is the position just past this object's fields, and the loop stops there so any data
        // after the object stays unread.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    secondValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    thirdValue = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their stored length so the read stays aligned,
                    // and an id that never appears leaves its string null.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes thirdValue first, then firstValue and secondValue.
        return new ParcelableTriple(thirdValue, firstValue, secondValue);
    }

    @Override
    public final ParcelableTriple[] newArray(int size) {
        return new ParcelableTriple[size];
    }
}
