package app.coupon;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent2;

import a7.F_2;

import p7.l_2;

/**
 * Logs a Used tab selection with the user id passed in by withUserId.
 */
final class UsedTabTracker extends q7.u_2 implements l_2 {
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
        return F_2.a;
    }
}
