/*
 * Holds a booking's start and expiry dates and renders them as one "start - expiry" text in a
 * chosen AppLanguage. Instances come from the constructor or from the shared factory's fromJson,
 * which reads the "start_date" and "expiry_date" keys. Equality compares both dates.
 */
package app.model;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.DateUtils2;
import app.ui.layout.JsonExtKt;

public final class BookingPeriod {
    private final LocalDate startDate;
    private final LocalDate expiryDate;

    public BookingPeriod(LocalDate startDate, LocalDate expiryDate) {
        this.startDate = startDate;
        this.expiryDate = expiryDate;
    }

    public final String format(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        DateUtils2.DateUtilsCompanion dateUtils = DateUtils2.companion;
        Date start = this.startDate.toDate();
        Intrinsics.checkNotNullExpressionValue(start, "toDate(...)");
        String startText = dateUtils.formatDate(start, language);
        dateUtils = DateUtils2.companion;
        Date expiry = this.expiryDate.toDate();
        Intrinsics.checkNotNullExpressionValue(expiry, "toDate(...)");
        // Each LocalDate is turned into a java.util.Date and passed to the same formatter with the
        // same language, so both halves always share one date style.
        return startText + " - " + dateUtils.formatDate(expiry, language);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BookingPeriod)) {
            return false;
        } else {
            BookingPeriod period = (BookingPeriod)other;
            if (!Intrinsics.areEqual(this.startDate, period.startDate)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.expiryDate, period.expiryDate);
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both dates directly, so it needs both dates to be non-null, unlike
        // equals, which compares through Intrinsics.areEqual.
        return this.startDate.hashCode() * 31 + this.expiryDate.hashCode();
    }

    @Override
    public String toString() {
        return "BookingPeriod(startDate=" + this.startDate + ", expiryDate=" + this.expiryDate + ")";
    }

    public static final class BookingPeriodFactory {
        private BookingPeriodFactory() {
        }

        public BookingPeriodFactory(DefaultConstructorMarker marker) {
            this();
        }

        public BookingPeriod fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // Declares JSONException; what a missing or malformed key gives depends on
            // JsonExtKt.getLocalDate.
            return new BookingPeriod(JsonExtKt.getLocalDate(json, "start_date"), JsonExtKt.getLocalDate(json, "expiry_date"));
        }
    }

    public static final int $stable = 8;
    /**
     * The factory instance callers use to reach fromJson.
     */
    public static final BookingPeriodFactory Companion = new BookingPeriodFactory((DefaultConstructorMarker)null);
}
