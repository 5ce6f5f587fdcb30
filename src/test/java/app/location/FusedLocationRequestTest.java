/*
 * Checks FusedLocationRequest's parcel round trip and the callback stub's binder dispatch.
 * RecordingCallback keeps each location result it receives and ignores availability changes. The
 * first test writes a request into a Parcel, rewinds it and reads it back through CREATOR, then
 * checks which fields come back. The second test sends a LocationResult through a proxy around a
 * plain Binder that forwards transactions to the callback, and checks the result arrives once.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;
import android.os.Parcel;

import app.location.services.LocationCallbackStub;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FusedLocationRequestTest {
    private static final class RecordingCallback extends LocationCallbackStub {
        final List<LocationResult> results = new ArrayList<>();

        @Override
        public void onLocationResult(LocationResult locationResult) {
            results.add(locationResult);
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
        }
    }

    @Test
    public void requestReadBackFromItsParcelKeepsVersionAndCallback() {
        RecordingCallback callback = new RecordingCallback();
        FusedLocationRequest request = FusedLocationRequest.create(callback, null);

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so the read must start back at 0.
        parcel.setDataPosition(0);
        FusedLocationRequest read = FusedLocationRequest.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read from it.
        parcel.recycle();

        // create takes no version argument, yet version 2 comes back.
        assertEquals(2, read.version);
        assertNull(read.request);
        assertNull(read.locationCallback);
        assertNull(read.fusedCallback);
        // In the same process the binder gives back the callback object itself.
        assertSame(callback, read.statusCallback);
    }

    @Test
    public void locationResultSentThroughTheBinderReachesTheCallback() {
        RecordingCallback callback = new RecordingCallback();
        Location location = new Location("gps");
        location.setLatitude(22.28);
        location.setLongitude(114.16);

        // A binder that is not local is wrapped in the proxy, which sends transaction code 1.
        LocationCallbackStub.asInterface(new android.os.Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                // The callback's own onTransact unmarshals the proxy's parcel as a remote call
                // would, so one process runs the whole write and read path.
                return callback.onTransact(code, data, reply, flags);
            }
        }).onLocationResult(LocationResult.create(Collections.singletonList(location)));

        // The result is recorded exactly once, and its last location keeps the latitude set above,
        // 22.28, to within 1e-9.
        assertEquals(1, callback.results.size());
        assertEquals(22.28, callback.results.get(0).getLastLocation().getLatitude(), 1e-9);
    }
}
