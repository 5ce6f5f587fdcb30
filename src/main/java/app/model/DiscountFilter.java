/*
 * Turns a set of selected product categories into the coupon types to offer as discount filters,
 * using three flags for hourly parking, cash coupons and free hours plus a separate check for EV
 * charging.
 */
package app.model;

import java.util.List;
import java.util.Set;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class DiscountFilter {
    /**
     * Determines which coupon types are offered as discount filters for the selected product categories.
     * Returns null when no category is selected.
     */
    public static List<CouponType> discountsFor(Set<ProductCategory> filterTypes) {
        Intrinsics.checkNotNullParameter(filterTypes, "filterTypes");
        if (filterTypes.isEmpty()) {
            return null;
        }
        // The builder is sealed by build at the end, so the returned list is read-only.
        List<CouponType> types = CollectionsKt.createListBuilder();
        // The EV discount depends only on EV_CHARGING and is placed first whenever present.
        if (filterTypes.contains(ProductCategory.EV_CHARGING)) {
            types.add(CouponType.evDiscount);
        }
        boolean hasHourly = filterTypes.contains(ProductCategory.HOURLY_PARKING);
        boolean hasCash = filterTypes.contains(ProductCategory.CASH_COUPONS);
        boolean hasFreeHours = filterTypes.contains(ProductCategory.FREE_HOUR);

        // Both hourly and amount discounts apply for (hourly, cash, free hour) = (no, yes, yes),
        // (yes, no, no) or (yes, yes, yes); for example {HOURLY_PARKING, EV_CHARGING} gives
        // [evDiscount, hourlyDiscount, amountDiscount].
        if (Intrinsics.areEqual(TuplesKt.to(TuplesKt.to(Boolean.valueOf(hasHourly), Boolean.valueOf(hasCash)), Boolean.valueOf(hasFreeHours)), TuplesKt.to(TuplesKt.to(false, true), true)) || Intrinsics.areEqual(TuplesKt.to(TuplesKt.to(Boolean.valueOf(hasHourly), Boolean.valueOf(hasCash)), Boolean.valueOf(hasFreeHours)), TuplesKt.to(TuplesKt.to(true, false), false)) || Intrinsics.areEqual(TuplesKt.to(TuplesKt.to(Boolean.valueOf(hasHourly), Boolean.valueOf(hasCash)), Boolean.valueOf(hasFreeHours)), TuplesKt.to(TuplesKt.to(true, true), true))) {
            types.add(CouponType.hourlyDiscount);
            types.add(CouponType.amountDiscount);
        } else if (Intrinsics.areEqual(TuplesKt.to(TuplesKt.to(Boolean.valueOf(hasHourly), Boolean.valueOf(hasCash)), Boolean.valueOf(hasFreeHours)), TuplesKt.to(TuplesKt.to(false, true), false)) || Intrinsics.areEqual(TuplesKt.to(TuplesKt.to(Boolean.valueOf(hasHourly), Boolean.valueOf(hasCash)), Boolean.valueOf(hasFreeHours)), TuplesKt.to(TuplesKt.to(true, true), false))) {
            types.add(CouponType.amountDiscount);
        } else if (Intrinsics.areEqual(TuplesKt.to(TuplesKt.to(Boolean.valueOf(hasHourly), Boolean.valueOf(hasCash)), Boolean.valueOf(hasFreeHours)), TuplesKt.to(TuplesKt.to(false, false), true)) || Intrinsics.areEqual(TuplesKt.to(TuplesKt.to(Boolean.valueOf(hasHourly), Boolean.valueOf(hasCash)), Boolean.valueOf(hasFreeHours)), TuplesKt.to(TuplesKt.to(true, false), true))) {
            types.add(CouponType.hourlyDiscount);
        }
        return CollectionsKt.build(types);
    }
}
