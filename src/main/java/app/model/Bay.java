/*
 * Carries one car park's guest availability snapshot, built from a server JSON object by
 * Companion.fromJson. fromJson requires only carpark_id and gives the other fields org.json
 * defaults when their keys are missing. It turns blank or literal "null" display text into null,
 * and getGuestAvailableDisplayOrDash shows "-" in its place.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.layout.DateTimeHelper;
import kotlin.text.StringsKt;

public final class Bay {
    public static final Companion Companion = new Companion();

    private final String carparkId;
    private final int guestAvailable;

    /** Null when the server sends a blank value or "null". */
    private final String guestAvailableDisplay;
    private final boolean monthlyIsFull;
    private final Long lastUpdate;

    public Bay(String carparkId,
        int guestAvailable,
        String guestAvailableDisplay,
        boolean monthlyIsFull,
        Long lastUpdate) {
        this.carparkId = carparkId;
        this.guestAvailable = guestAvailable;
        this.guestAvailableDisplay = guestAvailableDisplay;
        this.monthlyIsFull = monthlyIsFull;
        this.lastUpdate = lastUpdate;
    }

    public String getCarparkId() {
        return this.carparkId;
    }

    public int getGuestAvailable() {
        return this.guestAvailable;
    }

    public String getGuestAvailableDisplay() {
        return this.guestAvailableDisplay;
    }

    public Long getLastUpdate() {
        return this.lastUpdate;
    }

    public int getAvailableCount() {
        return this.guestAvailable;
    }

    /**
     * The only place the null display text is replaced; getGuestAvailableDisplay still returns
     * null.
     */
    public String getGuestAvailableDisplayOrDash() {
        return (this.guestAvailableDisplay == null ? "-" : this.guestAvailableDisplay);
    }

    public boolean isMonthlyIsFull() {
        return this.monthlyIsFull;
    }


    ///equals, hash code, to string

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bay)) {
            return false;
        }
        Bay other = (Bay) o;

        if (!carparkId.equals(other.carparkId)) {
            return false;
        }

        if (this.guestAvailable != other.guestAvailable) {
            return false;
        }

        // The nullable fields guestAvailableDisplay and lastUpdate count as equal when both are
        // null. carparkId is dereferenced directly, so it must be non-null.
        if (this.guestAvailableDisplay == null ? other.guestAvailableDisplay != null
                : !this.guestAvailableDisplay.equals(other.guestAvailableDisplay)) {
            return false;
        }

        if (this.monthlyIsFull != other.monthlyIsFull) {
            return false;
        }

        if (this.lastUpdate == null ? other.lastUpdate != null : !this.lastUpdate.equals(other.lastUpdate)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Hashes the same five fields equals compares, using 0 for a null display text or
        // timestamp, so equal bays hash alike.
        int result = this.carparkId.hashCode();
        result = result * 31 + Integer.hashCode(this.guestAvailable);
        result = result * 31 + (this.guestAvailableDisplay == null ? 0 : this.guestAvailableDisplay.hashCode());
        result = result * 31 + Boolean.hashCode(this.monthlyIsFull);
        result = result * 31 + (this.lastUpdate == null ? 0 : this.lastUpdate.hashCode());
        return result;
    }

    public String toString() {
        return "Bay(carparkId=" + this.carparkId + ", guestAvailable=" + this.guestAvailable
                + ", guestAvailableDisplay=" + this.guestAvailableDisplay
                + ", monthlyIsFull=" + this.monthlyIsFull + ", lastUpdate=" + this.lastUpdate + ")";
    }

    public static final class Companion {
        Companion() {}

        public Bay fromJson(JSONObject json) throws JSONException {
            // getString throws JSONException when carpark_id is missing, failing the whole parse;
            // every other key below is optional.
            String carparkId = json.getString("carpark_id");
            // optInt yields 0 when guest_available is absent or not numeric.
            int guestAvailable = json.optInt("guest_available");

            // optString returns an empty string for a missing key and the text "null" for a JSON
            // null, which is why both are checked below.
            String guestAvailableDisplayS = json.optString("guest_available_display");
            String guestAvailableDisplay = (StringsKt.isBlank(guestAvailableDisplayS)
                    || guestAvailableDisplayS.equals("null"))
                    ? null
                    : guestAvailableDisplayS;

            // A missing monthly_is_full reads as false.
            boolean monthlyIsFull = json.optBoolean("monthly_is_full");

            DateTimeHelper dt = DateTimeHelper.INSTANCE;

            // A missing last_update reaches the parser as an empty string; what comes back for it
            // is up to DateTimeHelper.parseIsoTimestamp.
            Long ms = dt
                    .parseIsoTimestamp(json.optString("last_update"));

            return new Bay(carparkId, guestAvailable, guestAvailableDisplay, monthlyIsFull, ms);
        }
    }
}
