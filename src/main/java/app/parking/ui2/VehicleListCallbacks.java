/*
 * Actions VehicleListView forwards to its owner, including a vehicle action paired with a
 * completion callback.
 */
package app.parking.ui2;

import app.model.SuggestedVehicle;

import kotlin.jvm.functions.Function0;

public interface VehicleListCallbacks {
   void onAddCarClick();

   void onRefresh();

   void onVehicleSelected(SuggestedVehicle vehicle);

   void onAddVehicle();

   void onVehicleAction(SuggestedVehicle vehicle, Function0 cb);
}
