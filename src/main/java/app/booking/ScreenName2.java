/*
 * Four screen names; the private entries field caches them as a read-only list built from
 * values().
 */
package app.booking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenName2 {
    DetailScreen,
    EarPlayScreen,
    EarPlayListScreen,
    MyBookmarkScreen;
    private static final EnumEntries<ScreenName2> entries = EnumEntriesKt.enumEntries(values());
}
