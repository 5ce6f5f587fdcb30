/*
 * Enumerates the app's screens by name, with an entries list built from values() in declaration
 * order.
 */
package app.booking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenName {
    LetsChargeEvBayScreen,
    OtherEvBayScreen,
    MapScreen,
    ListScreen,
    BookingScreenALL,
    BookingScreenHK,
    BookingScreenKL,
    BookingScreenNT,
    MyBookmarkScreen,
    ContactlessScreen,
    TabScreen,
    LetsChargeMapScreen,
    EvChargeMapScreen;

    private static final EnumEntries<ScreenName> screens = EnumEntriesKt.enumEntries(values());
}
