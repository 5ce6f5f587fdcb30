package app.coupon;

import kotlin.jvm.internal.Lambda;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
/**
 * Logs the coupon history page view with the user id passed in by PromotionStore.subscribe.
 */
final class ScreenViewTracker extends Lambda implements Function1 {
    public static final ScreenViewTracker INSTANCE = new ScreenViewTracker();

    ScreenViewTracker() {
        super(1);
    }

    public final void track(String userID) {
        Analytics.INSTANCE.logEvent(new AnalyticsEvent2.CouponHistoryPageView(userID));
    }

    @Override
    public Object invoke(Object o) {
        this.track((String) o);
        return Unit.INSTANCE;
    }
}
