/*
 * Handles the server's answer to an apply-coupon request started by CouponAction.applyCoupon2. On
 * success it records the apply in the auth store, clears the settings store's filters, reloads the
 * active coupon list and calls the caller's callback with a null error. On failure it records the
 * rejection with the error and passes that error to the callback. The callback, when not null,
 * runs after the store updates.
 */
package app.request;

import android.content.Context;

import app.api.ApiClient;
import app.coupon.CouponStatus;
import app.result.ApiResult;
import app.ui.layout.AppLog;

import com.pelmero.wilsonparking.error.MobileAPIError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The fields keep what the apply call had at hand, so the asynchronous result can update the same
 * stores and reload with the same client and context.
 */
final class ApplyCouponCallback extends Lambda implements Function1 {
    final PromotionStore store;
    final Context context;
    final ApiClient mobileAPIClient;
    final Function1 callback;
    final String couponId;

    ApplyCouponCallback(PromotionStore promotionStore, Context context, ApiClient mobileAPIClient, Function1 callback, String couponId) {
        super(1);
        this.store = promotionStore;
        this.context = context;
        this.mobileAPIClient = mobileAPIClient;
        this.callback = callback;
        this.couponId = couponId;
    }

    public final void onResult(ApiResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof ApiResult.Success) {
            Unit response = (Unit) ((ApiResult.Success) it).getValue();
            AppLog.INSTANCE.logDebug("ClientCouponAction", "ClientCouponAction: applyCoupon response: " + response);
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidApplyCoupon());
            this.store.getSettingsStore().getDispatcher().invoke(new AppStore.Action.ClearFilters());
            // Mask 32 sets only the callback default, so the reload keeps the explicit true for
            // useSelectedFilter and runs with a null callback.
            CouponAction.reloadCoupons$default(CouponAction.INSTANCE, this.store, this.context, this.mobileAPIClient, CouponStatus.Active, true, null, 32, null);
            if (this.callback != null) {
                this.callback.invoke(null);
            }
        }
        if (it instanceof ApiResult.Failure) {
            MobileAPIError error = ((ApiResult.Failure) it).getError();
            AppLog.INSTANCE.logError("ClientCouponAction", "ClientCouponAction: Error while applying coupon " + this.couponId + ": " + error.getMessage());
            this.store.getAuthStore().getDispatcher().invoke(new AppStore2.Action.DidRejectApplyCoupon(error));
            if (this.callback != null) {
                this.callback.invoke(error);
            }
        }
    }

    /**
     * Casts the argument to ApiResult and forwards it to onResult; a non-ApiResult argument fails
     * the cast, and the return value is always Unit.
     */
    @Override
    public Object invoke(Object obj) {
        onResult((ApiResult) obj);
        return Unit.INSTANCE;
    }
}
