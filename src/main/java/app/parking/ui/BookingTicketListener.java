/*
 * Receives the user's actions on a booking ticket: bay, details, extend and help taps.
 */
package app.parking.ui;

public interface BookingTicketListener {
  void onBayRequested(int indX, BookingTicketData data);

  void onDetailsRequested();

  void onExtendRequested();

  void onHelpRequested();
}
