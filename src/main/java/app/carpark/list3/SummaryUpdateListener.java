/*
 * Declares one callback that receives a CarparkCell together with a Carpark.
 */
package app.carpark.list3;

import app.model.Carpark;

public interface SummaryUpdateListener {

    void onSummaryUpdated(CarparkCell carparkCell, Carpark carPark);
}
