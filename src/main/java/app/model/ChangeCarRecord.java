/*
 * Pairs a licence plate change type with the vehicle and the car park service record it applies
 * to. The nested parser reads "type", "car" and "service" from one JSON object. It delegates the
 * vehicle to Vehicle.factory and the service to CarParkServiceRecord's parser, then passes the
 * results to the constructor, which rejects nulls. equals, hashCode and toString cover all three
 * fields.
 */
package app.model;

import app.licenseplate.LicenseChangeType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChangeCarRecord {

    public static final ChangeCarRecordParser Companion = new ChangeCarRecordParser(null);
    public static final int DEFAULT_FLAGS = 8;
    private final Vehicle car;
    private final LicenseChangeType changeLicensePlateType;
    private final CarParkServiceRecord service;

    public static final class ChangeCarRecordParser {
        public /* synthetic */ ChangeCarRecordParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ChangeCarRecordParser() {
        }


        /**
         * Any missing key throws JSONException, including those required inside the nested service
         * record, which carries its own "car" sub-object separate from the top-level "car" read
         * here.
         */
        @NotNull
        public ChangeCarRecord parse(@NotNull JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // The raw "type" string is converted by LicenseChangeType.Companion.fromValue, which
            // decides what an unrecognised value becomes.
            LicenseChangeType changeLicenseType = LicenseChangeType.Companion.fromValue(json.getString("type"));
            Vehicle.VehicleFactory carFactory = Vehicle.factory;
            JSONObject jSONObject = json.getJSONObject("car");
            Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
            Vehicle carParkRecord = carFactory.fromJson(jSONObject);
            CarParkServiceRecord.CarParkServiceRecordParser carParkServiceRecordParser = CarParkServiceRecord.Companion;
            JSONObject jSONObject2 = json.getJSONObject("service");
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
            CarParkServiceRecord serviceRecord = carParkServiceRecordParser.parse(jSONObject2);
            return new ChangeCarRecord(changeLicenseType, carParkRecord, serviceRecord);
        }
    }

    public ChangeCarRecord(@NotNull LicenseChangeType changeLicensePlateType, @NotNull Vehicle car, @NotNull CarParkServiceRecord service) {
        Intrinsics.checkNotNullParameter(changeLicensePlateType, "changeLicensePlateType");
        Intrinsics.checkNotNullParameter(car, "car");
        Intrinsics.checkNotNullParameter(service, "service");
        this.changeLicensePlateType = changeLicensePlateType;
        this.car = car;
        this.service = service;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChangeCarRecord)) {
            return false;
        }
        // The change type is compared by reference, while the vehicle and service use
        // null-tolerant equals.
        if (this.changeLicensePlateType != ((ChangeCarRecord) other).changeLicensePlateType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.car, ((ChangeCarRecord) other).car)) {
            return false;
        }
        return Intrinsics.areEqual(this.service, ((ChangeCarRecord) other).service);
    }

    public int hashCode() {
        // Combines the three field hashes with multiplier 31 in the same order as equals, so equal
        // records hash alike.
        return (((this.changeLicensePlateType.hashCode() * 31) + this.car.hashCode()) * 31) + this.service.hashCode();
    }

    @NotNull
    public String toString() {
        return "PaymentHistoryChangeCarRecord(changeLicensePlateType=" + this.changeLicensePlateType + ", car=" + this.car + ", service=" + this.service + ')';
    }
}
