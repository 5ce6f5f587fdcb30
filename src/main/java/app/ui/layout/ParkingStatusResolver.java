/*
 * Maps a provider code to a region's service phone number, using the regions and districts of the
 * current app configuration. It scans every district and keeps the region id of the last one whose
 * provider id equals the code. It then returns the phone number of the first region whose provider
 * id equals that id. A missing configuration or region list yields null, and setActivity only
 * keeps a weak reference to the controller.
 */
package app.ui.layout;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import app.booking.AppConfig;
import app.request.AppStore2;

import java.lang.ref.WeakReference;
import java.util.List;

import app.model.Region;
import app.model.District;

public final class ParkingStatusResolver {
    public static final ParkingStatusResolver INSTANCE = new ParkingStatusResolver();
    private static WeakReference activityRef;

    private ParkingStatusResolver() {}

    public final void setActivity(BaseController c) {
        activityRef = new WeakReference(c);
    }

    public static String findLabelForCode(Integer code) {
        MainApplication.Companion companion = MainApplication.Companion;
        AppStore2.State appState = (AppStore2.State) companion.requireContainer().getAppStore2().getState();
        Object value = appState.getConfigState().get();
        AppConfig region = (AppConfig) value;
        List rl = region != null ? region.getRegions() : null;
        AppStore2.State appState2 = (AppStore2.State) companion.requireContainer().getAppStore2().getState();
        Object value2 = appState2.getConfigState().get();
        AppConfig districtList = (AppConfig) value2;
        List dl = districtList != null ? districtList.getDistricts() : null;

        // Stays -1 when no district matches, including for a null code; for example, code 9
        // against districts with provider ids 7 and 9 takes the region id of the second.
        int mappedRegion = -1;

        if (dl != null) {
            for (Object item : dl) {
                District d = (District) item;
                int it = d.getProviderId();
                if (code != null && it == code) {
                    mappedRegion = d.getRegionId();
                }
            }
        }

        if (rl != null) {
            Iterable iterable2 = rl;
            for (Object item2 : iterable2) {
                Region r = (Region) item2;
                int selectedRegion = mappedRegion;
                if (selectedRegion == r.getProviderId()) {
                    return r.getServicePhoneNumber();
                }
            }
            return null;
        }
        return null;
    }
}
