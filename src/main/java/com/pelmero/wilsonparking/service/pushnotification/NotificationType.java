/*
 * Maps the string identifiers carried by push notifications to enum constants and back. Each
 * constant holds one fixed identifier string, returned by getValue. Companion.find turns an
 * incoming identifier into its constant by comparing it with every constant's string in
 * declaration order, and returns a default when none matches. The static find overload is the
 * usual entry point and falls back to UNKNOWN.
 */
package com.pelmero.wilsonparking.service.pushnotification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every identifier string below is distinct, so a lookup by string can match at most one constant.
 */
public enum NotificationType {
    PROFILE_MONTHLY_BOOKING("profile-monthly-booking"),
    MONTHLY_REMINDER("monthly-reminder"),
    PAYMENT_NOTICE("profile-payment"),
    MONTHLY_PAYMENT_NOTICE("monthly-payment-result"),
    CONTACTLESS_PAYMENT_NOTICE("contactless-payment-result"),
    OUTSTANDING_PAYMENT("profile-oustanding-payment"),
    INBOX("inbox"),
    ANNOUNCEMENT("announcement"),

    CONTACTLESS_PENDING_ON_ENTER("contactless-pending-on-enter"),
    CONTACTLESS_PENDING_ON_EXIT("contactless-pending-on-exit"),
    CONTACTLESS_ACTIVATED_ON_ENTER("contactless-activated-on-enter"),
    CONTACTLESS_ACTIVATED_ON_EXIT("contactless-activated-on-exit"),
    CONTACTLESS_PENDING_VERIFY("contactless-pending-verify"),
    CONTACTLESS_ACTIVATED("contactless-activated"),
    CONTACTLESS_OUTSTANDING_PAYMENT("contactless-outstanding-payment"),

    LETS_CHARGE_PREBOOKED("lets-charge-prebooked"),
    LETS_CHARGE_RESERVED("lets-charge-reserved"),
    LETS_CHARGE_WRONG_BAY("lets-charge-wrong-bay"),
    LETS_CHARGE_CHARGING_REMINDER("lets-charge-charging-reminder"),
    LETS_CHARGE_CHARGING_OVERTIME("lets-charge-charging-overtime"),
    LETS_CHARGE_PARKED("lets-charge-parked"),
    LETS_CHARGE_WILL_CHARGE("lets-charge-will-charge"),
    LETS_CHARGE_CHARGING("lets-charge-charging"),
    LETS_CHARGE_LEAVING("lets-charge-leaving"),
    LETS_CHARGE_EXITED("lets-charge-exited"),
    LETS_CHARGE_CANCELLED("lets-charge-cancelled"),

    COUPON_DISTRIBUTED("coupon-distributed"),
    COUPON_REDEMPTION_PROCESSED("coupon-redemption-processed"),
    CUSTOM("custom"),
    /**
     * UNKNOWN is both a real identifier ("unknown") and the fallback of find, so a caller can't
     * tell an explicit "unknown" from an unmatched string.
     */
    UNKNOWN("unknown");

    private static final EnumEntries<NotificationType> lookup = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Returns the identifier given at construction; find matches against exactly this string.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Companion.find with the default type left out (UNKNOWN), for Kotlin callers that call it on
     * the enum.
     */
    public static NotificationType find(String value) {
        // The null passed for defaultType is never used, because the mask makes find$default put
        // UNKNOWN in its place before find runs.
        return Companion.find$default(Companion, value, null, 2, null);
    }

    private final String value;

    NotificationType(String str) {
        this.value = str;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        // Falls back to UNKNOWN when the default type was not passed (bit 2 of the mask).
        public static NotificationType find$default(Companion companion, String value, NotificationType defaultType, int mask, Object marker) {
            return companion.find(value, (mask & 2) != 0 ? NotificationType.UNKNOWN : defaultType);
        }

        /**
         * Linear, exact and case-sensitive scan: find("inbox", X) returns INBOX, while
         * find("Inbox", X) or find("", X) matches nothing and returns X. Both arguments must be
         * non-null; a null in either throws before the scan starts.
         */
        public final NotificationType find(String value, NotificationType defaultType) {
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(defaultType, "defaultType");
            NotificationType[] values = NotificationType.values();
            int i = 0;
            int length = values.length;
            NotificationType type = null;
            while (true) {
                if (i >= length) {
                    break;
                }
                NotificationType notificationType = values[i];
                if (Intrinsics.areEqual(notificationType.getValue(), value)) {
                    type = notificationType;
                    break;
                }
                i++;
            }
            // The first match wins, so a default is returned only after all constants have been
            // compared.
            return type == null ? defaultType : type;
        }
    }
}
