/*
 * Records which active coupons a user has seen, using the first page returned by the request from
 * CouponAction.markAllActiveCouponsSeen. On success the coupon ids are saved for the user in a
 * CouponRepository. On failure the error is only logged, with no store action and no callback.
 */
package app.request;

import android.content.Context;

import app.model.Coupon;
import app.model.CouponRepository;
import app.model.Paginated;
import app.result.ApiResult;
import app.ui.layout.AppLog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MarkAllActiveSeenCallback extends Lambda implements Function1 {
    final Context context;
    final String userId;

    MarkAllActiveSeenCallback(Context context, String userId) {
        super(1);
        this.context = context;
        this.userId = userId;
    }

    public final void onResult(ApiResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof ApiResult.Success) {
            Paginated page = (Paginated) ((ApiResult.Success) result).getValue();
            CouponRepository.Companion companion = CouponRepository.Companion;
            // The repository is obtained from the application context rather than from the context
            // held here.
            Context applicationContext = this.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            CouponRepository cr = companion.obtain(applicationContext);
            Iterable iterable = (Iterable) page.getItems();
            // The initial capacity is the item count when items is a Collection, and 10 otherwise.
            ArrayList couponIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object item : iterable) {
                couponIds.add(((Coupon) item).getId());
            }
            // The ids keep the order of the page's items, and an empty page saves an empty list.
            cr.saveCoupons(this.userId, couponIds);
        }
        if (result instanceof ApiResult.Failure) {
            Throwable error = ((ApiResult.Failure) result).getError();
            AppLog.INSTANCE.logError("ClientCouponAction", "ClientCouponAction: markAllActiveCouponsSeenFromServer failed: " + error.getMessage());
        }
    }

    @Override
    public Object invoke(Object obj) {
        onResult((ApiResult) obj);
        return Unit.INSTANCE;
    }
}
