/*
 * Turns the coupon sort choice in app state into the ordered sort keys sent with list requests.
 * Used coupons get a single key, RedeemedAt descending, whatever is selected. Other statuses get
 * an optional amount key from the Coupon sort option, followed by expiry ascending.
 */
package app.request;

import app.coupon.CouponStatus;
import app.model.OrderedValue;
import app.model.PaymentField;
import app.model.SortDirection;
import app.model.SortOption;
import app.parking.ui2.ListFilterView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class CouponSortUtil {
    public static final List buildCouponSortOrders(AppStore2.State state, CouponStatus status) {
        Intrinsics.checkNotNullParameter(state, "<this>");
        Intrinsics.checkNotNullParameter(status, "s");
        if (status == CouponStatus.Used) {
            return CollectionsKt.listOf(new OrderedValue(PaymentField.RedeemedAt, SortDirection.DESC));
        }
        List orderedValues = new ArrayList();
        SortOption sortOption = (SortOption) state.getSortColumns().get(ListFilterView.ListType.Coupon);
        // Any sort option other than the two amount ones adds nothing here. Example:
        // CouponAmountDesc gives [AMOUNT DESC, EXPIRY ASC], and no stored option gives [EXPIRY
        // ASC].
        if (sortOption != null) {
            switch (sortOption) {
                case CouponAmountAsc:
                    orderedValues.add(new OrderedValue(PaymentField.AMOUNT, SortDirection.ASC));
                    break;
                case CouponAmountDesc:
                    orderedValues.add(new OrderedValue(PaymentField.AMOUNT, SortDirection.DESC));
                    break;
                default:
                    break;
            }
        }
        // Expiry is always the last sort key.
        orderedValues.add(new OrderedValue(PaymentField.EXPIRY, SortDirection.ASC));
        return orderedValues;
    }
}
