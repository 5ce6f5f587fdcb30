/*
 * Receives carpark open, close and update events, where updates carry a Function1 callback, plus
 * selection of a station typed CarPark, not Carpark.
 */
package app.parking.ui;

import app.model.CarPark;
import app.model.Carpark;

import kotlin.jvm.functions.Function1;

public interface StationActionListener {
  void onCarparkClosed(Carpark carpark);

  void onCarparkOpened(Carpark carpark);

  void onCarparkUpdated(Carpark carpark, Function1 callback);

  void onStationSelected(CarPark station);
}
