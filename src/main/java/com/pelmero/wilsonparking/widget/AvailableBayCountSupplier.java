/*
 * Supplies a width on demand as a Kotlin zero-argument function. Each call reads the captured
 * view's current context and returns the rate width that the view's companion measures for that
 * context.
 */
package com.pelmero.wilsonparking.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AvailableBayCountSupplier extends Lambda implements Function0 {
    final EvChargingAvailableBayAndRateView view;

    AvailableBayCountSupplier(EvChargingAvailableBayAndRateView view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Integer invoke() {
        EvChargingAvailableBayAndRateView.Companion measurer = EvChargingAvailableBayAndRateView.Companion;
        Context context = view.getContext();
        return measurer.measureRateWidth(context);
    }
}
