/*
 * Handles the answer to the available-coupons request from CouponAction.fetchCouponCampaigns. A
 * successful list is logged and dispatched as DidFetchCouponCampaigns, and then the callback gets
 * null.
 */
package app.request;

import app.result.ApiResult;
import app.ui.layout.AppLog;

import com.pelmero.wilsonparking.error.MobileAPIError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FetchCouponCampaignsCallback extends Lambda implements Function1 {
    final PromotionStore store;
    final Function1 callback;

    FetchCouponCampaignsCallback(PromotionStore promotionStore, Function1 callback) {
        super(1);
        this.store = promotionStore;
        this.callback = callback;
    }

    public final void onResult(ApiResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof ApiResult.Success) {
            List campaigns = (List) ((ApiResult.Success) it).getValue();
            AppLog.INSTANCE.logDebug("ClientCouponAction", "ClientCouponAction: fetchCouponCampaigns response: " + campaigns);
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidFetchCouponCampaigns(campaigns));
            if (this.callback != null) {
                this.callback.invoke(null);
            }
        }
        if (it instanceof ApiResult.Failure) {
            // The server error is used only for the log message. The store and the callback each
            // receive a new MobileAPIError.UnknownError instead, created separately, so they are
            // two different objects.
            Throwable err = ((ApiResult.Failure) it).getError();
            AppLog.INSTANCE.logError("ClientCouponAction", "ClientCouponAction: Error while fetching coupon campaigns: " + err.getMessage());
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidRejectFetchCouponCampaigns(new MobileAPIError.UnknownError()));
            if (this.callback != null) {
                this.callback.invoke(new MobileAPIError.UnknownError());
            }
        }
    }

    /**
     * Casts the argument to ApiResult and forwards it to onResult; the return value is always
     * Unit.
     */
    @Override
    public Object invoke(Object obj) {
        onResult((ApiResult) obj);
        return Unit.INSTANCE;
    }
}
