/*
 * Returns the parking-status data list cast to ArrayList, which feeds VehicleListFragment's
 * booking stream. If the store holds some other List type, the cast throws ClassCastException.
 */
package app.login;

import app.request.AppStore2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VehicleListFragment$PastStatusList extends Lambda implements Function1 {
    public static final VehicleListFragment$PastStatusList INSTANCE = new VehicleListFragment$PastStatusList();

    VehicleListFragment$PastStatusList() {
        super(1);
    }

    public final ArrayList extract(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (ArrayList) it.getParkingStatus().getData();
    }

    @Override
    public Object invoke(Object obj) {
        return extract((AppStore2.State) obj);
    }
}
