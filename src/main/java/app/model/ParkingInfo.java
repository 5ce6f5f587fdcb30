/*
 * An immutable snapshot of a parking session: entry time, the server's current time, the fee,
 * total free minutes and a duration. Companion.fromJson is the parser from a JSON object. Every
 * field is required, and the fee currency is fixed rather than read from the data. equals and
 * hashCode compare all five fields, so two snapshots match only when every value is identical.
 */
package app.model;

import app.ui.layout.JsonExtKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParkingInfo {
    private final DateTime currentTime;
    /**
     * Has no getter. It is used only in equality, hashing and toString.
     */
    private final int duration;
    private final DateTime entryTime;
    private final int freeMinutes;
    private final Dollar parkingFee;

    public static final Companion Companion = new Companion(null);
    public static final int MAX_SIZE = 8;

    public ParkingInfo(DateTime entryTime, DateTime currentTime, Dollar parkingFee, int freeMinutes, int duration) {
        Intrinsics.checkNotNullParameter(entryTime, "entryTime");
        Intrinsics.checkNotNullParameter(currentTime, "currentTime");
        Intrinsics.checkNotNullParameter(parkingFee, "parkingFee");
        this.entryTime = entryTime;
        this.currentTime = currentTime;
        this.parkingFee = parkingFee;
        this.freeMinutes = freeMinutes;
        this.duration = duration;
    }

    public final DateTime getCurrentTime() {
        return this.currentTime;
    }

    public final DateTime getEntryTime() {
        return this.entryTime;
    }

    public final int getFreeMinutes() {
        return this.freeMinutes;
    }

    public final Dollar getParkingFee() {
        return this.parkingFee;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Any missing or mistyped key among entry_time, timestamp, parking_fee, free_minutes_wp,
         * free_minutes_others and duration makes the org.json getters throw JSONException.
         */
        public final ParkingInfo fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            DateTime entryTime = JsonExtKt.getDateTimeWithZone(json, "entry_time");
            DateTime currentTime = JsonExtKt.getDateTimeWithZone(json, "timestamp");
            // The currency is always HKD, whatever the JSON holds.
            Currency currency = Currency.HKD;
            // The fee is read as a double and passed on as its Java string form, so a JSON value
            // of 25 becomes "25.0".
            String string = String.valueOf(json.getDouble("parking_fee"));
            // Free minutes are the sum of both free-minute allowances
            return new ParkingInfo(entryTime, currentTime, new Dollar(currency, string), json.getInt("free_minutes_wp") + json.getInt("free_minutes_others"), json.getInt("duration"));
        }
    }

    public String toString() {
        DateTime dateTime = this.entryTime;
        DateTime dateTime2 = this.currentTime;
        Dollar dollar = this.parkingFee;
        int i = this.freeMinutes;
        return "ParkingInfo(entryTime=" + dateTime + ", currentTime=" + dateTime2 + ", parkingFee=" + dollar + ", freeMinutes=" + i + ", duration=" + this.duration + ")";
    }
    public int hashCode() {
        // Uses the standard 31-multiplier fold over all five fields, in declaration order.
        return (((((((this.entryTime.hashCode() * 31) + this.currentTime.hashCode()) * 31) + this.parkingFee.hashCode()) * 31) + Integer.hashCode(this.freeMinutes)) * 31) + Integer.hashCode(this.duration);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParkingInfo)) {
            return false;
        }
        ParkingInfo parkingInfo = (ParkingInfo) obj;
        if (!Intrinsics.areEqual(this.entryTime, parkingInfo.entryTime) || !Intrinsics.areEqual(this.currentTime, parkingInfo.currentTime) || !Intrinsics.areEqual(this.parkingFee, parkingInfo.parkingFee) || this.freeMinutes != parkingInfo.freeMinutes || this.duration != parkingInfo.duration) {
            return false;
        }
        return true;
    }
}
