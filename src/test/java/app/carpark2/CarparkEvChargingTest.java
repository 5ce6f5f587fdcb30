/*
 * Checks that a car park's EV charging JSON parses into its services, with each service's
 * available quota, charge type and plug type kept, and that codes the enums do not know leave the
 * parse intact. A helper builds each service object from fixed booking fields plus the given id,
 * quota and codes. The test nests two services under one car park id and reads them back by list
 * position.
 */
package app.carpark2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A car park's EV charging entry as the server sends it: each service's charger availability,
 * charge speed and plug type, which the info window and the EV lists show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarparkEvChargingTest {
    /**
     * Only the id, quota and two codes vary; the tpm carpark id is derived from the id, so "s1"
     * gets "tpm-s1".
     */
    private static JSONObject service(String id, int quota, String chargeType, String plugType) throws Exception {
        return new JSONObject()
                .put("id", id).put("tpm_carpark_id", "tpm-" + id).put("available_quota", quota)
                .put("booking_time_frame", 30).put("is_bookable", true).put("is_instant_booking", false)
                .put("is_reserved", false).put("hourly_policies", new JSONArray())
                .put("title", new JSONObject().put("en", "Charger " + id))
                .put("charge_type", chargeType).put("plug_type", plugType).put("type", "hourly");
    }

    @Test
    public void servicesKeepAvailabilityAndUnknownCodesDoNotFail() throws Exception {
        JSONObject json = new JSONObject()
                .put("carpark_object_id", "cp-1")
                .put("services", new JSONArray()
                        .put(service("s1", 3, "FAST_CHARGE", "CCS2"))
                        .put(service("s2", 0, "PLASMA_CHARGE", "NO_SUCH_PLUG")));

        CarparkEvCharging evCharging = CarparkEvCharging.parser.parse(json);

        assertEquals("cp-1", evCharging.getCarparkObjectId());
        // The top-level object has no bookable field, and the parsed entry reports not bookable
        // even though both services set is_bookable to true.
        assertFalse(evCharging.isBookable());
        CarparkEvChargingService fast = (CarparkEvChargingService) evCharging.getServices().get(0);
        CarparkEvChargingService other = (CarparkEvChargingService) evCharging.getServices().get(1);
        assertEquals(3, fast.getAvailableQuota());
        assertEquals(ChargeType.FAST_CHARGE, fast.getChargeType());
        assertEquals(ConnectorType.CCS2, fast.getPlugType());
        assertEquals(0, other.getAvailableQuota());
        // An unrecognised charge code becomes ChargeType.UNKNOWN, while the unrecognised plug code
        // on the next line leaves the plug type null, so the two enums fall back differently.
        assertEquals(ChargeType.UNKNOWN, other.getChargeType());
        assertNull(other.getPlugType());
    }
}
