/*
 * Holds the bay counts for one charger class, split into prebookable and non-prebookable bays,
 * each with a total and a currently available number. PARSER builds it from a JSON object with
 * four integer fields. The totals methods add the two splits together. It is immutable, and
 * equality compares all four counts.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChargerAvailability {
    private final int bayTotalNonprebook;
    private final int availableNonprebook;
    private final int bayTotalPrebook;
    private final int availablePrebook;
    public static final ChargerAvailabilityParser PARSER = new ChargerAvailabilityParser(null);

    public static final class ChargerAvailabilityParser {
        private ChargerAvailabilityParser() {
        }

        public ChargerAvailabilityParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * All four keys are required. A missing key, or a value org.json cannot read as an int,
         * makes getInt throw JSONException, so no partial object is produced.
         */
        public ChargerAvailability parseJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            return new ChargerAvailability(json.getInt("bay_total_nonprebook"), json.getInt("available_nonprebook"), json.getInt("bay_total_prebook"), json.getInt("available_prebook"));
        }
    }

    public ChargerAvailability(int bayTotalNonprebook, int availableNonprebook, int bayTotalPrebook, int availablePrebook) {
        this.bayTotalNonprebook = bayTotalNonprebook;
        this.availableNonprebook = availableNonprebook;
        this.bayTotalPrebook = bayTotalPrebook;
        this.availablePrebook = availablePrebook;
    }

    /**
     * Adds the two available counts: 2 prebook plus 3 non-prebook gives 5.
     */
    public final int getTotalAvailable() {
        return this.availablePrebook + this.availableNonprebook;
    }

    /**
     * Uses the same sum for bay totals: 4 prebook and 6 non-prebook bays give 10.
     */
    public final int getTotalBays() {
        return this.bayTotalPrebook + this.bayTotalNonprebook;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargerAvailability)) {
            return false;
        }
        ChargerAvailability chargerAvailability = (ChargerAvailability) obj;
        return this.bayTotalNonprebook == chargerAvailability.bayTotalNonprebook && this.availableNonprebook == chargerAvailability.availableNonprebook && this.bayTotalPrebook == chargerAvailability.bayTotalPrebook && this.availablePrebook == chargerAvailability.availablePrebook;
    }

    @Override
    public int hashCode() {
        // Folds the four counts in field order with multiplier 31, using the same fields that
        // equals compares.
        return (((((Integer.hashCode(this.bayTotalNonprebook) * 31) + Integer.hashCode(this.availableNonprebook)) * 31) + Integer.hashCode(this.bayTotalPrebook)) * 31) + Integer.hashCode(this.availablePrebook);
    }

    @Override
    public String toString() {
        int bayTotalNonprebook = this.bayTotalNonprebook;
        int availableNonprebook = this.availableNonprebook;
        int bayTotalPrebook = this.bayTotalPrebook;
        int availablePrebook = this.availablePrebook;
        return "EvBayCharger(bayTotalNonprebook=" + bayTotalNonprebook + ", availableNonprebook=" + availableNonprebook + ", bayTotalPrebook=" + bayTotalPrebook + ", availablePrebook=" + availablePrebook + ")";
    }
}
