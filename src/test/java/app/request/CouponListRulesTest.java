/*
 * Checks coupon-list rules that need no server: DiscountFilter.discountsFor,
 * CouponSortUtil.buildCouponSortOrders per tab, and how AppStore2.factory.reduce merges
 * DidFetchMoreCoupons pages. The reducer tests pass each State returned by reduce into the next
 * call, so the assertions see the combined effect of the whole sequence. The page helper builds
 * the Paginated values those actions carry, and the items helper reads back the item list the
 * reducer keeps for one tab.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.coupon.CouponStatus;
import app.model.CouponType;
import app.model.DiscountFilter;
import app.model.Paginated;
import app.model.ProductCategory;
import app.model.SortOption;
import app.parking.ui2.ListFilterView;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import org.junit.Test;

/**
 * The rules the coupon tabs' requests and lists rest on: the coupon types the discount filter asks
 * for, the sort keys sent per tab, and how pages of a tab add up in the store.
 */
public class CouponListRulesTest {

    @Test
    public void discountFilterAsksForTheCouponTypesOfTheChosenCategories() {
        // With no category chosen the filter is expected to give null, not an empty list.
        assertNull(DiscountFilter.discountsFor(Collections.emptySet()));
        // assertEquals on lists also compares order, so the coupon types must come back in exactly
        // this sequence.
        assertEquals(Arrays.asList(CouponType.evDiscount, CouponType.amountDiscount),
                DiscountFilter.discountsFor(EnumSet.of(ProductCategory.EV_CHARGING, ProductCategory.CASH_COUPONS)));
        assertEquals(Arrays.asList(CouponType.hourlyDiscount),
                DiscountFilter.discountsFor(EnumSet.of(ProductCategory.FREE_HOUR)));
    }

    @Test
    public void usedTabSortsByRedemptionWhateverTheChosenSort() {
        // The sort is set for the coupon list type only, and the same state is then asked for each
        // tab's keys.
        AppStore2.State state = AppStore2.factory.reduce(new AppStore2.State(),
                new AppStore2.Action.SetSortColumn(SortOption.CouponAmountDesc, ListFilterView.ListType.Coupon));
        // The chosen CouponAmountDesc shows up as "-amount" with "expiry" as a further key.
        // Comparing toString checks the printed list, not the element type.
        assertEquals("[-amount, expiry]", CouponSortUtil.buildCouponSortOrders(state, CouponStatus.Active).toString());
        assertEquals("[-redeemed_at]", CouponSortUtil.buildCouponSortOrders(state, CouponStatus.Used).toString());
        assertEquals("[expiry]", CouponSortUtil.buildCouponSortOrders(new AppStore2.State(), CouponStatus.Expired).toString());
    }

    @Test
    public void laterPagesAddToTheTabAndTheFirstPageStartsItAgain() {
        AppStore2.State state = new AppStore2.State();
        state = AppStore2.factory.reduce(state, new AppStore2.Action.DidFetchMoreCoupons(CouponStatus.Active, page(1, "a", "b")));
        state = AppStore2.factory.reduce(state, new AppStore2.Action.DidFetchMoreCoupons(CouponStatus.Active, page(2, "c")));
        state = AppStore2.factory.reduce(state, new AppStore2.Action.DidFetchMoreCoupons(CouponStatus.Used, page(1, "u")));
        assertEquals(Arrays.asList("a", "b", "c"), items(state, CouponStatus.Active));
        assertEquals(Arrays.asList("u"), items(state, CouponStatus.Used));
        state = AppStore2.factory.reduce(state, new AppStore2.Action.DidFetchMoreCoupons(CouponStatus.Active, page(1, "d")));
        assertEquals(Arrays.asList("d"), items(state, CouponStatus.Active));
    }

    private static Paginated<Object> page(int number, Object... items) {
        // Only the page number and the items vary between calls; the other constructor values are
        // the same for every page.
        return new Paginated<>(31, Arrays.asList(items), number, 2, 2, 3, null);
    }

    /**
     * Reads the tab's APIState from getCouponStates and unwraps its Paginated data; this fails if
     * the tab has no entry or holds data of another type.
     */
    private static Object items(AppStore2.State state, CouponStatus status) {
        return ((Paginated<?>) ((AppStore2.APIState) state.getCouponStates().get(status)).getData()).getItems();
    }
}
