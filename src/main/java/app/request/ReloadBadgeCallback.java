/*
 * Refreshes the ids behind the active coupon badge from the first page returned by the request
 * from CouponAction.reloadActiveCouponsForBadge. On success each coupon is reduced to its id, and
 * the list goes to the auth store in one UpdateActiveCouponBadgeIDs action. On failure the error
 * is only logged and nothing is dispatched.
 */
package app.request;

import app.model.Coupon;
import app.model.Paginated;
import app.result.ApiResult;
import app.ui.layout.AppLog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReloadBadgeCallback extends Lambda implements Function1 {
    /**
     * No callback is kept, so the store is the only place the result goes.
     */
    final PromotionStore store;

    ReloadBadgeCallback(PromotionStore promotionStore) {
        super(1);
        this.store = promotionStore;
    }

    public final void onResult(ApiResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof ApiResult.Success) {
            Paginated page = (Paginated) ((ApiResult.Success) result).getValue();
            Function1 dispatcher = this.store.getAuthStore().getDispatcher();
            Iterable iterable = (Iterable) page.getItems();
            ArrayList couponIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object item : iterable) {
                couponIds.add(((Coupon) item).getId());
            }
            // An empty page still dispatches, with an empty id list.
            dispatcher.invoke(new AppStore2.Action.UpdateActiveCouponBadgeIDs(couponIds));
        }
        if (result instanceof ApiResult.Failure) {
            Throwable error = ((ApiResult.Failure) result).getError();
            AppLog.INSTANCE.logError("ClientCouponAction", "ClientCouponAction: reloadActiveCouponsForBadge failed: " + error.getMessage());
        }
    }

    @Override
    public Object invoke(Object obj) {
        onResult((ApiResult) obj);
        return Unit.INSTANCE;
    }
}
