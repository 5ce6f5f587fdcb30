/*
 * Lists the service entries and decides which of them appear and in what order. visibleTypes
 * rebuilds that order from feature flags on every call, and getVisibleIndex and fromIndex map
 * between an entry and its position in it, so positions can shift when the flags change.
 */
package app.model;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.ArrayList;
import app.coupon.analytics.FeatureFlags;
import kotlin.collections.CollectionsKt;
/**
 * 服务枚举
 */
public enum ServiceType2 {
    /**
     * 停车场
     */
    CarParks,
    EatPlay,

    /**
     * 充电
     */
    LetsCharge,
    ThePoint,
    MonthlyBooking,
    ParkJetso;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final ServiceTypeLookup lookup = new ServiceTypeLookup();
    /**
     * order index,
     * 以 ServiceTypeLookup 里的顺序为准
     */
    public final int getVisibleIndex() {
        // Returns -1 for an entry that is not currently visible, such as EatPlay when both
        // optional flags are on.
        return ArraysKt.indexOf(lookup.visibleTypes(), this);
    }

    public static final class ServiceTypeLookup
    {
        private ServiceTypeLookup() {
        }

        /**
         * from index
         */
        public final ServiceType2 fromIndex(final int n) {
            // Throws ArrayIndexOutOfBoundsException for n below 0 or at least the current number
            // of visible entries.
            return visibleTypes()[n];
        }

        public final ServiceType2[] visibleTypes() {
            final ArrayList list = CollectionsKt.arrayListOf(new ServiceType2[] { ServiceType2.CarParks });
            final FeatureFlags flags = FeatureFlags.INSTANCE;
            if (flags.getConfig().isThePointEnabled()) {
                list.add((Object)ServiceType2.ThePoint);
            }
            if (flags.getConfig().isLetsChargeEnabled()) {
                list.add((Object)ServiceType2.LetsCharge);
            }
            list.add((Object)ServiceType2.MonthlyBooking);
            list.add((Object)ServiceType2.ParkJetso);
            // EatPlay fills a spot only when there is room below five. Both flags on: CarParks,
            // ThePoint, LetsCharge, MonthlyBooking, ParkJetso, so five and no EatPlay. One flag
            // on: four entries plus EatPlay. Neither flag on: three entries plus EatPlay.
            if (list.size() < 5) {
                list.add((Object)ServiceType2.EatPlay);
            }
            return (ServiceType2[])list.toArray(new ServiceType2[0]);
        }
    }
}
