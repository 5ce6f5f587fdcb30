package app.parking.ui;

import app.model.CarPark;
import app.model.Carpark;

import p7.l_2;

/**
 * The same carpark events as CarparkActionListener, plus onStationSelected, which takes CarPark
 * rather than Carpark.
 */
public interface StationActionListener {
  void onCarparkClosed(Carpark carpark);

  void onCarparkOpened(Carpark carpark);

  void onCarparkUpdated(Carpark carpark, l_2 callback);

  void onStationSelected(CarPark station);
}
