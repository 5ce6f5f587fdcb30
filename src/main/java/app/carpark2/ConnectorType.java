/*
 * Maps charging connector kinds to the string codes used for them, and turns a code back into its
 * constant through the lookup in the nested Companion, reached via INSTANCE.
 */
package app.carpark2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ConnectorType {
    CCS_OR_SAE("CCS_SAE"),
    CHADEMO("CHAdeMO"),
    TESLA("TESLA"),
    TYPE2("TYPE_2"),
    TYPE3("TYPE_3"),
    J1772("J_1772"),
    CCS2("CCS2");

    private static final EnumEntries<ConnectorType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion INSTANCE = new Companion(null);
    private final String code;

    private ConnectorType(String str) {
        this.code = str;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals value
         * exactly. Matching is case-sensitive, so "CHADEMO" gives null while "CHAdeMO" gives
         * CHADEMO, and "TYPE2" gives null because that constant's code is "TYPE_2"; any unmatched
         * code returns null.
         */
        public final ConnectorType fromCode(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            ConnectorType[] types = ConnectorType.values();
            for (ConnectorType connectorType : types) {
                if (Intrinsics.areEqual(connectorType.getCode(), value)) {
                    return connectorType;
                }
            }
            return null;
        }
    }
}
