package app.coupon;

import app.coupon.analytics.Analytics;
import app.coupon.analytics.AnalyticsEvent2;

import a7.F_2;

import p7.l_2;

/**
 * Logs the coupon history page view with the user id passed in by withUserId.
 */
final class ScreenViewTracker extends q7.u_2 implements l_2 {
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
        return F_2.a;
    }
}
