/*
 * Maps order status strings to constants, each paired with an Android string resource for display.
 * Companion.fromLabel turns a raw status string into a constant and falls back to Unknown. isPaid
 * and isFailed group the states, and getLocalizedLabel picks between the resource text and the raw
 * label.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import android.app.Activity;
import android.content.Context;

public enum OrderStatus {
    Created("CREATED", 2131822065),
    Submitted("SUBMITTED", 2131822069),
    /**
     * Captured and Completed share one string resource, so both show the same localized text while
     * keeping distinct labels.
     */
    Captured("CAPTURED", 2131822064),
    Completed("COMPLETED", 2131822064),
    Rejected("REJECTED", 2131822068),
    Cancelled("CANCELLED", 2131822063),
    Refunded("REFUNDED", 2131822067),
    Timeout("TIMEOUT", 2131822070),
    Failed("FAILED", 2131822066),
    /**
     * Unknown has the empty label, so fromLabel("") returns it by a direct match as well as by
     * fallback.
     */
    Unknown("", 2131822071);

    // enum entries
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final int stringRes;
    public static final OrderStatus.OrderStatusParser Companion = new OrderStatus.OrderStatusParser(null);

    private OrderStatus(String label, int stringRes) {
        this.label = label;
        this.stringRes = stringRes;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Refunded counts as paid here, so a refunded order is never reported as unpaid.
     */
    public final boolean isPaid() {
        return this == Captured || this == Completed || this == Refunded;
    }

    public final boolean isFailed() {
        return this == Failed || this == Rejected;
    }

    public final String getLocalizedLabel(Context context) {
        // only an Activity context yields the localized text
        Activity activity = context instanceof Activity ? (Activity)context : null;
        // For any other Context, such as an application context, the raw label, for example
        // "CREATED", is returned untranslated.
        if (activity == null) {
            return this.label;
        }

        return activity.getString(this.stringRes);
    }

    public static final class OrderStatusParser {
        /**
         * Scans the constants in declaration order and returns the first exact, case-sensitive
         * match. "REFUNDED" gives Refunded, while "refunded" or null match nothing and give
         * Unknown, so the result is never null.
         */
        public final OrderStatus fromLabel(String label) {
            OrderStatus[] statuses = OrderStatus.values();
            OrderStatus match = null;

            for(int index = 0; index < statuses.length; ++index) {
                OrderStatus status = statuses[index];
                if(Intrinsics.areEqual(status.getLabel(), label)) {
                    match = status;
                    break;
                }
            }

            OrderStatus result;
            if(match == null) {
                result = OrderStatus.Unknown;
            } else {
                result = match;
            }

            return result;
        }

        private OrderStatusParser() {
        }

        public OrderStatusParser(DefaultConstructorMarker marker) {
            this();
        }
    }
}
