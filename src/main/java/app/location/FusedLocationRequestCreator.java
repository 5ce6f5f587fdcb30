/*
 * Rebuilds a FusedLocationRequest from a safe parcel. It reads each field header up to the
 * object's recorded end and dispatches on its field id, which must match the ids used in
 * FusedLocationRequest.writeToParcel. Absent fields keep their defaults, and raw binders are
 * passed to the constructor, which wraps them.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FusedLocationRequestCreator implements Parcelable.Creator<FusedLocationRequest> {

    @Override
    public final FusedLocationRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        // init fields with defaults
        int version = 1;
        LocationRequest request = null;
        IBinder locationCallback = null;
        PendingIntent pendingIntent = null;
        IBinder statusCallback = null;
        IBinder fusedCallback = null;

        while(parcel.dataPosition() < end) {
            int lead = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(lead)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, lead);
                    continue;
                case 2:
                    request = (LocationRequest) SafeParcelReader.createParcelable(parcel, lead,
                            LocationRequest.CREATOR);
                    continue;
                case 3:
                    locationCallback = SafeParcelReader.readIBinder(parcel, lead);
                    continue;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, lead,
                            PendingIntent.CREATOR);
                    continue;
                case 5:
                    statusCallback = SafeParcelReader.readIBinder(parcel, lead);
                    continue;
                case 6:
                    fusedCallback = SafeParcelReader.readIBinder(parcel, lead);
                    continue;
                // Ids other than 1 to 6 are skipped using their recorded size, so a parcel with
                // extra fields still decodes.
                default:
                    SafeParcelReader.skipUnknownField(parcel, lead);
            }
        }

        // Throws if reading did not stop exactly at the end recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);

        // create
        return new FusedLocationRequest(version, request, locationCallback, pendingIntent,
                                        statusCallback, fusedCallback);
    }

    @Override
    public final FusedLocationRequest[] newArray(int size) {
        return new FusedLocationRequest[size];
    }
}
