/*
 * Supplies fixed prices per charger type for three specific car park codes and returns null for
 * any other code. pricesFor is the entry point on a Carpark and only forwards its code to
 * pricesForCode.
 */
package app.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class SpeedTierPrices {
    /**
     * Shared tier list for P951, in the order that code's map is filled.
     */
    private static final List<ChargerType> fastTiers = CollectionsKt.listOf(new ChargerType[]{ChargerType.THE_POINT_SUPER_FAST, ChargerType.SUPER_FAST, ChargerType.FAST, ChargerType.MEDIUM});

    public static final Map<ChargerType, Integer> pricesFor(Carpark carPark) {
        Intrinsics.checkNotNullParameter(carPark, "<this>");
        return pricesForCode(carPark.getCode());
    }

    public static final Map<ChargerType, Integer> pricesForCode(String code) {
        if (code != null) {
            // A string switch: each case value is the hashCode of the literal tested inside it,
            // and equals guards against a different code that shares the hash.
            switch (code.hashCode()) {
                case 2438695:
                    if (code.equals("P821")) {
                        return MapsKt.mapOf(TuplesKt.to(ChargerType.MEDIUM, 12));
                    }
                    break;
                case 2439749:
                    if (code.equals("P951")) {
                        List<ChargerType> list = fastTiers;
                        // Sizes the LinkedHashMap for the list, at least 16, then puts 126 for
                        // each of the four tiers, so iteration follows the list order.
                        LinkedHashMap prices = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10)), 16));
                        Iterator<ChargerType> it = list.iterator();
                        while (it.hasNext()) {
                            prices.put(it.next(), 126);
                        }
                        return prices;
                    }
                    break;
                case 2439753:
                    if (code.equals("P955")) {
                        return MapsKt.mapOf(TuplesKt.to(ChargerType.MEDIUM, 228), TuplesKt.to(ChargerType.SUPER_FAST, 12));
                    }
                    break;
            }
        }
        // Reached for a null code, an unlisted code, or a code whose hash matches a case but fails
        // equals.
        return null;
    }
}
