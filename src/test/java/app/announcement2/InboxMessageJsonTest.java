/*
 * Tests InboxMessage.InboxMessageParser.parse on inbox JSON of four message types. The first test
 * compares a whole parsed message with one built by the 30-argument constructor, so it pins which
 * JSON field lands in which position and what fields absent from the JSON default to. It also
 * checks that a payment notice lacking a payment id is turned into the timeout notice, and that
 * each type string maps to its PushType.
 */
package app.announcement2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.I18NString;
import java.time.Instant;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A personal inbox message as inbox:list sends it (the seed's message), and the payment notice
 * whose missing payment is shown as a timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxMessageJsonTest {
    @Test
    public void messageIsReadWithItsCarParkNamePlateAndReadState() throws Exception {
        // The title and body are keys, not texts; body args hold the plate, the car park id and a
        // language map for the car park name.
        InboxMessage message = InboxMessage.InboxMessageParser.parse(new JSONObject("{\"id\":\"msg1\",\"user_id\":\"user1\","
                + "\"type\":\"MONTHLY_TERMINATED\",\"sender\":\"Wilson Parking\",\"created_at\":\"2026-12-10T08:30:00Z\",\"markread\":false,"
                + "\"icon\":\"\",\"title\":{\"key\":\"notification.monthly_terminated.title\"},\"body\":{\"key\":\"notification.monthly_terminated.body\","
                + "\"args\":{\"registration_mark\":\"AB1234\",\"carpark_name\":{\"en\":\"Harbour Car Park\",\"zh_hant\":\"\u6d77\u6e2f\u505c\u8eca\u5834\"},\"carpark_id\":\"cp1\"}}}"));

        // Built with I18NString's own parser from the same map, so equality rests on I18NString's
        // equality.
        I18NString name = I18NString.Companion.fromJson(new JSONObject("{\"en\":\"Harbour Car Park\",\"zh_hant\":\"\u6d77\u6e2f\u505c\u8eca\u5834\"}"));
        // created_at becomes epoch milliseconds, the body key comes before the title key, plate
        // and car park id come from the body args, and fields the JSON lacks are "", null, false
        // or 0.
        assertEquals(new InboxMessage("msg1", PushType.MONTHLY_TERMINATED, "Wilson Parking", Instant.parse("2026-12-10T08:30:00Z").toEpochMilli(),
                null, "notification.monthly_terminated.body", "notification.monthly_terminated.title", "", false, false, null, "AB1234",
                "", "", "", name, "", "", "", "", 0, "cp1", "", null, "", "", "", "", null, ""), message);

        // A read payment notice whose body args carry a null payment_id.
        InboxMessage failed = InboxMessage.InboxMessageParser.parse(new JSONObject("{\"id\":\"msg2\",\"type\":\"HSBC_PAYMENT_NOTICE\","
                + "\"sender\":\"s\",\"created_at\":\"2026-12-10T08:30:00Z\",\"markread\":true,\"title\":{\"key\":\"t\"},"
                + "\"body\":{\"key\":\"notification.payment_notice.failed.body\",\"args\":{\"payment_id\":null}}}"));
        // With no payment id the failed-body key is swapped for the timeout one; the trailing
        // comma keeps a longer key from matching.
        assertTrue(failed.toString().contains("bodyKey=notification.payment_notice.timeout.body,"));
    }

    @Test
    public void monthlyActivatedMessageIsReadAsThatType() throws Exception {
        InboxMessage message = InboxMessage.InboxMessageParser.parse(new JSONObject("{\"id\":\"msg3\",\"type\":\"MONTHLY_ACTIVATED\","
                + "\"sender\":\"Wilson Parking\",\"created_at\":\"2026-12-10T08:30:00Z\",\"markread\":false,"
                + "\"title\":{\"key\":\"notification.monthly_activated.title\"},"
                + "\"body\":{\"key\":\"notification.monthly_activated.body\",\"args\":{\"registration_mark\":\"AB1234\",\"carpark_id\":\"cp1\"}}}"));

        // The type string maps straight to the PushType of the same name.
        assertEquals(PushType.MONTHLY_ACTIVATED, message.getKind());
    }

    @Test
    public void contactlessOvertimeMessageIsReadAsThatType() throws Exception {
        InboxMessage message = InboxMessage.InboxMessageParser.parse(new JSONObject("{\"id\":\"msg4\",\"type\":\"CONTACTLESS_OVERTIME\","
                + "\"sender\":\"Wilson Parking\",\"created_at\":\"2026-12-10T08:30:00Z\",\"markread\":false,"
                + "\"title\":{\"key\":\"notification.contactless_overtime.title\"},"
                + "\"body\":{\"key\":\"notification.contactless_overtime.body\",\"args\":{}}}"));

        // An empty args object still parses.
        assertEquals(PushType.CONTACTLESS_OVERTIME, message.getKind());
    }
}
