/*
 * One callback taking the selected CarPark, with the same signature as OnItemSelectListener.
 */
package app.parking.ui2;

import app.model.CarPark;

public interface OnSelectionListener {

    void onSelected(CarPark carpark);
}
