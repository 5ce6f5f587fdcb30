/*
 * Enumerates the stages a bay can report, each tied to the code used in data. PARSER maps a code
 * back to its entry.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum BayState {
    PARKED("parked"),
    ENTERED("entered"),
    CHARGING("charging"),
    CHARGED("charged"),
    LEAVING("leaving"),
    WRONG_BAY("wrongBay"),
    EXITED("exited");

    public static final BayStateLookup PARSER = new BayStateLookup(null);
    private final String code;

    public static final class BayStateLookup {
        private BayStateLookup() {
        }

        public BayStateLookup(DefaultConstructorMarker marker) {
            this();
        }

        // Returns null when no state has the given code.
        public final BayState fromCode(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Scans all seven entries with a case-sensitive match. "wrongBay" gives WRONG_BAY, but
            // "WRONG_BAY" or "wrongbay" gives null, so every caller has to handle null.
            for (BayState bayState : BayState.values()) {
                if (Intrinsics.areEqual(bayState.getCode(), value)) {
                    return bayState;
                }
            }
            return null;
        }
    }

    BayState(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
