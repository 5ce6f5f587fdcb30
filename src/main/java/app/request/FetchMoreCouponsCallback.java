/*
 * Handles one extra page requested by CouponAction.fetchMoreCoupons. The result goes to the auth
 * store tagged with the coupon status the request was for: DidFetchMoreCoupons with the page, or
 * DidRejectFetchMoreCoupons with the error. The optional callback then gets null or that error.
 */
package app.request;

import app.coupon.CouponStatus;
import app.model.Paginated;
import app.result.ApiResult;
import app.ui.layout.AppLog;

import com.pelmero.wilsonparking.error.MobileAPIError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FetchMoreCouponsCallback extends Lambda implements Function1 {
    /**
     * The status travels with the callback, so the reply is tagged for the same list the request
     * was for, and the log tags include it.
     */
    final CouponStatus historyType;
    final PromotionStore store;
    final Function1 callback;

    FetchMoreCouponsCallback(CouponStatus couponStatus, PromotionStore promotionStore, Function1 callback) {
        super(1);
        this.historyType = couponStatus;
        this.store = promotionStore;
        this.callback = callback;
    }

    public final void onResult(ApiResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof ApiResult.Success) {
            Paginated page = (Paginated) ((ApiResult.Success) it).getValue();
            // The tag joins the class label and the status, so log lines for different lists can
            // be told apart.
            AppLog.INSTANCE.logDebug("ClientCouponAction, " + this.historyType, "ClientCouponAction: fetchMoreCoupons response: " + page);
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidFetchMoreCoupons(this.historyType, page));
            if (this.callback != null) {
                this.callback.invoke(null);
            }
        }
        if (it instanceof ApiResult.Failure) {
            MobileAPIError error = ((ApiResult.Failure) it).getError();
            AppLog.INSTANCE.logError("ClientCouponAction, " + this.historyType, "ClientCouponAction: Error while fetching more coupons: " + error.getMessage());
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidRejectFetchMoreCoupons(this.historyType, error));
            if (this.callback != null) {
                this.callback.invoke(error);
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        onResult((ApiResult) obj);
        return Unit.INSTANCE;
    }
}
