package app.services;

import a7.F_2;

import app.coupon.analytics.AnalyticsParam;

import h4.b_2;

import p7.l_2;

import q7.t_2;
import q7.u_2;

/**
 * Adds the screen name "Settings" to the screen-view event logged in createView.
 */
final class ScreenViewLogger extends u_2 implements l_2 {
    public static final ScreenViewLogger INSTANCE = new ScreenViewLogger();

    ScreenViewLogger() {
        super(1);
    }

    public final void logScreenView(b_2 $this$logEvent) {
        t_2.f($this$logEvent, "$this$logEvent");
        $this$logEvent.c(AnalyticsParam.SCREEN_NAME.getName(), "Settings");
    }

    @Override
    public Object invoke(Object o) {
        logScreenView((b_2) o);
        return F_2.a;
    }
}
