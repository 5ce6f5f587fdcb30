/*
 * Represents one car park's EV charging snapshot: an id, a code, availability for three required
 * charger classes plus one optional class, and an optional last-update time as a Long. PARSER
 * reads it from JSON, using ChargerAvailability's parser for each charger object and
 * DateTimeHelper for the timestamp. The object is immutable. Only the optional charger and the
 * timestamp may be null; the constructor rejects null in the other five fields.
 */
package app.model;

import app.ui.layout.DateTimeHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class EvBayStatus {
    private final String carparkId;
    private final String code;
    private final ChargerAvailability superFastCharger;
    private final ChargerAvailability fastCharger;
    private final ChargerAvailability mediumCharger;
    private final ChargerAvailability thePointSuperFastCharger;
    private final Long lastUpdate;
    public static final EvBayStatusParser PARSER = new EvBayStatusParser(null);

    public static final class EvBayStatusParser {
        private EvBayStatusParser() {
        }

        public EvBayStatusParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The required keys are carpark_id, code and the super_fast, fast and medium charger
         * objects. If any is missing, or a charger lacks one of its counts, JSONException
         * propagates and nothing is built.
         */
        public EvBayStatus parseJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String carparkId = json.getString("carpark_id");
            Intrinsics.checkNotNullExpressionValue(carparkId, "getString(...)");
            String code = json.getString("code");
            Intrinsics.checkNotNullExpressionValue(code, "getString(...)");
            ChargerAvailability.ChargerAvailabilityParser chargerAvailabilityParser = ChargerAvailability.PARSER;
            JSONObject superFastJson = json.getJSONObject("super_fast_charger");
            Intrinsics.checkNotNullExpressionValue(superFastJson, "getJSONObject(...)");
            ChargerAvailability superFastCharger = chargerAvailabilityParser.parseJson(superFastJson);
            JSONObject fastJson = json.getJSONObject("fast_charger");
            Intrinsics.checkNotNullExpressionValue(fastJson, "getJSONObject(...)");
            ChargerAvailability fastCharger = chargerAvailabilityParser.parseJson(fastJson);
            JSONObject mediumJson = json.getJSONObject("medium_charger");
            Intrinsics.checkNotNullExpressionValue(mediumJson, "getJSONObject(...)");
            ChargerAvailability mediumCharger = chargerAvailabilityParser.parseJson(mediumJson);
            ChargerAvailability thePointSuperFastCharger;
            // optJSONObject yields null both when the key is absent and when its value is not an
            // object. Either case leaves the optional charger null instead of throwing.
            if (json.optJSONObject("the_point_super_fast_charger") != null) {
                JSONObject thePointJson = json.getJSONObject("the_point_super_fast_charger");
                Intrinsics.checkNotNullExpressionValue(thePointJson, "getJSONObject(...)");
                thePointSuperFastCharger = chargerAvailabilityParser.parseJson(thePointJson);
            } else {
                thePointSuperFastCharger = null;
            }
            DateTimeHelper dateTimeHelper = DateTimeHelper.INSTANCE;
            // The timestamp key is optional. Its text goes to DateTimeHelper, whose Long result
            // may be null and is stored as it is.
            String lastUpdateText = json.optString("last_update");
            Intrinsics.checkNotNullExpressionValue(lastUpdateText, "optString(...)");
            Long lastUpdate = dateTimeHelper.parseIsoTimestamp(lastUpdateText);
            return new EvBayStatus(carparkId, code, superFastCharger, fastCharger, mediumCharger, thePointSuperFastCharger, lastUpdate);
        }
    }

    /**
     * These checks throw at construction if any of the five required values is null, so their
     * getters never return null.
     */
    public EvBayStatus(String carparkId, String code, ChargerAvailability superFastCharger, ChargerAvailability fastCharger, ChargerAvailability mediumCharger, ChargerAvailability thePointSuperFastCharger, Long lastUpdate) {
        Intrinsics.checkNotNullParameter(carparkId, "carparkId");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(superFastCharger, "superFastCharger");
        Intrinsics.checkNotNullParameter(fastCharger, "fastCharger");
        Intrinsics.checkNotNullParameter(mediumCharger, "mediumCharger");
        this.carparkId = carparkId;
        this.code = code;
        this.superFastCharger = superFastCharger;
        this.fastCharger = fastCharger;
        this.mediumCharger = mediumCharger;
        this.thePointSuperFastCharger = thePointSuperFastCharger;
        this.lastUpdate = lastUpdate;
    }

    public final String getCarparkId() {
        return this.carparkId;
    }

    public final ChargerAvailability getFastCharger() {
        return this.fastCharger;
    }

    public final ChargerAvailability getMediumCharger() {
        return this.mediumCharger;
    }

    public final ChargerAvailability getSuperFastCharger() {
        return this.superFastCharger;
    }

    public final ChargerAvailability getThePointSuperFastCharger() {
        return this.thePointSuperFastCharger;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EvBayStatus)) {
            return false;
        }
        EvBayStatus evBayStatus = (EvBayStatus) obj;
        // lastUpdate takes part in equality, so two snapshots with identical counts but different
        // update times are not equal.
        return Intrinsics.areEqual(this.carparkId, evBayStatus.carparkId) && Intrinsics.areEqual(this.code, evBayStatus.code) && Intrinsics.areEqual(this.superFastCharger, evBayStatus.superFastCharger) && Intrinsics.areEqual(this.fastCharger, evBayStatus.fastCharger) && Intrinsics.areEqual(this.mediumCharger, evBayStatus.mediumCharger) && Intrinsics.areEqual(this.thePointSuperFastCharger, evBayStatus.thePointSuperFastCharger) && Intrinsics.areEqual(this.lastUpdate, evBayStatus.lastUpdate);
    }

    @Override
    public int hashCode() {
        // Required fields are hashed directly; the nullable charger and timestamp below add 0 when
        // they are absent.
        int result = ((((((((this.carparkId.hashCode() * 31) + this.code.hashCode()) * 31) + this.superFastCharger.hashCode()) * 31) + this.fastCharger.hashCode()) * 31) + this.mediumCharger.hashCode()) * 31;
        ChargerAvailability thePointSuperFastCharger = this.thePointSuperFastCharger;
        int result2 = (result + (thePointSuperFastCharger == null ? 0 : thePointSuperFastCharger.hashCode())) * 31;
        Long lastUpdate = this.lastUpdate;
        return result2 + (lastUpdate != null ? lastUpdate.hashCode() : 0);
    }

    @Override
    public String toString() {
        String carparkId = this.carparkId;
        String code = this.code;
        ChargerAvailability superFastCharger = this.superFastCharger;
        ChargerAvailability fastCharger = this.fastCharger;
        ChargerAvailability mediumCharger = this.mediumCharger;
        ChargerAvailability thePointSuperFastCharger = this.thePointSuperFastCharger;
        Long lastUpdate = this.lastUpdate;
        return "EvBay(carparkId=" + carparkId + ", code=" + code + ", superFastCharger=" + superFastCharger + ", fastCharger=" + fastCharger + ", mediumCharger=" + mediumCharger + ", thePointSuperFastCharger=" + thePointSuperFastCharger + ", lastUpdate=" + lastUpdate + ")";
    }
}
