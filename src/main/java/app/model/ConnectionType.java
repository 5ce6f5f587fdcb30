/*
 * Three values classify how a payment method connects: unknown, online or offline.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionType {
    UNKNOWN,
    ONLINE,
    OFFLINE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
