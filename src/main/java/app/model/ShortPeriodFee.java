/*
 * Fee for a time window, holding the fee, start and end exactly as strings read from JSON, with
 * isValidPeriod telling whether both window ends are usable.
 */
package app.model;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONObject;

public final class ShortPeriodFee {
    public static final Companion Companion = new Companion(null);
    private final String endTimeStr;
    private final String fee;
    private final String startTimeStr;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public ShortPeriodFee fromJson(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            // Every key is optional: optString gives "" for a missing key, so parsing never throws
            // and an absent time simply fails isValidPeriod later.
            String fee = json.optString("fee");
            String endTime = json.optString("end_time");
            String startTime = json.optString("start_time");
            // Constructor order is fee, start, end, unlike the order the keys are read above.
            return new ShortPeriodFee(fee, startTime, endTime);
        }
    }

    /**
     * Any argument may be null; no value is checked until isValidPeriod.
     */
    public ShortPeriodFee(String fee, String startTimeStr, String endTimeStr) {
        this.fee = fee;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }

    public final String getEndTimeStr() {
        return this.endTimeStr;
    }

    public final String getFee() {
        return this.fee;
    }

    public final String getStartTimeStr() {
        return this.startTimeStr;
    }

    /**
     * False when either time is null, blank, or the literal text "null"; e.g. start "08:00" with
     * end "" is invalid. The fee is not checked at all.
     */
    public final boolean isValidPeriod() {
        String endTime;
        return (this.startTimeStr == null || (endTime = this.endTimeStr) == null || StringsKt.isBlank(endTime) || StringsKt.isBlank(this.startTimeStr) || Intrinsics.areEqual(this.startTimeStr, "null") || Intrinsics.areEqual(this.endTimeStr, "null")) ? false : true;
    }

    public final int hashCode() {
        String fee = this.fee;
        // Null fields hash to 0, combined with 31 in the order fee, start, end that equals also
        // uses.
        int hash = (fee == null ? 0 : fee.hashCode()) * 31;
        String startTime = this.startTimeStr;
        int hash2 = (hash + (startTime == null ? 0 : startTime.hashCode())) * 31;
        String endTime = this.endTimeStr;
        return hash2 + (endTime != null ? endTime.hashCode() : 0);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShortPeriodFee)) {
            return false;
        }
        ShortPeriodFee shortPeriodFee = (ShortPeriodFee) obj;
        return Intrinsics.areEqual(this.fee, shortPeriodFee.fee) && Intrinsics.areEqual(this.startTimeStr, shortPeriodFee.startTimeStr) && Intrinsics.areEqual(this.endTimeStr, shortPeriodFee.endTimeStr);
    }

    public final String toString() {
        return "ShortPeriodFee(fee=" + this.fee + ", startTimeStr=" + this.startTimeStr + ", endTimeStr=" + this.endTimeStr + ")";
    }
}
