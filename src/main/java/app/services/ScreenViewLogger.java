/*
 * Parameter block passed to Analytics.logEvent for the screen-view event that
 * SettingsFragment.createView logs; it adds a single parameter, the screen-name key with the value
 * "Settings".
 */
package app.services;

import kotlin.Unit;

import app.coupon.analytics.AnalyticsParam;

import com.google.firebase.analytics.ParametersBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ScreenViewLogger extends Lambda implements Function1 {
    public static final ScreenViewLogger INSTANCE = new ScreenViewLogger();

    ScreenViewLogger() {
        super(1);
    }

    /**
     * A null builder fails the check before any parameter is added; the class holds no state, so
     * INSTANCE is shared by every call.
     */
    public final void logScreenView(ParametersBuilder $this$logEvent) {
        Intrinsics.checkNotNullParameter($this$logEvent, "$this$logEvent");
        $this$logEvent.param(AnalyticsParam.SCREEN_NAME.getKey(), "Settings");
    }

    @Override
    public Object invoke(Object o) {
        logScreenView((ParametersBuilder) o);
        return Unit.INSTANCE;
    }
}
