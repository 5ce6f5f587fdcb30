/*
 * Callback a VehicleProfileView uses to run and show its action button.
 */
package app.carpark.list3;

import app.model.VehicleProfile;

public interface VehicleActionDelegate {
    void onAction(VehicleProfileView view, VehicleProfile vehicleProfile);
    boolean isActionVisible(VehicleProfile vehicleProfile);
}
