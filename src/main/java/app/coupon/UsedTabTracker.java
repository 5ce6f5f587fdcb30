/*
 * One shared stateless instance; TabSelectionListener subscribes it to the app container each time
 * the Used tab is selected, and invoke casts the delivered value to String before logging.
 */
package app.coupon;

import kotlin.jvm.internal.Lambda;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
/**
 * Logs a Used tab selection with the user id passed in by PromotionStore.subscribe.
 */
final class UsedTabTracker extends Lambda implements Function1 {
    public static final UsedTabTracker INSTANCE = new UsedTabTracker();

    UsedTabTracker() {
        super(1);
    }

    public final void track(String userID) {
        Analytics.INSTANCE.logEvent(new AnalyticsEvent2.CouponHistoryPageUsedButtonClick(userID));
    }

    @Override
    public Object invoke(Object o) {
        this.track((String) o);
        return Unit.INSTANCE;
    }
}
