/*
 * Callback that receives a chosen District through onSelect.
 */
package app.carpark.map;

import app.model.District;

public interface SelectionListener {
    void onSelect(District district);
}
