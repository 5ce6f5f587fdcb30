package app.booking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushProvider
{
    /**
     * Its name() is sent as the "provider" JSON value, so renaming it changes the wire format.
     */
    FCM;

    private static final EnumEntries ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
