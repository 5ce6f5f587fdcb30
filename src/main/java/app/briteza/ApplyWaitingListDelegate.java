/*
 * Callbacks to dismiss, and to show content for a car park, vehicle profile and success callback.
 */
package app.briteza;

import app.model.CarPark;
import app.model.VehicleProfile;

import kotlin.jvm.functions.Function0;

public interface ApplyWaitingListDelegate {
    void onDismiss();

    void showContent(CarPark carPark, VehicleProfile vehicleProfile, Function0 onSuccess);
}
