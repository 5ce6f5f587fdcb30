/*
 * Holds one car park service record: a vehicle profile, a Carpark, a CarPark service and a start
 * and expiry date, all required non-null. The nested parser builds it from a JSON object. It hands
 * the "car", "carpark" and "service" sub-objects to the parsers of VehicleProfile, Carpark and
 * CarPark, and turns the two date strings into LocalDate values through DateUtils2. formatPeriod
 * renders the two dates as one range string, and equals, hashCode and toString cover all five
 * fields.
 */
package app.model;

import app.core.DateUtils2;
import java.util.Date;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarParkServiceRecord {

    /**
     * Single shared parser instance; callers reach parse through this field, as ChangeCarRecord
     * does for its nested "service" object.
     */
    @NotNull
    public static final CarParkServiceRecordParser Companion = new CarParkServiceRecordParser(null);
    public static final int DEFAULT_FLAGS = 8;
    private final LocalDate expiryDate;
    /**
     * Built from the "carpark" sub-object, while the CarPark-typed field below comes from the
     * "service" sub-object, so the two field types differ only by letter case.
     */
    private final Carpark carPark;

    @NotNull
    private final CarPark carParkService;
    private final LocalDate startDate;

    @NotNull
    private final VehicleProfile vehicleProfile;

    public static final class CarParkServiceRecordParser {
        public /* synthetic */ CarParkServiceRecordParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private CarParkServiceRecordParser() {
        }

        @NotNull
        public CarParkServiceRecord parse(@NotNull JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            VehicleProfile.VehicleProfileCompanion vehicleProfileCompanion = VehicleProfile.Companion;
            JSONObject jSONObject = json.getJSONObject("car");
            Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
            VehicleProfile vehicleProfileParse = vehicleProfileCompanion.parse(jSONObject);
            Carpark.CarparkFactory carparkFactory = Carpark.factory;
            JSONObject jSONObject2 = json.getJSONObject("carpark");
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
            Carpark carparkFromJson = carparkFactory.fromJson(jSONObject2);
            CarPark.Companion companion = CarPark.Companion;
            JSONObject jSONObject3 = json.getJSONObject("service");
            Intrinsics.checkNotNullExpressionValue(jSONObject3, "getJSONObject(...)");
            CarPark carParkFromJson = companion.fromJson(jSONObject3);
            DateUtils2.DateUtilsCompanion dateUtilsCompanion = DateUtils2.companion;
            String string = json.getString("start_date");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The parsed Date is narrowed to a LocalDate, dropping its time of day; Joda converts
            // it in the default time zone, so the calendar day can depend on the device's zone.
            Date date = dateUtilsCompanion.parseDate(string);
            LocalDate localDate = new LocalDate(date);
            String string2 = json.getString("expiry_date");
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            Date date2 = dateUtilsCompanion.parseDate(string2);
            // Arguments follow the constructor's order: vehicle, carpark, service, start, expiry.
            return new CarParkServiceRecord(vehicleProfileParse, carparkFromJson, carParkFromJson, localDate, new LocalDate(date2));
        }
    }

    public CarParkServiceRecord(@NotNull VehicleProfile vehicleProfile, @NotNull Carpark carPark, @NotNull CarPark carParkService, @NotNull LocalDate startDate, @NotNull LocalDate expiryDate) {
        Intrinsics.checkNotNullParameter(vehicleProfile, "vehicleProfile");
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        Intrinsics.checkNotNullParameter(carParkService, "carParkService");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        this.vehicleProfile = vehicleProfile;
        this.carPark = carPark;
        this.carParkService = carParkService;
        this.startDate = startDate;
        this.expiryDate = expiryDate;
    }

    @NotNull
    public final String formatPeriod(@NotNull AppLanguage lang) {
        Intrinsics.checkNotNullParameter(lang, "language");
        DateUtils2.DateUtilsCompanion dateUtilsCompanion = DateUtils2.companion;
        Date date = this.startDate.toDate();
        Intrinsics.checkNotNullExpressionValue(date, "toDate(...)");
        String strFormatDate = dateUtilsCompanion.formatDate(date, lang);
        Date date2 = this.expiryDate.toDate();
        Intrinsics.checkNotNullExpressionValue(date2, "toDate(...)");
        return strFormatDate + " - " + dateUtilsCompanion.formatDate(date2, lang);
    }

    @NotNull
    public final Carpark getCarPark() {
        return this.carPark;
    }

    @NotNull
    public final VehicleProfile getVehicleProfile() {
        return this.vehicleProfile;
    }

    /**
     * Compares all five fields in declaration order with null-tolerant equality, returning at the
     * first mismatch.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarParkServiceRecord)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleProfile, ((CarParkServiceRecord) other).vehicleProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carPark, ((CarParkServiceRecord) other).carPark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carParkService, ((CarParkServiceRecord) other).carParkService)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, ((CarParkServiceRecord) other).startDate)) {
            return false;
        }
        return Intrinsics.areEqual(this.expiryDate, ((CarParkServiceRecord) other).expiryDate);
    }

    /**
     * Folds the five field hashes with multiplier 31 in the same order as equals, so equal records
     * hash alike; with hashes a to e the result is 31^4·a + 31^3·b + 31^2·c + 31·d + e, wrapping
     * on int overflow.
     */
    public int hashCode() {
        return (((((((this.vehicleProfile.hashCode() * 31) + this.carPark.hashCode()) * 31) + this.carParkService.hashCode()) * 31) + this.startDate.hashCode()) * 31) + this.expiryDate.hashCode();
    }

    @NotNull
    public String toString() {
        // Prints each field through its own toString, so nested records appear in full.
        return "PaymentHistoryCarparkServiceRecord(vehicleProfile=" + this.vehicleProfile + ", carPark=" + this.carPark + ", carParkService=" + this.carParkService + ", startDate=" + this.startDate + ", expiryDate=" + this.expiryDate + ')';
    }
}
