/*
 * Pairs the current monthly service record with the next booking period, both parsed by their own
 * factories from objects nested in one JSON object.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONException;
import org.json.JSONObject;

public final class RenewableMonthlyServiceInfo {
    public static final Companion Companion = new Companion(null);
    private final MonthlyBookingRecord currMonthlyService;
    private final BookingPeriod nextPeriod;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Both curr_monthly_service and next_period are required; getJSONObject throws
         * JSONException when either is missing or is not an object, so no half-filled instance is
         * built.
         */
        public RenewableMonthlyServiceInfo fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            MonthlyBookingRecord currMonthlyService = MonthlyBookingRecord.FACTORY.fromJson(json.getJSONObject("curr_monthly_service"));
            BookingPeriod.BookingPeriodFactory bookingPeriodFactory = BookingPeriod.Companion;
            JSONObject nextPeriodJson = json.getJSONObject("next_period");
            Intrinsics.checkNotNullExpressionValue(nextPeriodJson, "getJSONObject(...)");
            return new RenewableMonthlyServiceInfo(currMonthlyService, bookingPeriodFactory.fromJson(nextPeriodJson));
        }
    }

    /**
     * Both parts are mandatory; a null argument fails here instead of on later use.
     */
    public RenewableMonthlyServiceInfo(MonthlyBookingRecord monthlyBookingRecord, BookingPeriod bookingPeriod) {
        Intrinsics.checkNotNullParameter(monthlyBookingRecord, "currMonthlyService");
        Intrinsics.checkNotNullParameter(bookingPeriod, "nextPeriod");
        this.currMonthlyService = monthlyBookingRecord;
        this.nextPeriod = bookingPeriod;
    }

    public final MonthlyBookingRecord getCurrMonthlyService() {
        return this.currMonthlyService;
    }

    public final BookingPeriod getNextPeriod() {
        return this.nextPeriod;
    }

    public final int hashCode() {
        // Combines the two parts with the usual 31 multiplier, matching the fields equals
        // compares.
        return this.nextPeriod.hashCode() + (this.currMonthlyService.hashCode() * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RenewableMonthlyServiceInfo)) {
            return false;
        }
        RenewableMonthlyServiceInfo renewableMonthlyServiceInfo = (RenewableMonthlyServiceInfo) obj;
        // Equality defers to the equals of the nested record and period, so two instances match
        // only as far as those types define it.
        return Intrinsics.areEqual(this.currMonthlyService, renewableMonthlyServiceInfo.currMonthlyService) && Intrinsics.areEqual(this.nextPeriod, renewableMonthlyServiceInfo.nextPeriod);
    }

    public final String toString() {
        return "RenewableMonthlyServiceInfo(currMonthlyService=" + this.currMonthlyService + ", nextPeriod=" + this.nextPeriod + ")";
    }
}
