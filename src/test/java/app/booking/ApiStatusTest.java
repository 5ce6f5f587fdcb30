/*
 * Checks ApiStatus.Companion.fromCode: wire codes map to statuses, including one spelled unlike
 * its constant, and unknown codes give UnknownFail.
 */
package app.booking;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Every lambda answer's "status" is read through ApiStatus. */
public class ApiStatusTest {

    @Test
    public void wireCodesMapToStatusesAndUnknownCodesToUnknownFail() {
        assertEquals(ApiStatus.OK, ApiStatus.Companion.fromCode("OK"));
        assertEquals(ApiStatus.VerifyUserRequired, ApiStatus.Companion.fromCode("VERIFIED_USER_REQUIRED"));
        assertEquals(ApiStatus.UnknownFail, ApiStatus.Companion.fromCode("NOT_A_STATUS"));
        // The error's detail is the wire code, not the constant's name.
        assertEquals("RATELIMIT", ApiStatus.RateLimit.toError().getDetailMessage());
    }
}
