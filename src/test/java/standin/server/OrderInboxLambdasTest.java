package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.announcement2.Announcement;
import app.model.Receipt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in server's wallet, order, receipt, inbox and announcement lambdas, on the seed's data
 * as the seeded user (user1) calls them.
 */
public class OrderInboxLambdasTest {
    private Lambdas lambdas;

    @Before
    public void seed() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_SEED)), StandardCharsets.UTF_8);
        lambdas = new Lambdas(new Data(JsonParser.parseString(seed).getAsJsonObject()), new SecureRandom());
    }

    private JsonObject call(String name, String args) {
        return lambdas.call(name, JsonParser.parseString(args).getAsJsonObject(), "user1").json;
    }

    private static String status(JsonObject answer) {
        return answer.get("status").getAsString();
    }

    @Test
    public void walletUsedForContactlessStaysTheOtherGoes() {
        assertEquals(2, call("wallet:list", "{}").getAsJsonArray("wallets").size());
        assertEquals("CANNOT_REMOVE_CONTACTLESS_ACTIVATION_WALLET", status(call("wallet:remove", "{\"wallet_id\":\"w1\"}")));
        assertEquals("OK", status(call("wallet:remove", "{\"wallet_id\":\"w2\"}")));
        JsonArray left = call("wallet:list", "{}").getAsJsonArray("wallets");
        assertEquals(1, left.size());
        assertEquals("w1", left.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void orderIsPaidByReceiptAndStaysUnpaidAtTheGateway() throws Exception {
        JsonObject cart = call("order:create-cart", "{\"carpark_id\":\"cp1\",\"service_ids\":[\"monthly-day\"],\"start_date\":\"2027-01-01\"}");
        assertEquals("OK", status(cart));
        String paymentId = cart.get("payment_id").getAsString();

        JsonObject paid = call("order:pay", "{\"payment_id\":\"" + paymentId + "\",\"token\":\"t\"}");
        assertEquals("UNPAID", paid.get("result").getAsString());
        assertEquals("0.00", paid.get("total").getAsString());
        assertEquals("SUBMITTED", paid.getAsJsonObject("payment").get("status").getAsString());

        assertEquals("OCR_NOTFOUND", status(call("order:confirm", "{\"payment_id\":\"" + paymentId + "\"}")));
        JsonObject ocr = call("ocr:run", "{\"payment_id\":\"" + paymentId + "\",\"asset_id\":\"receipt-1\"}");
        Receipt receipt = Receipt.Companion.fromJson(new JSONObject(ocr.toString()));
        assertEquals("123-456789-001", receipt.getAccount());

        JsonObject confirmed = call("order:confirm", "{\"payment_id\":\"" + paymentId + "\"}");
        assertEquals("3200.00", confirmed.get("paid").getAsString());
        assertEquals(1, confirmed.getAsJsonArray("deposits").size());

        JsonObject other = call("order:precreate", "{\"carpark_id\":\"cp1\",\"service_ids\":[\"monthly-night\"]}");
        String otherId = other.get("payment_id").getAsString();
        assertEquals("OCR_DUPLICATED", status(call("ocr:run", "{\"payment_id\":\"" + otherId + "\",\"asset_id\":\"receipt-1\"}")));
        assertEquals("OK", status(call("order:cancel", "{\"payment_id\":\"" + otherId + "\"}")));
        assertEquals("CART_EXPIRED", status(call("order:pay", "{\"payment_id\":\"" + otherId + "\"}")));

        boolean cancelledListed = false;
        boolean paidListed = false;
        for (JsonElement e : call("order:outstanding", "{}").getAsJsonArray("payments")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            cancelledListed |= id.equals(otherId);
            paidListed |= id.equals(paymentId);
        }
        assertFalse(cancelledListed);
        assertTrue(paidListed);
    }

    @Test
    public void orderForAnUnknownServiceIsRefused() {
        assertEquals("INVALID_PARAM", status(call("order:create-cart", "{\"carpark_id\":\"cp1\",\"service_ids\":[\"none\"]}")));
        assertEquals("CARPARK_UNAVAILABLE", status(call("order:precreate", "{\"carpark_id\":\"nowhere\",\"service_ids\":[\"monthly-day\"]}")));
    }

    @Test
    public void readingMessagesLowersTheUnreadCount() {
        assertEquals(3, call("inbox:unread-count", "{}").get("count").getAsInt());
        assertEquals("OK", status(call("inbox:mark-read", "{\"id\":\"msg1\",\"category\":\"Personal\"}")));
        assertEquals("OK", status(call("inbox:mark-read", "{\"category\":\"News\"}")));
        assertEquals(1, call("inbox:unread-count", "{}").get("count").getAsInt());
        JsonObject page = call("inbox:list", "{\"page_args\":{\"size\":10,\"cursor\":\"\"}}");
        assertTrue(page.getAsJsonArray("messages").get(0).getAsJsonObject().get("markread").getAsBoolean());
    }

    @Test
    public void announcementsAreListedByTypeAndReadAsTheAppReadsThem() throws Exception {
        JsonArray promotions = call("announcement:list", "{\"type\":\"PROMOTION\"}").getAsJsonArray("announcements");
        assertEquals(1, promotions.size());
        JsonObject one = call("announcement:get", "{\"id\":\"ann1\"}");
        Announcement announcement = Announcement.Companion.fromJson(new JSONObject(one.getAsJsonObject("announcement").toString()));
        assertEquals("Holiday opening hours", announcement.getTitle().translate(app.model.AppLanguage.English));
        assertEquals("ANNOUNCEMENT_NOTFOUND", status(call("announcement:get", "{\"id\":\"none\"}")));
    }

    @Test
    public void monthlyBookingsFollowTheWindowAndTermination() {
        assertEquals(1, call("customer-service:list-monthly-booking", "{\"start_date\":\"2026-11-01\",\"end_date\":\"2027-01-31\"}")
                .getAsJsonArray("monthly_bookings").size());
        assertEquals(0, call("customer-service:list-monthly-booking", "{\"start_date\":\"2027-02-01\"}")
                .getAsJsonArray("monthly_bookings").size());
        JsonObject renewable = call("customer-service:list-renewable", "{}").getAsJsonArray("renewable_monthly_bookings").get(0).getAsJsonObject();
        assertEquals("2027-01-01", renewable.getAsJsonObject("next_period").get("start_date").getAsString());
        assertEquals("OK", status(call("customer-service:change-car", "{\"type\":\"temporary\",\"customer_service_id\":\"ms1\",\"customer_car_id\":\"car2\"}")));
        assertEquals("OK", status(call("customer-service:change-car", "{\"type\":\"temporary_revert\",\"customer_service_id\":\"ms1\"}")));
        assertEquals(2, call("customer-service:list-change-car", "{}").getAsJsonArray("changes").size());
        assertEquals("OK", status(call("customer-service:terminate", "{\"customer_service_id\":\"ms1\"}")));
        assertEquals(0, call("customer-service:list-renewable", "{}").getAsJsonArray("renewable_monthly_bookings").size());
    }
}
