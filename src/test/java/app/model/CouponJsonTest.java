/*
 * Decodes one coupon with kotlinx.serialization's default Json instance and the model's generated
 * serializer, then checks the mapped fields. It then encodes the coupon and decodes it again with
 * the same serializer, so the round trip must give back an equal value.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;

import kotlinx.serialization.json.Json;
import org.joda.time.DateTime;
import org.junit.Test;

/**
 * A coupon as the Mobile API sends it, read with the model's generated serializer and written back.
 */
public class CouponJsonTest {
    /**
     * The name uses the key zh_hant while the thumbnail uses zhHant, and both must resolve for
     * TradChinese. Only the Monday to Wednesday day flags are given, with Wednesday false.
     */
    private static final String COUPON = "{"
            + "\"id\":\"c0ffee12-3456\",\"campaignID\":\"camp-1\",\"code\":\"WP-HK-20240501-7\","
            + "\"name\":{\"en\":\"Two free hours\",\"zh_hant\":\"\u514d\u8cbb\u5169\u5c0f\u6642\"},"
            + "\"thumbnail\":{\"en\":{\"url\":\"https://img.test/en.png\"},\"zhHant\":{\"url\":\"https://img.test/zh.png\"}},"
            + "\"type\":\"hourly-discount\",\"amount\":\"12.50\",\"hourTimeLimit\":2,"
            + "\"validFromDate\":\"2024-05-01T00:00:00Z\",\"validToDate\":\"2024-05-31T23:59:59Z\","
            + "\"validDayMonday\":true,\"validDayTuesday\":true,\"validDayWednesday\":false,"
            + "\"carparkIDs\":[\"cp1\",\"cp2\"],"
            + "\"usedInfo\":{\"usedAt\":\"2024-05-02T10:00:00Z\",\"carparkCode\":\"CP1\",\"registrationNumber\":\"AB1234\"}"
            + "}";

    @Test
    public void couponIsReadFromTheApiAndWrittenBackUnchanged() {
        Coupon coupon = (Coupon) Json.Default.decodeFromString(Coupon.Companion.serializer(), COUPON);

        // The wire value hourly-discount maps to the enum constant hourlyDiscount.
        assertEquals(CouponType.hourlyDiscount, coupon.getType());
        // compareTo is used rather than equals, because BigDecimal.equals also compares scale and
        // this check should hold whatever scale the amount is held at.
        assertEquals(0, new BigDecimal("12.50").compareTo(coupon.getAmount()));
        assertEquals("\u514d\u8cbb\u5169\u5c0f\u6642", coupon.getName().translate(AppLanguage.TradChinese));
        assertEquals("Two free hours", coupon.getName().translate(AppLanguage.English));
        assertEquals("https://img.test/zh.png", coupon.getThumbnail().forLanguage(AppLanguage.TradChinese).getUrl().toString());
        assertEquals(new DateTime("2024-05-31T23:59:59Z").getMillis(), coupon.getValidToDate().getMillis());
        // Only days whose flag is true are listed; the false Wednesday and the absent days are
        // left out, which is why isValidOnAllDays is false.
        assertEquals(Arrays.asList(WeekDay.MONDAY, WeekDay.TUESDAY), coupon.getValidDays());
        assertFalse(coupon.isValidOnAllDays());
        assertEquals("AB1234", coupon.getUsedInfo().getRegistrationNumber());
        assertNull(coupon.getUsedInfo().getErrorCode());
        // For the code WP-HK-20240501-7, the expected display code keeps only the HK and 7 parts,
        // joined by a hyphen.
        assertEquals("HK-7", coupon.getDisplayCode());

        String written = Json.Default.encodeToString(Coupon.Companion.serializer(), coupon);
        // Decoding what was written and comparing it with the first result means that any field
        // the serializer loses on writing makes the coupons unequal.
        assertEquals(coupon, (Coupon) Json.Default.decodeFromString(Coupon.Companion.serializer(), written));
    }
}
