package app.services;

import kotlin.Unit;

import app.coupon.analytics.AnalyticsParam;

import h4.b_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adds the screen name "Settings" to the screen-view event logged in createView.
 */
final class ScreenViewLogger extends Lambda implements Function1 {
    public static final ScreenViewLogger INSTANCE = new ScreenViewLogger();

    ScreenViewLogger() {
        super(1);
    }

    public final void logScreenView(b_2 $this$logEvent) {
        Intrinsics.checkNotNullParameter($this$logEvent, "$this$logEvent");
        $this$logEvent.c(AnalyticsParam.SCREEN_NAME.getName(), "Settings");
    }

    @Override
    public Object invoke(Object o) {
        logScreenView((b_2) o);
        return Unit.INSTANCE;
    }
}
