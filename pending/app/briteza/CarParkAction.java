package app.briteza;

import i7.EnumEntries;
import i7.EnumEntriesKt;

enum CarParkAction {
    FULL,
    BOOK,
    RENEW,
    WAITING_LIST;

    /**
     * Built from values(), so the entries keep their declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.a(values());
}
