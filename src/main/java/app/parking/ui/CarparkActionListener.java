package app.parking.ui;

import app.model.Carpark;

import kotlin.jvm.functions.Function1;

/**
 * Carpark open, close and update events. Updates also pass an Function1 callback.
 */
public interface CarparkActionListener {
  void onCarparkClosed(Carpark carpark);

  void onCarparkOpened(Carpark carpark);

  void onCarparkUpdated(Carpark carpark, Function1 callback);
}
