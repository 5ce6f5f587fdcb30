/*
 * Handles the answer to a single-coupon detail request from CouponAction.fetchCoupon. Success
 * dispatches DidFetchCoupon with the coupon and calls the two-argument callback as (coupon, null).
 * Failure dispatches DidRejectFetchCoupon with the requested id and the error, then calls the
 * callback as (null, error). Nothing is logged on either path.
 */
package app.request;

import app.model.Coupon;
import app.result.ApiResult;

import com.pelmero.wilsonparking.error.MobileAPIError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FetchCouponCallback extends Lambda implements Function1 {
    final PromotionStore store;
    final Function2 callback;
    final String userCouponID;

    FetchCouponCallback(PromotionStore promotionStore, Function2 callback, String userCouponID) {
        super(1);
        this.store = promotionStore;
        this.callback = callback;
        // Kept so that a failure, which carries no coupon, can still name the id that was
        // requested.
        this.userCouponID = userCouponID;
    }

    public final void onResult(ApiResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof ApiResult.Success) {
            Coupon coupon = (Coupon) ((ApiResult.Success) it).getValue();
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidFetchCoupon(coupon));
            if (this.callback != null) {
                this.callback.invoke(coupon, null);
            }
        }
        if (it instanceof ApiResult.Failure) {
            MobileAPIError error = ((ApiResult.Failure) it).getError();
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidRejectFetchCoupon(this.userCouponID, error));
            if (this.callback != null) {
                this.callback.invoke(null, error);
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        onResult((ApiResult) obj);
        return Unit.INSTANCE;
    }
}
