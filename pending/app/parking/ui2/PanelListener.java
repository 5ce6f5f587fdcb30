package app.parking.ui2;

import app.model.SuggestedVehicle;

import p7.a_2;

/**
 * Callbacks for a panel that is shown, hidden and attached to a suggested vehicle with a callback.
 */
public interface PanelListener {
    void attach(SuggestedVehicle suggestedVehicle, a_2 callback);

    void onHide();

    void onShow();
}
