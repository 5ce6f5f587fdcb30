/*
 * Declares four car park actions and keeps their constants as a Kotlin EnumEntries list.
 */
package app.briteza;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum CarParkAction {
    FULL,
    BOOK,
    RENEW,
    WAITING_LIST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
