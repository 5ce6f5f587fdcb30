/*
 * Lists publish states with the exact string codes they are stored under, and turns a code back
 * into a state, substituting a caller-chosen fallback when nothing matches.
 */
package app.carpark2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PublishStatus {
    UNKNOWN("UNKNOWN"),
    PUBLISH("publish"),
    HIDE("hide");

    private static final EnumEntries<PublishStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion INSTANCE = new Companion(null);
    private final String code;

    private PublishStatus(String str) {
        this.code = str;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
        // Uses UNKNOWN as the default when bit 2 of the mask is set
        public static PublishStatus fromCodeOrDefault$default(Companion companion, String str, PublishStatus publishStatus, int i, Object obj) {
            if ((i & 2) != 0) {
                publishStatus = PublishStatus.UNKNOWN;
            }
            return companion.fromCodeOrDefault(str, publishStatus);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Walks the constants in declaration order and returns the first whose code equals status
         * exactly. Matching is case-sensitive, so "hide" gives HIDE, while "HIDE" or "Publish"
         * give defaultStatus.
         */
        public final PublishStatus fromCodeOrDefault(String status, PublishStatus defaultStatus) {
            Object found;
            Intrinsics.checkNotNullParameter(status, "status");
            Intrinsics.checkNotNullParameter(defaultStatus, "defaultStatus");
            PublishStatus[] statuses = PublishStatus.values();
            int length = statuses.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    found = null;
                    break;
                }
                Object element = statuses[i];
                PublishStatus item = (PublishStatus) element;
                if (Intrinsics.areEqual(item.getCode(), status)) {
                    found = element;
                    break;
                }
                i++;
            }
            return found != null ? (PublishStatus) found : defaultStatus;
        }
    }
}
