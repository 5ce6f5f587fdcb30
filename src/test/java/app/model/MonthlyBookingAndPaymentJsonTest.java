/*
 * Reads a monthly booking, a payment and a waiting-list entry from hand-written JSON through each
 * model's own factory and checks the mapped fields. Nested objects such as the car park, its
 * service and the customer's car are parsed together with their parent. A change to a nested
 * parser can therefore fail these tests.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A monthly booking as customer-service:list-monthly-booking sends it (its car park, service and
 * car in full) and a payment record as the seed holds it, read as the booking and payment lists do.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyBookingAndPaymentJsonTest {
    @Test
    public void monthlyBookingIsReadWithItsCarParkCarAndActivePeriod() throws Exception {
        // The status code SA is expected to read as ACCEPTED, and a temporary_start_date sent with
        // no temporary car still leaves getTemporaryCar null.
        MonthlyBookingRecord booking = MonthlyBookingRecord.FACTORY.fromJson(new JSONObject("{\"id\":\"ms1\",\"status\":\"SA\","
                + "\"start_date\":\"2026-12-01\",\"expiry_date\":\"2026-12-31\",\"carpark_service_id\":\"cp3-monthly-private\","
                + "\"carpark\":{\"id\":\"cp3\",\"record_id\":3,\"name\":{\"en\":\"Kowloon Bay Car Park\"}},"
                + "\"customer_car\":{\"id\":\"car1\",\"user_id\":\"user1\",\"registration_mark\":\"AB1234\",\"car_type\":\"PRIVATE_CAR\"},"
                + "\"temporary_start_date\":\"2026-12-10\"}"));

        assertEquals("ms1", booking.getBookingId());
        assertEquals(BookingStatus2.ACCEPTED, booking.getStatus());
        assertEquals("cp3", booking.getCarparkId());
        assertEquals("Kowloon Bay Car Park", booking.getCarparkName().translate(AppLanguage.English));
        // getPlateNumber gives the customer_car's registration_mark.
        assertEquals("AB1234", booking.getMyCar().getPlateNumber());
        assertNull(booking.getTemporaryCar());
        // isActiveOn counts the expiry date itself: 2026-12-31 is active and the following day is
        // not.
        assertTrue(booking.isActiveOn(new LocalDate(2026, 12, 31)));
        assertFalse(booking.isActiveOn(new LocalDate(2027, 1, 1)));
    }

    @Test
    public void paymentKeepsItsAmountAsSentAndReadsItsStatusMethodAndCurrency() throws Exception {
        // created_at carries six fractional digits, and the parser must accept them.
        Payment payment = Payment.fromJson(new JSONObject("{\"id\":\"pay1\",\"user_id\":\"user1\",\"type\":\"monthly\",\"status\":\"CREATED\","
                + "\"amount\":\"3200.00\",\"customer_service_id\":\"ms1\",\"created_at\":\"2026-12-01T02:00:00.000000Z\","
                + "\"method\":\"Cheque\",\"currency\":\"HKD\"}"));

        assertEquals(OrderStatus.Created, payment.getStatus());
        // BigDecimal.equals compares scale too, so the amount must keep "3200.00" with two
        // decimals rather than become 3200.
        assertEquals(new BigDecimal("3200.00"), payment.getAmount());
        assertEquals(PaymentMethod.Cheque, payment.getMethod());
        // The currency is compared by its enum name.
        assertEquals("HKD", payment.getCurrency().name());
        // The JSON has no receipt key, so getReceipt gives null.
        assertNull(payment.getReceipt());
    }

    @Test
    public void waitingListEntryIsReadWithItsServerTimeInUtc() throws Exception {
        // The nested carpark_service carries its own type object and monthly flags, and the
        // entry's status is sent in lower case.
        WaitingList entry = WaitingList.Companion.fromJson(new JSONObject("{\"id\":1,\"reference\":\"WL000001\",\"status\":\"confirmed\","
                + "\"created_at\":\"2026-12-10T08:30:00Z\",\"updated_at\":\"2026-12-10T08:30:00Z\","
                + "\"carpark\":{\"id\":\"cp3\",\"record_id\":3,\"name\":{\"en\":\"Kowloon Bay Car Park\"}},"
                + "\"carpark_service\":{\"id\":\"cp3-monthly-private\",\"fee\":\"3800\",\"name\":{\"en\":\"Monthly (private car)\"},"
                + "\"surname\":\"Monthly\",\"type\":{\"id\":\"1\",\"group_type\":\"service\",\"category\":\"monthly_booking\",\"is_monthly\":true},"
                + "\"monthly\":{\"is_full\":true,\"is_bookable\":true},\"is_waiting_list\":true},"
                + "\"customer_car\":{\"id\":\"car1\",\"user_id\":\"user1\",\"registration_mark\":\"AB1234\",\"car_type\":\"PRIVATE_CAR\"}}"));

        // The expected LocalDateTime is built from the instant's milliseconds in the JVM's default
        // zone, so the parser must convert the UTC time the same way for the check to pass on any
        // machine.
        assertEquals(new LocalDateTime(new DateTime("2026-12-10T08:30:00Z").getMillis()), entry.getCreatedAt());
        assertEquals(BookingStatus3.CONFIRMED, entry.getStatus());
        assertEquals("AB1234", entry.getVehicle().getRegistrationMark());
    }
}
