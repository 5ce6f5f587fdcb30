/*
 * Handles the answer to the use request that CouponAction.complainCoupon sends for one coupon.
 * Success dispatches DidComplainCoupon with that coupon and calls the optional callback with null.
 * Failure logs the coupon id, dispatches DidRejectComplainCoupon with the coupon and error, and
 * hands the error to the callback. Unlike the apply path, no list reload follows.
 */
package app.request;

import app.model.Coupon;
import app.result.ApiResult;
import app.ui.layout.AppLog;

import com.pelmero.wilsonparking.error.MobileAPIError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ComplainCouponCallback extends Lambda implements Function1 {
    final PromotionStore store;
    final Coupon coupon;
    /**
     * Optional; when it is null, the caller relies only on the dispatched actions.
     */
    final Function1 callback;

    ComplainCouponCallback(PromotionStore store, Coupon coupon, Function1 callback) {
        super(1);
        this.store = store;
        this.coupon = coupon;
        this.callback = callback;
    }

    public final void onResult(ApiResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof ApiResult.Success) {
            Unit response = (Unit) ((ApiResult.Success) it).getValue();
            AppLog.INSTANCE.logDebug("ClientCouponAction", "ClientCouponAction: complainCoupon response: " + response);
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidComplainCoupon(this.coupon));
            if (this.callback != null) {
                this.callback.invoke(null);
            }
        }
        if (it instanceof ApiResult.Failure) {
            MobileAPIError error = ((ApiResult.Failure) it).getError();
            // The coupon object was kept from the request, so the log and the reject action can
            // name the coupon even though the failure carries only an error.
            AppLog.INSTANCE.logError("ClientCouponAction", "ClientCouponAction: Error while complain coupon " + this.coupon.getId() + ": " + error.getMessage());
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidRejectComplainCoupon(this.coupon, error));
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
