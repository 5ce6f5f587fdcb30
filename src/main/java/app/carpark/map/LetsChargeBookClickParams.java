package app.carpark.map;

import com.google.firebase.analytics.ParametersBuilder;

import app.coupon.analytics.AnalyticsParam;
import app.model.Carpark;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The parameters of the Let's Charge book click on the car park detail screen: the screen name
 * and, when present, the car park code (as the screen's own view event logs them).
 */
final class LetsChargeBookClickParams extends Lambda implements Function1 {
    private final BriteZaFragment fragment;

    LetsChargeBookClickParams(BriteZaFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        ParametersBuilder params = (ParametersBuilder) value;
        Intrinsics.checkNotNullParameter(params, "$this$logEvent");
        params.param(AnalyticsParam.SCREEN_NAME.getKey(), "CarparkDetails");
        Carpark carpark = BriteZaFragment.access$getMCarPark$p(fragment);
        if (carpark != null && carpark.getCode() != null) {
            params.param(AnalyticsParam.CARPARK_CODE.getKey(), carpark.getCode());
        }
        return Unit.INSTANCE;
    }
}
