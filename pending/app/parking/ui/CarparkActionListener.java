package app.parking.ui;

import app.model.Carpark;

import p7.l_2;

/**
 * Carpark open, close and update events. Updates also pass an l_2 callback.
 */
public interface CarparkActionListener {
  void onCarparkClosed(Carpark carpark);

  void onCarparkOpened(Carpark carpark);

  void onCarparkUpdated(Carpark carpark, l_2 callback);
}
