/*
 * Callbacks for the status card's action button and its cancel link.
 */
package parking.viewholder;

import app.model.ParkingStatus;

/**
 * onAction gets the status that was bound; onCancel gets no argument.
 */
public interface StatusListener {

    void onAction(ParkingStatus parkingStatus);

    void onCancel();
}
