package com.pelmero.wilsonparking.ui.myPage

import app.model.VehicleProfile

// Sorts vehicles by name in descending order.
class VehicleNameComparator : Comparator<VehicleProfile> {
    /**
     * Arguments are swapped, so null names, ranked lowest by compareValues, sort last.
     */
    override fun compare(o1: VehicleProfile, o2: VehicleProfile): Int {
        return compareValues(o2.name, o1.name)
    }
}
