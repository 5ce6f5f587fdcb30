/*
 * One shared stateless instance; TabSelectionListener subscribes it to the app container each time
 * the Expired tab is selected, and invoke casts the delivered value to String before logging.
 */
package app.coupon;

import kotlin.jvm.internal.Lambda;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
/**
 * Logs an Expired tab selection with the user id passed in by PromotionStore.subscribe.
 */
final class ExpiredTabTracker extends Lambda implements Function1 {
    public static final ExpiredTabTracker INSTANCE = new ExpiredTabTracker();

    ExpiredTabTracker() {
        super(1);
    }

    public final void track(String userID) {
        Analytics.INSTANCE.logEvent(new AnalyticsEvent2.CouponHistoryPageExpiredButtonClick(userID));
    }

    @Override
    public Object invoke(Object o) {
        this.track((String) o);
        return Unit.INSTANCE;
    }
}
