/*
 * Four coupon categories, each mapped to a drawable icon and a localized label. Both lookups
 * switch over every constant. The default branch is unreachable for the current four, but adding a
 * constant without a matching case would throw NoWhenBranchMatchedException at runtime.
 */
package app.model;

import android.content.Context;

import com.pelmero.wilsonparking.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public enum ProductCategory {
    HOURLY_PARKING,
    EV_CHARGING,
    FREE_HOUR,
    CASH_COUPONS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Returns a resource id, not a loaded drawable. The caller resolves it with its own context.
     */
    public final int getIconRes() {
        switch (this) {
            case EV_CHARGING:
                return R.drawable.ic_ev_charging;
            case FREE_HOUR:
                return R.drawable.ic_free_hour;
            case CASH_COUPONS:
                return R.drawable.ic_cash_coupons;
            case HOURLY_PARKING:
                return R.drawable.ic_hourly_parking;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Resolves the label through the given context, so the text follows that context's current
     * locale and resources.
     */
    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case EV_CHARGING:
                String string = context.getString(R.string.coupon_category_ev_charging);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            case FREE_HOUR:
                String string2 = context.getString(R.string.coupon_category_free_hour);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return string2;
            case CASH_COUPONS:
                String string3 = context.getString(R.string.coupon_category_cash_coupons);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                return string3;
            case HOURLY_PARKING:
                String string4 = context.getString(R.string.coupon_category_hourly_parking);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                return string4;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
