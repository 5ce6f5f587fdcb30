/*
 * One shared stateless instance; TabSelectionListener subscribes it to the app container each time
 * the Pending tab is selected, and invoke casts the delivered value to String before logging.
 */
package app.coupon;

import kotlin.jvm.internal.Lambda;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
/**
 * Logs a Pending tab selection with the user id passed in by PromotionStore.subscribe.
 */
final class PendingTabTracker extends Lambda implements Function1 {
    public static final PendingTabTracker INSTANCE = new PendingTabTracker();

    PendingTabTracker() {
        super(1);
    }

    public final void track(String userID) {
        Analytics.INSTANCE.logEvent(new AnalyticsEvent2.CouponHistoryPagePendingButtonClick(userID));
    }

    @Override
    public Object invoke(Object o) {
        this.track((String) o);
        return Unit.INSTANCE;
    }
}
