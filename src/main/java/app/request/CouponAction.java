/*
 * Entry points for coupon work. Each method checks or marks request state in the PromotionStore's
 * auth store, sends one call through the client's coupon API, and gives a callback class from this
 * package the result; that class dispatches the matching Did or DidReject action and notifies the
 * caller. List loads read the stored APIState for each CouponStatus to avoid overlapping requests
 * and to work out the next page, and they build their sort keys with CouponSortUtil. The $default
 * methods fill in omitted arguments from a bit mask.
 */
package app.request;

import android.content.Context;

import app.api.ApiClient;
import app.coupon.ApplyInfo;
import app.coupon.CouponStatus;
import app.model.Coupon;
import app.model.DiscountFilter;
import app.model.Paginated;
import app.parking.ui2.ListFilterView;
import app.ui.layout.AppLog;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CouponAction {
    /**
     * Single shared instance; the object holds no mutable state, and request state lives in the
     * store.
     */
    public static final CouponAction INSTANCE = new CouponAction();
    /**
     * Page size for the paged list calls; the badge and seen calls ask for 200 instead.
     */
    private static final int PAGE_SIZE = 10;

    private CouponAction() {
    }

    public final void fetchCoupon(PromotionStore store, ApiClient mobileAPIClient, String userCouponID, Function2 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        Intrinsics.checkNotNullParameter(userCouponID, "userCouponID");
        // Dispatched before the request, so the store knows which coupon id is loading;
        // FetchCouponCallback later dispatches DidFetchCoupon or DidRejectFetchCoupon for the same
        // id.
        store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.WillFetchCoupon(userCouponID));
        mobileAPIClient.getCouponApi().getCouponDetail(userCouponID, new FetchCouponCallback(store, callback, userCouponID));
    }

    /**
     * Loads the page after the one stored for historyType. The callback gets null when nothing is
     * requested or the load succeeds, and gets the error on failure.
     */
    public final void fetchMoreCoupons(PromotionStore store, Context context, ApiClient mobileAPIClient, CouponStatus historyType, boolean useSelectedFilter, Function1 callback) {
        boolean inProgress;
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        Intrinsics.checkNotNullParameter(historyType, "historyType");
        AppStore2.APIState apiState = (AppStore2.APIState) ((AppStore2.State) store.getAuthStore().getState()).getCouponStates().get(historyType);
        if (apiState != null) {
            inProgress = apiState.isInProgress();
        } else {
            inProgress = false;
        }
        // A load for this status is already running, so no request is sent and the callback gets
        // null, the same as after a finished load.
        if (inProgress) {
            AppLog.INSTANCE.logDebug("ClientCouponAction", "ClientCouponAction: reloadCoupons is already loading, skipping");
            if (callback != null) {
                callback.invoke(null);
                return;
            }
            return;
        }
        Paginated paginated;
        int currentPage;
        AppStore2.APIState apiState2 = (AppStore2.APIState) ((AppStore2.State) store.getAuthStore().getState()).getCouponStates().get(historyType);
        // With no stored state or no page yet, counting starts at 0, so the first request is for
        // page 1.
        if (apiState2 == null || (paginated = (Paginated) apiState2.getData()) == null) {
            currentPage = 0;
        } else {
            currentPage = paginated.getPage();
        }
        int page = currentPage + 1;
        AppStore2.APIState apiState3 = (AppStore2.APIState) ((AppStore2.State) store.getAuthStore().getState()).getCouponStates().get(historyType);
        // Defaults to 1, so an empty store still allows page 1. Example: stored page 2 of 3
        // requests page 3; stored page 3 of 3 gives page 4, which exceeds 3, so nothing is
        // fetched.
        int totalPages = 1;
        if (apiState3 != null) {
            Paginated paginated2 = (Paginated) apiState3.getData();
            if (paginated2 != null) {
                totalPages = paginated2.getTotalPages();
            }
        }
        if (totalPages >= page) {
            // Marks the status as loading before the call; the in-progress check above reads this
            // on the next call.
            store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.WillFetchCoupons(historyType));
            AppLog.INSTANCE.logDebug("ClientCouponAction, " + historyType, "Fetch " + page + " Coupons for " + historyType);
            ApiClient.CouponApi couponApi = mobileAPIClient.getCouponApi();
            int pageSize = PAGE_SIZE;
            List buildCouponSortOrders = CouponSortUtil.buildCouponSortOrders((AppStore2.State) store.getAuthStore().getState(), historyType);
            // Selected coupon filters are sent only when useSelectedFilter is true and are null
            // otherwise; the discount filters from state are always sent.
            couponApi.listUserCoupons(historyType, useSelectedFilter ? ((AppStore2.State) store.getAuthStore().getState()).getSelectedFilters(ListFilterView.ListType.Coupon) : null, (List) DiscountFilter.discountsFor(((AppStore2.State) store.getAuthStore().getState()).getDiscountFilters()), buildCouponSortOrders, page, pageSize, new FetchMoreCouponsCallback(historyType, store, callback));
            return;
        }
        // Reached when the stored page is already the last one.
        AppLog.INSTANCE.logDebug("MobileAPI", "ClientCouponAction: No more coupons to fetch");
        if (callback != null) {
            callback.invoke(null);
        }
    }

    /**
     * Starts the list for historyType again from page 1, with the same filters and sort keys as
     * fetchMoreCoupons, and ReloadCouponsCallback handles the reply. While a load for the same
     * status is in progress, it skips the request and calls the callback with null.
     */
    public final void reloadCoupons(PromotionStore store, Context context, ApiClient mobileAPIClient, CouponStatus historyType, boolean useSelectedFilter, Function1 callback) {
        boolean inProgress;
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        Intrinsics.checkNotNullParameter(historyType, "historyType");
        AppStore2.APIState apiState = (AppStore2.APIState) ((AppStore2.State) store.getAuthStore().getState()).getCouponStates().get(historyType);
        if (apiState != null) {
            inProgress = apiState.isInProgress();
        } else {
            inProgress = false;
        }
        if (inProgress) {
            AppLog.INSTANCE.logDebug("ClientCouponAction", "ClientCouponAction: reloadCoupons is already loading, skipping");
            if (callback != null) {
                callback.invoke(null);
                return;
            }
            return;
        }
        store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.WillFetchCoupons(historyType));
        ApiClient.CouponApi couponApi = mobileAPIClient.getCouponApi();
        int pageSize = PAGE_SIZE;
        List discountFilters = DiscountFilter.discountsFor(((AppStore2.State) store.getAuthStore().getState()).getDiscountFilters());
        List sortOrderList = CouponSortUtil.buildCouponSortOrders((AppStore2.State) store.getAuthStore().getState(), historyType);
        // Always page 1; unlike fetchMoreCoupons, this method does not read the stored page
        // number.
        int firstPage = 1;
        couponApi.listUserCoupons(historyType, useSelectedFilter ? ((AppStore2.State) store.getAuthStore().getState()).getSelectedFilters(ListFilterView.ListType.Coupon) : null, discountFilters, sortOrderList, firstPage, pageSize, new ReloadCouponsCallback(historyType, store, callback));
    }

    /**
     * Applies one coupon using its id plus the registration values wrapped in ApplyInfo; only
     * registrationMark is checked for null.
     */
    public final void applyCoupon2(PromotionStore store, Context context, ApiClient mobileAPIClient, Coupon coupon, String registrationMark, String registrationNumber, Function1 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        Intrinsics.checkNotNullParameter(coupon, "coupon");
        Intrinsics.checkNotNullParameter(registrationMark, "registrationMark");
        String couponId = coupon.getId();
        // A single applyCouponState is shared by all coupons, so any apply is dropped while
        // another is running, and here the callback is not invoked at all.
        if (((AppStore2.State) store.getAuthStore().getState()).getApplyCouponState().isInProgress()) {
            AppLog.INSTANCE.logDebug("ClientCouponAction", "ClientCouponAction: applyCoupon(" + couponId + ") already in progress, skipping");
            return;
        }
        store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.WillApplyCoupon());
        mobileAPIClient.getCouponApi().applyCoupon(couponId, new ApplyInfo(registrationMark, registrationNumber), new ApplyCouponCallback(store, context, mobileAPIClient, callback, couponId));
    }

    public final void complainCoupon(PromotionStore store, Context context, ApiClient mobileAPIClient, Coupon coupon, Function1 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        Intrinsics.checkNotNullParameter(coupon, "coupon");
        // There is no in-progress guard, so each call dispatches WillComplainCoupon and sends a
        // request through useCoupon.
        store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.WillComplainCoupon(coupon));
        mobileAPIClient.getCouponApi().useCoupon(coupon, new ComplainCouponCallback(store, coupon, callback));
    }

    public final void fetchCouponCampaigns(PromotionStore store, Context context, ApiClient mobileAPIClient, Function1 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.WillFetchCouponCampaigns());
        mobileAPIClient.getCouponApi().getAvailableCoupons(new FetchCouponCampaignsCallback(store, callback));
    }

    public final void markAllActiveCouponsSeen(PromotionStore store, Context context, ApiClient mobileAPIClient) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        // The seen list is saved per user, so without a user id nothing is requested.
        String userId = ((AppStore2.State) store.getAuthStore().getState()).getUserId();
        if (userId == null) {
            return;
        }
        // Asks for page 1 with up to 200 active coupons and no filters or sort keys; only the ids
        // on that page are recorded as seen.
        mobileAPIClient.getCouponApi().listUserCoupons(CouponStatus.Active, null, null, null, 1, 200, new MarkAllActiveSeenCallback(context, userId));
    }

    public final void reloadActiveCouponsForBadge(PromotionStore store, Context context, ApiClient mobileAPIClient) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mobileAPIClient, "mobileAPIClient");
        // Makes the same one-page, 200-item request as markAllActiveCouponsSeen, but the ids go to
        // the store for the badge and no user id is needed.
        mobileAPIClient.getCouponApi().listUserCoupons(CouponStatus.Active, null, null, null, 1, 200, new ReloadBadgeCallback(store));
    }

    /**
     * Bit 16 stands for useSelectedFilter and bit 32 for callback; a set bit replaces the passed
     * value with false or null, and the last Object argument is not read.
     */
    public static /* synthetic */ void fetchMoreCoupons$default(CouponAction couponAction, PromotionStore promotionStore, Context context, ApiClient apiClient, CouponStatus couponStatus, boolean z, Function1 callback, int i, Object obj) {
        if ((i & 16) != 0) {
            z = false;
        }
        if ((i & 32) != 0) {
            callback = null;
        }
        couponAction.fetchMoreCoupons(promotionStore, context, apiClient, couponStatus, z, callback);
    }

    public static /* synthetic */ void reloadCoupons$default(CouponAction couponAction, PromotionStore promotionStore, Context context, ApiClient apiClient, CouponStatus couponStatus, boolean z, Function1 callback, int i, Object obj) {
        if ((i & 16) != 0) {
            z = false;
        }
        if ((i & 32) != 0) {
            callback = null;
        }
        couponAction.reloadCoupons(promotionStore, context, apiClient, couponStatus, z, callback);
    }

    /**
     * Here callback is the fifth parameter after the receiver, so its bit is 16.
     */
    public static /* synthetic */ void complainCoupon$default(CouponAction couponAction, PromotionStore promotionStore, Context context, ApiClient apiClient, Coupon coupon, Function1 callback, int i, Object obj) {
        if ((i & 16) != 0) {
            callback = null;
        }
        couponAction.complainCoupon(promotionStore, context, apiClient, coupon, callback);
    }

    /**
     * Here callback is the fourth parameter after the receiver, so its bit is 8.
     */
    public static /* synthetic */ void fetchCouponCampaigns$default(CouponAction couponAction, PromotionStore promotionStore, Context context, ApiClient apiClient, Function1 callback, int i, Object obj) {
        if ((i & 8) != 0) {
            callback = null;
        }
        couponAction.fetchCouponCampaigns(promotionStore, context, apiClient, callback);
    }
}
