/*
 * Names three payment fields; toString yields each one's lowercase wire name, so RedeemedAt prints
 * as "redeemed_at" rather than its constant name.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentField {
    AMOUNT("amount"),
    EXPIRY("expiry"),
    RedeemedAt("redeemed_at");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String wireName;

    PaymentField(String wireName) {
        this.wireName = wireName;
    }

    public String toString() {
        return this.wireName;
    }
}
