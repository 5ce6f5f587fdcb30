/*
 * Enumerates app destinations, each tied to a fixed lowercase, hyphenated path string, and
 * resolves a path string back to its constant. The static initializer builds the entries list that
 * getEntries returns and the lookup holder whose fromPath scans those entries.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AppSection {
    CARPARK_MAP("carpark-map"),
    CARPARK_DETAILS("carpark-details"),
    CONTACTLESS("contactless"),
    LETS_CHARGE("lets-charge"),
    OTHER_EV("other-ev"),
    I_MONTHLY("i-monthly"),
    PARK_JETSO("park-jetso"),
    MY_PROFILE_SERVICES("my-profile-services"),
    MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING("my-profile-payment-records-outstanding"),
    MY_PROFILE_PAYMENT_RECORDS_HISTORY("my-profile-payment-records-history"),
    INBOX_PERSONAL("inbox-personal"),
    INBOX_PROMOTIONS("inbox-promotions"),
    INBOX_NEWS("inbox-news"),
    WEBSITE("website"),
    COUPON("coupon"),
    COUPON_HISTORY("coupon-history");

    private static final EnumEntries<AppSection> entries;
    public static final AppSectionLookup lookup;
    /**
     * Each constant's path is distinct from every other listed path, so fromPath can match at most
     * one constant.
     */
    private final String path;

    public static final class AppSectionLookup {
        private AppSectionLookup() {
        }

        public AppSectionLookup(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order and returns the first whose path equals value
         * exactly, case included, or null when none matches. For example "inbox-news" gives
         * INBOX_NEWS while "Inbox-News" gives null.
         */
        public final AppSection fromPath(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            Object next = null;
            for (AppSection appSection : AppSection.getEntries().toArray(new AppSection[0])) {
                if (Intrinsics.areEqual(appSection.getPath(), value)) {
                    next = appSection;
                    break;
                }
            }
            return (AppSection) next;
        }
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
        lookup = new AppSectionLookup(null);
    }

    AppSection(String path) {
        this.path = path;
    }

    public static EnumEntries<AppSection> getEntries() {
        return entries;
    }

    public final String getPath() {
        return this.path;
    }
}
