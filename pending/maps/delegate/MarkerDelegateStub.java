/*
 * Turns a binder into a MarkerDelegate: a null binder gives null, a binder whose local interface
 * for the marker descriptor is a MarkerDelegate is returned as is, and any other binder is wrapped
 * in a MarkerDelegateProxy for cross-process calls.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends StubBase implements MarkerDelegate {

    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The lookup succeeds only for an object in this process that attached this exact
        // descriptor string.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (iInterface instanceof MarkerDelegate) {
            return (MarkerDelegate) iInterface;
        }
        return new MarkerDelegateProxy(binder);
    }

    protected MarkerDelegateStub() {
        super(null);
    }
}
