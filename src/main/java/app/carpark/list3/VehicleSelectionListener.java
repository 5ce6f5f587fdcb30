/*
 * Declares three methods: list vehicle groups, check whether a given vehicle may be selected, and
 * receive the selected vehicle.
 */
package app.carpark.list3;

import java.util.List;

import app.model.CarTypeGroup;
import app.model.VehicleProfile;

public interface VehicleSelectionListener {

    List<CarTypeGroup> getVehicles();

    boolean canSelectVehicle(VehicleProfile vehicle);

    void onVehicleSelected(VehicleProfile vehicle);
}
