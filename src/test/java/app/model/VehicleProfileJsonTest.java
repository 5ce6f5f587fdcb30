package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A car from the user's vehicle list ("cars"), read and written back as the add and change
 * requests send it.
 */
public class VehicleProfileJsonTest {
    @Test
    public void carIsReadAndWrittenBackUnchanged() throws Exception {
        JSONObject car = new JSONObject("{\"id\":\"car-7\",\"vehicle_id\":\"v-3\",\"registration_mark\":\"AB1234\","
                + "\"car_type_group_id\":\"g-private\",\"name\":null,\"display_name\":\"Family car\"}");

        VehicleProfile profile = VehicleProfile.Companion.fromJson(car);

        assertEquals("car-7", profile.getId());
        assertEquals("AB1234", profile.getPlateNumber());
        assertEquals("g-private", profile.getVehicleTypeId());
        // Unnamed, the car goes by its plate.
        assertEquals("AB1234", profile.getName());
        assertEquals("Family car", profile.getDisplayName());
        assertFalse(profile.isPlaceholder());
        assertEquals(profile, VehicleProfile.fromJson(profile.toJson()));

        VehicleProfile placeholder = new VehicleProfile(0, null, null, null, null, null, null, false, null, null, 1023, null);
        assertTrue(placeholder.isPlaceholder());
    }
}
