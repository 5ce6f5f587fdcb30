/*
 * Callbacks the carousel bottom sheet forwards for a carpark's toggle, direction, detail and
 * monthly taps.
 */
package app.parking.ui2;

import app.model.Carpark;

public interface CarparkCarouselDelegate {
    void onCarparkToggle(Carpark carpark, boolean isChecked);

    void onCarparkDirectionClick(Carpark item);

    void onBriteZaClick(Carpark item);

    void onCarparkMonthlyClick(Carpark carpark);
}
