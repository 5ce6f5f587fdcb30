/*
 * Tests Announcement.Companion.fromJson on two server payloads: a NEWS item with per-language
 * texts and an item whose type the app does not list. Between them the tests pin how a language
 * map answers for a present entry, a JSON null entry, an empty map and a missing language, and
 * that created_at becomes a LocalDateTime.
 */
package app.announcement2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.AppLanguage;
import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;
import org.junit.Test;

/**
 * An announcement as the inbox lists it, read from the server's JSON.
 */
public class AnnouncementJsonTest {
    @Test
    public void newsAnnouncementIsReadWithItsTextsAndTime() throws Exception {
        // The title uses en_us and zh_hant keys but is read through English and TradChinese;
        // description holds a JSON null, image an empty map, thumbnail only an en entry.
        JSONObject json = new JSONObject("{\"id\":\"a1\",\"type\":\"NEWS\",\"created_at\":\"2024-05-01T10:15:30.250Z\","
                + "\"title\":{\"en_us\":\"New car park\",\"zh_hant\":\"\u65b0\u505c\u8eca\u5834\"},"
                + "\"description\":{\"en\":null},\"thumbnail\":{\"en\":\"https://img.test/t.png\"},\"image\":{},"
                + "\"external_browser\":true}");

        Announcement announcement = Announcement.Companion.fromJson(json);

        assertEquals("New car park", announcement.getTitle().translate(AppLanguage.English));
        assertEquals("\u65b0\u505c\u8eca\u5834", announcement.getTitle().translate(AppLanguage.TradChinese));
        // A JSON null entry comes back as an empty string.
        assertEquals("", announcement.getDescription().translate(AppLanguage.English));
        // The thumbnail has only an en entry yet Traditional Chinese still yields it, so a missing
        // language falls back to English.
        assertEquals("https://img.test/t.png", announcement.getThumbnailUrl().translate(AppLanguage.TradChinese));
        // An empty map yields null, unlike the null entry above, which yields "".
        assertNull(announcement.getImageUrl().translate(AppLanguage.English));
        // The expected value turns the same instant's milliseconds into a LocalDateTime in the
        // default time zone.
        assertEquals(new LocalDateTime(new DateTime("2024-05-01T10:15:30.250Z").getMillis()), announcement.getCreatedAt());
        assertEquals(true, announcement.getExternalBrowser());
        assertNull(announcement.getPushExtra());
    }

    @Test
    public void announcementOfATypeTheAppDoesNotKnowIsReadAsUnknown() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"a2\",\"type\":\"EVENT\",\"created_at\":\"2024-05-02T09:00:00.000Z\","
                + "\"title\":{\"en_us\":\"Car park open day\"},\"description\":{},\"thumbnail\":{},\"image\":{},"
                + "\"external_browser\":false}");

        Announcement announcement = Announcement.Companion.fromJson(json);

        assertEquals("Car park open day", announcement.getTitle().translate(AppLanguage.English));
        // The type is only reachable through toString here; an unknown type is read as UNKNOWN
        // instead of failing the parse, and the trailing comma keeps a longer name from matching.
        assertTrue(announcement.toString().contains("type=UNKNOWN,"));
    }
}
