/*
 * Callback that tells which parking record row was clicked.
 */
package parking.viewholder;

import app.model.ParkingStatus;

/**
 * ParkingRecordViewHolder calls this only for records that have a payment.
 */
public interface StatusClickListener {

    void onStatusClick(ParkingStatus parkingStatus);
}
