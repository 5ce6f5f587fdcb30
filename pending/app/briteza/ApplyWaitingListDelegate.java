package app.briteza;

import model.CarPark;
import app.model.VehicleProfile;

/**
 * Handlers for the waiting-list flow: dismissal, and showing content for a car park and vehicle.
 */
public interface ApplyWaitingListDelegate {
    void onDismiss();

    void showContent(CarPark carPark, VehicleProfile vehicleProfile, p7.a_2 onSuccess);
}
