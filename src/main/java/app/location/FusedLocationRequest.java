/*
 * Carries a fused-location request across Binder as a safe parcel: a LocationRequest, a
 * PendingIntent, up to three callback binders and a version number. The constructor turns raw
 * IBinder values into callback interfaces. writeToParcel turns them back into binders under field
 * ids 1 to 6, and FusedLocationRequestCreator reads them back by the same ids. create builds a
 * version 2 request that holds only the status and fused callbacks.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.location.services.LocationCallback;
import app.location.services.LocationCallbackStub;
import app.location.services.LocationListener;
import app.location.services.LocationListenerStub;

public final class FusedLocationRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FusedLocationRequest> CREATOR = new FusedLocationRequestCreator();
    final FusedLocationProviderCallback fusedCallback;
    final LocationCallback statusCallback;
    final LocationListener locationCallback;
    final LocationRequest request;

    final PendingIntent pendingIntent;
    /**
     * Written as field 1; create sets 2, while the creator falls back to 1 when the field is
     * absent.
     */
    final int version;

    FusedLocationRequest(int version, LocationRequest request, IBinder locationCallback, PendingIntent pendingIntent, IBinder statusCallback,
                         IBinder fusedCallback)
    {
        this.version = version;
        this.request = request;
        this.locationCallback = locationCallback == null ? null : LocationListenerStub.asInterface(locationCallback);
        this.pendingIntent = pendingIntent;
        this.statusCallback = statusCallback == null ? null : LocationCallbackStub.asInterface(statusCallback);
        FusedLocationProviderCallback fusedLocationCallback = null;
        if (fusedCallback != null) {
            // If the local object for this descriptor is already a FusedLocationProviderCallback,
            // it is used directly. Otherwise the binder is wrapped in
            // FusedLocationProviderCallbackStub; this includes a remote binder, for which
            // queryLocalInterface returns null.
            IInterface iface = fusedCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (iface instanceof FusedLocationProviderCallback) {
                fusedLocationCallback = (FusedLocationProviderCallback) iface;
            } else {
                fusedLocationCallback = new FusedLocationProviderCallbackStub(fusedCallback);
            }
        }
        this.fusedCallback = fusedLocationCallback;
    }

    public static FusedLocationRequest create(LocationCallback statusCallback, FusedLocationProviderCallback fusedCallback) {
        // Both callbacks must also be IBinder objects, or the casts throw ClassCastException;
        // request, listener and pending intent stay null.
        return new FusedLocationRequest(2, null, null, null, (IBinder) statusCallback, fusedCallback == null ? null : (IBinder) fusedCallback);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader later writes the total length back at this position, so the reader
        // knows where the object ends.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);

        // version
        SafeParcelWriter.writeInt(parcel, 1, version);

        // With the trailing false, a null value is left out of the parcel entirely and the reader
        // keeps its default of null; the same holds for fields 3 to 6.
        SafeParcelWriter.writeParcelable(parcel, 2, request, flags, false);

        IInterface ilocationListener = locationCallback;
        SafeParcelWriter.writeIBinder(parcel, 3, ilocationListener == null ? null : ilocationListener.asBinder(), false);

        SafeParcelWriter.writeParcelable(parcel, 4, pendingIntent, flags, false);

        IInterface ilocationCallback = this.statusCallback;
        SafeParcelWriter.writeIBinder(parcel, 5, ilocationCallback == null ? null : ilocationCallback.asBinder(), false);

        IInterface iapi = this.fusedCallback;
        SafeParcelWriter.writeIBinder(parcel, 6, iapi != null ? iapi.asBinder() : null, false);

        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
