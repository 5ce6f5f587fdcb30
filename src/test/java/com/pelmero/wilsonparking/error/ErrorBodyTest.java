/*
 * Two parsers turn error bodies into typed errors. MobileAPIError.Companion.fromJson reads a
 * kotlinx JsonElement by its "code" and its "details.errors". ServerError.factory.fromResponse
 * reads an org.json object by its "status" and, for the plate-change status, also by its "code".
 * Codes, details and statuses that are not known map to UnknownError, UNKNOWN or UnknownFail
 * instead of failing.
 */
package com.pelmero.wilsonparking.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import kotlinx.serialization.json.Json;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Errors built from the servers' error bodies: the Mobile API's {"code", "details"} and the
 * lambdas' {"status", ...}, unknown codes included.
 */
public class ErrorBodyTest {
    @Test
    public void mobileApiErrorBodiesGiveTheirErrorAndUnknownDetailsBecomeUnknown() {
        MobileAPIError coupon = MobileAPIError.Companion.fromJson(Json.Default.parseToJsonElement(
                "{\"code\":\"APPLY_COUPON_ERROR\",\"details\":{\"errors\":[\"USED_COUPON\",\"SOME_NEW_REASON\"]}}"));
        // "USED_COUPON" maps to its own entry and "SOME_NEW_REASON" becomes UNKNOWN in the same
        // position, so the list keeps both entries.
        assertEquals(Arrays.asList(MobileAPIError.RedeemCouponError.ErrorDetail.USED_COUPON, MobileAPIError.RedeemCouponError.ErrorDetail.UNKNOWN),
                ((MobileAPIError.RedeemCouponError) coupon).getDetails());

        MobileAPIError noDetails = MobileAPIError.Companion.fromJson(Json.Default.parseToJsonElement("{\"code\":\"APPLY_COUPON_ERROR\"}"));
        // With no details key, the result is a single UNKNOWN entry, not an empty list.
        assertEquals(Arrays.asList(MobileAPIError.RedeemCouponError.ErrorDetail.UNKNOWN), ((MobileAPIError.RedeemCouponError) noDetails).getDetails());

        assertTrue(MobileAPIError.Companion.fromJson(Json.Default.parseToJsonElement("{\"code\":\"RATE_LIMITED\"}")) instanceof MobileAPIError.UnknownError);
    }

    @Test
    public void serverStatusesGiveTheirErrorAndUnknownStatusesAnUnknownFail() throws Exception {
        assertTrue(ServerError.factory.fromResponse(new JSONObject("{\"status\":\"CAR_EXISTS\"}")) instanceof CarExists);
        assertTrue(ServerError.factory.fromResponse(new JSONObject("{\"status\":\"NOT_A_STATUS\"}")) instanceof UnknownFail);

        // The status selects CarPlateChangeError, and the nested code then selects which
        // WebAPICarPlateChangeError it carries.
        ServerError plate = ServerError.factory.fromResponse(new JSONObject("{\"status\":\"WEBAPI_CAR_PLATE_CHANGE_ERROR\",\"code\":\"CAR_PLATE_CHANGE_006\"}"));
        assertTrue(((CarPlateChangeError) plate).getApiError() instanceof WebAPICarPlateChangeError.TempChangeTooLong);
        // The TempChangeTooLong case counts as a permanent failure.
        assertTrue(((CarPlateChangeError) plate).getApiError().isPermanentFailure());
    }
}
