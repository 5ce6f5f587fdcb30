/*
 * Models one monthly parking booking: its status, service period, car park and service ids, the
 * customer's car, and an optional temporary car with its own period. FACTORY.fromJson builds a
 * record from a booking JSON object and takes the car park id and name from the nested carpark
 * object. The date checks all start from status and the start and expiry dates. isActiveOn and
 * isWithinPeriod test plain membership in the period. validateChange and validateRenewal add a
 * day-of-month threshold and a grace period from SystemSetting, and canChange and canRenew reduce
 * their errors to a yes or no. The formatting methods turn the periods and the service fee into
 * display text.
 */
package app.model;

import app.core.DateUtils2;
import app.ui.layout.AppLog;
import app.ui.layout.JsonExtKt;
import com.pelmero.wilsonparking.error.ChangeServiceError;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.error.RenewServiceError;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util.DateRanges;

import java.util.Date;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonthlyBookingRecord {

    /**
     * Shared parser instance; the marker argument is ignored.
     */
    public static final MonthlyBookingRecordFactory FACTORY = new MonthlyBookingRecordFactory(null);
    public static final int DEFAULT_CAPACITY = 8;

    /**
     * May be null: the constructor does not check it, hashCode treats null as 0, and fromJson
     * yields null when "id" is absent or not a string.
     */
    private final String bookingId;
    private final BookingStatus2 status;
    private final LocalDate startDate;
    private final LocalDate expiryDate;
    private final Carpark carPark;
    private final String carparkId;
    private final String carparkServiceId;
    private final I18NString carparkName;
    /**
     * myCar is required by the constructor; temporaryCar and the two temporary dates may each be
     * null, and fromJson sets them independently of one another.
     */
    private final VehicleProfile myCar;
    private final VehicleProfile temporaryCar;
    private final LocalDate temporaryStartDate;
    private final LocalDate temporaryExpiryDate;

    public MonthlyBookingRecord(String bookingId, BookingStatus2 status, LocalDate startDate, LocalDate expiryDate, Carpark carPark, String carparkId, String carparkServiceId, I18NString carparkName, VehicleProfile myCar, VehicleProfile temporaryCar, LocalDate temporaryStartDate, LocalDate temporaryExpiryDate) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        Intrinsics.checkNotNullParameter(carparkId, "carparkId");
        Intrinsics.checkNotNullParameter(carparkServiceId, "carparkServiceId");
        Intrinsics.checkNotNullParameter(carparkName, "carparkName");
        Intrinsics.checkNotNullParameter(myCar, "myCar");
        this.bookingId = bookingId;
        this.status = status;
        this.startDate = startDate;
        this.expiryDate = expiryDate;
        this.carPark = carPark;
        this.carparkId = carparkId;
        this.carparkServiceId = carparkServiceId;
        this.carparkName = carparkName;
        this.myCar = myCar;
        this.temporaryCar = temporaryCar;
        this.temporaryStartDate = temporaryStartDate;
        this.temporaryExpiryDate = temporaryExpiryDate;
    }

    /**
     * Returns the first failing rule as an error, or null when a change is allowed. Status is
     * checked before the date window, so a record that is not ACCEPTED reports
     * ServiceStatusNotSupported even on an eligible date. forDate is not null-checked here; its
     * only caller, canChange, checks it.
     */
    private final LocalizedError validateChange(LocalDate forDate, SystemSetting systemSetting) {
        BookingStatus2 bookingStatus2 = this.status;
        BookingStatus2 bookingStatus22 = BookingStatus2.ACCEPTED;
        boolean CanChangeServiceStatusAccepted = bookingStatus2 == bookingStatus22;
        boolean CanChangeServiceCurrentDateAccepted = false;
        // All three must hold: the day of month is at least the configured change day, forDate is
        // on or after startDate, and forDate falls in the same month-of-year as expiryDate (the
        // year is not compared). Example: change day 20, expiry on the 28th of a 30-day month,
        // grace 5. The limit becomes the 3rd of the next month, so the 20th to the 30th pass, the
        // 19th fails the day rule, and the 1st of the next month fails the month rule.
        if (forDate.getDayOfMonth() >= systemSetting.getIMonthlyAllowChangeServiceDay() && DateRanges.isOnOrAfter(forDate, this.startDate) && forDate.getMonthOfYear() == this.expiryDate.getMonthOfYear()) {
            // The grace period moves only the upper bound; the day and month tests above still
            // apply to every date inside it.
            LocalDate plus = this.expiryDate.plus(Days.days(systemSetting.getGracePeriod()));
            Intrinsics.checkNotNullExpressionValue(plus, "plus(...)");
            if (DateRanges.isOnOrBefore(forDate, plus)) {
                CanChangeServiceCurrentDateAccepted = true;
            }
        }
        if (!CanChangeServiceStatusAccepted) {
            return ChangeServiceError.ServiceStatusNotSupported.INSTANCE;
        }
        if (!CanChangeServiceCurrentDateAccepted) {
            return ChangeServiceError.CurrentDateNotInAcceptableRange.INSTANCE;
        }
        if (this.status == BookingStatus2.PENDING) {
            return ChangeServiceError.PendingServiceIsForbidden.INSTANCE;
        }
        return null;
    }

    /**
     * Formats both period ends with DateUtils2 in the given language and joins them with " - ".
     * Joda's toDate turns each LocalDate into a java.util.Date at the start of that day in the
     * default time zone.
     */
    public final String formatPeriod(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        DateUtils2.DateUtilsCompanion dateUtilsCompanion = DateUtils2.companion;
        Date startDate = this.startDate.toDate();
        Intrinsics.checkNotNullExpressionValue(startDate, "toDate(...)");
        String dateStr1 = dateUtilsCompanion.formatDate(startDate, language);
        Date expiryDate1 = this.expiryDate.toDate();
        Intrinsics.checkNotNullExpressionValue(expiryDate1, "toDate(...)");
        return dateStr1 + " - " + dateUtilsCompanion.formatDate(expiryDate1, language);
    }

    /**
     * True only for an ACCEPTED record whose forDate lies from startDate to expiryDate, as the
     * DateRanges helpers judge it. Unlike the validation methods, it ignores SystemSetting and the
     * grace period.
     */
    public final boolean isActiveOn(LocalDate forDate) {
        Intrinsics.checkNotNullParameter(forDate, "forDate");
        boolean CanChangeServiceStatusAccepted = this.status == BookingStatus2.ACCEPTED;
        boolean CanChangeServiceCurrentDateAccepted1 = DateRanges.isOnOrAfter(forDate, this.startDate);
        boolean CanChangeServiceCurrentDateAccepted2 = DateRanges.isOnOrBefore(forDate, this.expiryDate);
        return CanChangeServiceStatusAccepted && CanChangeServiceCurrentDateAccepted1 && CanChangeServiceCurrentDateAccepted2;
    }

    /**
     * Follows the same steps as validateChange but uses the renew day setting and adds an
     * exemption. A record whose carparkServiceId is listed in SystemSetting's internal carpark
     * service ids passes the date rule on any date, but it must still be ACCEPTED.
     */
    public final LocalizedError validateRenewal(LocalDate forDate, SystemSetting systemSetting) {
        Intrinsics.checkNotNullParameter(forDate, "forDate");
        Intrinsics.checkNotNullParameter(systemSetting, "systemSetting");
        // Writes a debug log with the date and the renew-day threshold on every call, including
        // calls made through canRenew.
        AppLog.INSTANCE.logDebug("MonthlyBookingRecord", "can change? date: " + forDate + ", settingDate: " + systemSetting.getIMonthlyAllowRenewDay());
        BookingStatus2 bookingStatus2 = this.status;
        BookingStatus2 bookingStatus22 = BookingStatus2.ACCEPTED;
        boolean CanChangeServiceStatusAccepted = bookingStatus2 == bookingStatus22;
        boolean CanChangeServiceCurrentDateAccepted = false;
        if (forDate.getDayOfMonth() >= systemSetting.getIMonthlyAllowRenewDay() && DateRanges.isOnOrAfter(forDate, this.startDate) && forDate.getMonthOfYear() == this.expiryDate.getMonthOfYear()) {
            LocalDate plus = this.expiryDate.plus(Days.days(systemSetting.getGracePeriod()));
            Intrinsics.checkNotNullExpressionValue(plus, "plus(...)");
            if (DateRanges.isOnOrBefore(forDate, plus)) {
                CanChangeServiceCurrentDateAccepted = true;
            }
        }
        // Example: the internal ids contain this record's service id, forDate is the 5th and the
        // renew day is 20. The date window fails, but this flag keeps the date error from being
        // returned.
        boolean RenewServiceCurrentDateAccepted = systemSetting.getInternalCarparkServiceIds().contains(this.carparkServiceId);
        if (!CanChangeServiceStatusAccepted) {
            return RenewServiceError.ServiceStatusNotSupported.INSTANCE;
        }
        // The date error needs both conditions to fail, so passing either the window or the
        // internal-service exemption is enough.
        if (!CanChangeServiceCurrentDateAccepted && !RenewServiceCurrentDateAccepted) {
            return RenewServiceError.CurrentDateNotInAcceptableRange.INSTANCE;
        }
        if (this.status == BookingStatus2.PENDING) {
            return RenewServiceError.PendingServiceIsForbidden.INSTANCE;
        }
        return null;
    }

    public final boolean isWithinPeriod(LocalDate forDate) {
        Intrinsics.checkNotNullParameter(forDate, "forDate");
        // Same test as isActiveOn, written as one short-circuiting expression, so the date helpers
        // run only for ACCEPTED records.
        return this.status == BookingStatus2.ACCEPTED && DateRanges.isOnOrAfter(forDate, this.startDate) && DateRanges.isOnOrBefore(forDate, this.expiryDate);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonthlyBookingRecord)) {
            return false;
        }
        MonthlyBookingRecord monthlyBookingRecord = (MonthlyBookingRecord) other;
        if (!Intrinsics.areEqual(this.bookingId, monthlyBookingRecord.bookingId)) {
            return false;
        }
        if (this.status != monthlyBookingRecord.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, monthlyBookingRecord.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiryDate, monthlyBookingRecord.expiryDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carPark, monthlyBookingRecord.carPark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkId, monthlyBookingRecord.carparkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkServiceId, monthlyBookingRecord.carparkServiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkName, monthlyBookingRecord.carparkName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myCar, monthlyBookingRecord.myCar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.temporaryCar, monthlyBookingRecord.temporaryCar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.temporaryStartDate, monthlyBookingRecord.temporaryStartDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.temporaryExpiryDate, monthlyBookingRecord.temporaryExpiryDate)) {
            return false;
        }
        return true;
    }

    public final Carpark getCarPark() {
        return this.carPark;
    }

    public final String getCarparkId() {
        return this.carparkId;
    }

    public final I18NString getCarparkName() {
        return this.carparkName;
    }

    @Override
    public int hashCode() {
        String str = this.bookingId;
        // Folds the nine non-null fields with multiplier 31, in the order equals compares them; a
        // null bookingId counts as 0.
        int result = (((((((((str == null ? 0 : str.hashCode()) * 31 + this.status.hashCode()) * 31 + this.startDate.hashCode()) * 31 + this.expiryDate.hashCode()) * 31 + this.carPark.hashCode()) * 31 + this.carparkId.hashCode()) * 31 + this.carparkServiceId.hashCode()) * 31 + this.carparkName.hashCode()) * 31 + this.myCar.hashCode()) * 31;
        VehicleProfile temporaryCar = this.temporaryCar;
        // Each nullable temporary field adds 0 when null. This keeps hashCode consistent with
        // equals, which compares all twelve fields.
        result = (result + (temporaryCar == null ? 0 : temporaryCar.hashCode())) * 31;
        LocalDate temporaryStartDate = this.temporaryStartDate;
        result = (result + (temporaryStartDate == null ? 0 : temporaryStartDate.hashCode())) * 31;
        LocalDate temporaryExpiryDate = this.temporaryExpiryDate;
        return result + (temporaryExpiryDate != null ? temporaryExpiryDate.hashCode() : 0);
    }

    public final String getCarparkServiceId() {
        return this.carparkServiceId;
    }

    public final String getBookingId() {
        return this.bookingId;
    }

    /**
     * The booked service's monthly fee as the booking card shows it ("HK$1,234"), or null when the
     * record's car park doesn't list that service.
     */
    public final String getAmountText(AppLanguage language) {
        if (this.carPark == null) {
            return null;
        }
        // Scans the car park's services in order and uses the first entry that is a CarPark whose
        // id equals carparkServiceId. Entries of other types are skipped, and when nothing matches
        // the method returns null.
        for (Object service : this.carPark.getServices()) {
            if (service instanceof CarPark && Intrinsics.areEqual(((CarPark) service).getId(), this.carparkServiceId)) {
                java.math.BigDecimal fee = ((CarPark) service).getMonthlyFee();
                // A matching service with no monthly fee also gives null. Otherwise the fee is
                // grouped by the language's locale, so 1234 becomes "HK$1,234" under an English
                // locale.
                return fee == null ? null : "HK$" + java.text.NumberFormat.getNumberInstance(language.getLocale()).format(fee);
            }
        }
        return null;
    }

    public final VehicleProfile getMyCar() {
        return this.myCar;
    }

    public final BookingStatus2 getStatus() {
        return this.status;
    }

    public final VehicleProfile getTemporaryCar() {
        return this.temporaryCar;
    }

    public final boolean canChange(LocalDate forDate, SystemSetting systemSetting) {
        Intrinsics.checkNotNullParameter(forDate, "forDate");
        Intrinsics.checkNotNullParameter(systemSetting, "systemSetting");
        LocalizedError validationError = validateChange(forDate, systemSetting);
        // PendingServiceIsForbidden counts as allowed, so only the status error or the date-window
        // error makes this false.
        return validationError == null || (validationError instanceof ChangeServiceError.PendingServiceIsForbidden);
    }

    public final boolean canRenew(LocalDate forDate, SystemSetting systemSetting) {
        Intrinsics.checkNotNullParameter(forDate, "forDate");
        Intrinsics.checkNotNullParameter(systemSetting, "systemSetting");
        LocalizedError validationError = validateRenewal(forDate, systemSetting);
        // Same reduction for renewal: false only for the status error, or for the date error when
        // no internal-service exemption applies.
        return validationError == null || (validationError instanceof RenewServiceError.PendingServiceIsForbidden);
    }

    public final String formatTemporaryPeriod(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        String dateStr;
        // Needs both temporary dates; if either is missing the result is null, even when
        // temporaryCar is set.
        if (this.temporaryStartDate == null || this.temporaryExpiryDate == null) {
            dateStr = null;
        } else {
            DateUtils2.DateUtilsCompanion dateUtilsCompanion = DateUtils2.companion;
            Date from = this.temporaryStartDate.toDate();
            Intrinsics.checkNotNullExpressionValue(from, "toDate(...)");
            String dateStr1 = dateUtilsCompanion.formatDate(from, language);
            Date to = this.temporaryExpiryDate.toDate();
            Intrinsics.checkNotNullExpressionValue(to, "toDate(...)");
            dateStr = dateStr1 + " - " + dateUtilsCompanion.formatDate(to, language);
        }
        return dateStr;
    }

    @Override
    public String toString() {
        String id = this.bookingId;
        BookingStatus2 status = this.status;
        LocalDate startDate = this.startDate;
        LocalDate expiryDate = this.expiryDate;
        Carpark carPark = this.carPark;
        String carparkId = this.carparkId;
        String carparkServiceId = this.carparkServiceId;
        I18NString carparkName = this.carparkName;
        VehicleProfile myCar = this.myCar;
        VehicleProfile temporaryCar = this.temporaryCar;
        LocalDate temporaryStartDate = this.temporaryStartDate;
        LocalDate temporaryExpiryDate = this.temporaryExpiryDate;
        return "MonthlyBookingRecord(id=" + id + ", status=" + status + ", startDate=" + startDate + ", expiryDate=" + expiryDate + ", carPark=" + carPark + ", carparkId=" + carparkId + ", carparkServiceId=" + carparkServiceId + ", carparkName=" + carparkName + ", myCar=" + myCar + ", temporaryCar=" + temporaryCar + ", temporaryStartDate=" + temporaryStartDate + ", temporaryExpiryDate=" + temporaryExpiryDate + ")";
    }

    public static final class MonthlyBookingRecordFactory {
        public MonthlyBookingRecordFactory(DefaultConstructorMarker n) {
            this();
        }

        private MonthlyBookingRecordFactory() {
        }

        /**
         * The keys carpark, status, carpark_service_id and customer_car are read with
         * getJSONObject or getString, which throw JSONException when a key is missing. The dates
         * are read through JsonExtKt.getLocalDate.
         */
        public MonthlyBookingRecord fromJson(JSONObject json) throws JSONException {
            VehicleProfile temporaryCar;
            LocalDate temporaryStartDate;
            LocalDate localDate;
            Carpark carpark;
            LocalDate localDate2;
            Intrinsics.checkNotNullParameter(json, "json");
            Carpark carpark2 = Carpark.factory.fromJson(json.getJSONObject("carpark"));
            // opt keeps the id only when it is a JSON string; a missing key or a numeric id gives
            // a null bookingId.
            Object objOpt = json.opt("id");
            String nullable = objOpt instanceof String ? (String) objOpt : null;
            BookingStatus2 bookingStatus2 = BookingStatus2.Companion.fromCode(json.getString("status"));
            LocalDate localDate3 = JsonExtKt.getLocalDate(json, "start_date");
            LocalDate localDate4 = JsonExtKt.getLocalDate(json, "expiry_date");
            // The car park id and name come from the parsed nested carpark object, not from
            // top-level keys, so they always match carPark.
            String id = carpark2.getCarparkId();
            String string = json.getString("carpark_service_id");
            VehicleProfile vehicleProfileFromJson = VehicleProfile.FACTORY.fromJson(json.getJSONObject("customer_car"));
            I18NString carparkName = carpark2.getName();
            // A temporary_car key that is missing or holds JSON null gives a null temporaryCar.
            if (json.isNull("temporary_car")) {
                temporaryCar = null;
                carpark = carpark2;
            } else {
                temporaryCar = VehicleProfile.FACTORY.fromJson(json.getJSONObject("temporary_car"));
                carpark = carpark2;
            }
            // These two dates are guarded with has() rather than isNull(), so a key that is
            // present with a JSON null value is still passed to getLocalDate.
            if (!json.has("temporary_start_date")) {
                temporaryStartDate = null;
                localDate = null;
            } else {
                temporaryStartDate = JsonExtKt.getLocalDate(json, "temporary_start_date");
                localDate = null;
            }
            if (!json.has("temporary_expiry_date")) {
                localDate2 = localDate;
            } else {
                localDate2 = JsonExtKt.getLocalDate(json, "temporary_expiry_date");
            }
            Intrinsics.checkNotNull(string);
            return new MonthlyBookingRecord(nullable, bookingStatus2, localDate3, localDate4, carpark, id, string, carparkName, vehicleProfileFromJson, temporaryCar, temporaryStartDate, localDate2);
        }
    }

}
