/*
 * Panel contract: take a suggested vehicle with a callback, and react to show and hide.
 */
package app.parking.ui2;

import app.model.SuggestedVehicle;

import kotlin.jvm.functions.Function0;

public interface PanelListener {
    void attach(SuggestedVehicle suggestedVehicle, Function0 callback);

    void onHide();

    void onShow();
}
