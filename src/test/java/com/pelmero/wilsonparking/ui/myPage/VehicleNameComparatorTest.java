/*
 * Checks that VehicleNameComparator sorts vehicle profiles by name in descending order, with an
 * unnamed vehicle reported by its plate.
 */
package com.pelmero.wilsonparking.ui.myPage;

import static org.junit.Assert.assertEquals;

import app.model.VehicleProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VehicleNameComparatorTest {

    private static VehicleProfile vehicle(String name) {
        // The name is also passed as the ninth constructor argument, and the plate is built from
        // it, e.g. "PLATE-Bravo".
        return new VehicleProfile(0, name, null, null, "PLATE-" + name, null, null, false, name, null);
    }

    private static List<String> names(List<VehicleProfile> vehicles) {
        List<String> names = new ArrayList<>();
        for (VehicleProfile vehicle : vehicles) {
            names.add(vehicle.getName());
        }
        return names;
    }

    /** My Vehicles lists the vehicles by name, last name first; a vehicle without a name goes by its plate. */
    @Test
    public void sortsByNameDescendingWithUnnamedByPlate() {
        VehicleProfile unnamed = new VehicleProfile(0, null, null, null, "AB1234", null, null, false, null, null);
        List<VehicleProfile> vehicles = new ArrayList<>(Arrays.asList(vehicle("Bravo"), unnamed, vehicle("Charlie"), vehicle("Alpha")));
        vehicles.sort(new VehicleNameComparator());
        // "AB1234" follows "Alpha" in descending order because 'l' comes after 'B'.
        assertEquals(Arrays.asList("Charlie", "Bravo", "Alpha", "AB1234"), names(vehicles));
    }
}
