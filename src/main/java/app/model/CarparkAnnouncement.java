/*
 * Holds one announcement for a car park, with a start date, an end date and a localized
 * description, and builds it from a JSON object through the static parser. fromJson turns the ISO
 * timestamp strings into Joda LocalDate values via DateTimeHelper and builds the description with
 * I18NString's factory. equals, hashCode and toString cover all five fields.
 */
package app.model;

import app.ui.layout.DateTimeHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarparkAnnouncement {
    public static final int skip = 8;
    private final String announcementId;
    private final String carparkId;
    private final I18NString desc;
    private final LocalDate endDate;
    private final LocalDate startDate;
    public static final CarparkAnnouncementParser parser = new CarparkAnnouncementParser(null);

    public static final class CarparkAnnouncementParser {
        private CarparkAnnouncementParser() {
        }

        public CarparkAnnouncementParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Requires the keys id, carpark_id, start_date, end_date and desc. getString and
         * getJSONObject throw JSONException when any of them is absent, so no partially filled
         * announcement is returned.
         */
        public final CarparkAnnouncement fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String id = json.getString("id");
            String carparkId = json.getString("carpark_id");
            DateTimeHelper dateTimeHelper = DateTimeHelper.INSTANCE;
            String startDateStr = json.getString("start_date");
            Intrinsics.checkNotNullExpressionValue(startDateStr, "getString(...)");
            // The string is first parsed to a millisecond timestamp and only then narrowed to a
            // date, so the time of day is dropped in the default time zone that LocalDate applies.
            Long startTimestamp = dateTimeHelper.parseIsoTimestamp(startDateStr);
            // a missing timestamp falls back to the current date
            LocalDate startDate = new LocalDate(startTimestamp);
            String endDateStr = json.getString("end_date");
            Intrinsics.checkNotNullExpressionValue(endDateStr, "getString(...)");
            Long endTimestamp = dateTimeHelper.parseIsoTimestamp(endDateStr);
            // The end date is parsed the same way as the start date and independently of it.
            LocalDate endDate = new LocalDate(endTimestamp);
            I18NString.I18NStringFactory companion = I18NString.Companion;
            JSONObject descJson = json.getJSONObject("desc");
            Intrinsics.checkNotNullExpressionValue(descJson, "getJSONObject(...)");
            return new CarparkAnnouncement(id, carparkId, startDate, endDate, companion.fromJson(descJson));
        }
    }

    public CarparkAnnouncement(String id, String carparkId, LocalDate startDate, LocalDate endDate, I18NString desc) {
        this.announcementId = id;
        this.carparkId = carparkId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.desc = desc;
    }

    public final I18NString getDesc() {
        return this.desc;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CarparkAnnouncement)) {
            return false;
        }
        CarparkAnnouncement other = (CarparkAnnouncement) obj;
        // Fields are compared in order, and the first unequal pair ends the check; areEqual treats
        // two nulls as equal.
        return !Intrinsics.areEqual(this.announcementId, other.announcementId) ? false : !Intrinsics.areEqual(this.carparkId, other.carparkId) ? false : !Intrinsics.areEqual(this.startDate, other.startDate) ? false : !Intrinsics.areEqual(this.endDate, other.endDate) ? false : Intrinsics.areEqual(this.desc, other.desc);
    }

    /**
     * Combines the five field hashes with the usual multiply-by-31 scheme, taking 0 for a null
     * field so that a null id, date or description does not throw.
     */
    public int hashCode() {
        String id = this.announcementId;
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String carparkId = this.carparkId;
        result = (result + (carparkId == null ? 0 : carparkId.hashCode())) * 31;
        LocalDate startDate = this.startDate;
        result = (result + (startDate == null ? 0 : startDate.hashCode())) * 31;
        LocalDate endDate = this.endDate;
        result = (result + (endDate == null ? 0 : endDate.hashCode())) * 31;
        I18NString desc = this.desc;
        return result + (desc != null ? desc.hashCode() : 0);
    }

    public String toString() {
        return "CarparkAnnouncement(id=" + this.announcementId + ", carparkId=" + this.carparkId + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", desc=" + this.desc + ')';
    }
}
