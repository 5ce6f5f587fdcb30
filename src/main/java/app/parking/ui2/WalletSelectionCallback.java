/*
 * Declares a single callback that receives a chosen SuggestedVehicle.
 */
package app.parking.ui2;

import app.model.SuggestedVehicle;

public interface WalletSelectionCallback {
    void onSelect(SuggestedVehicle suggestedVehicle);
}
