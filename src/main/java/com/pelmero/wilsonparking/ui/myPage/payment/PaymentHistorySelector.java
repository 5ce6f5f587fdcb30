package com.pelmero.wilsonparking.ui.myPage.payment;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.HistoryType;
import app.model.PaymentMethod2;

import app.request.AppStore;
import app.request.AppStore2;

/**
 * Maps store state to the APIState for the saved payment-history filter, IMonthly when unset. It
 * never returns null, so observers can read its flags directly.
 */
final class PaymentHistorySelector extends Lambda implements Function1 {
    public static final PaymentHistorySelector INSTANCE = new PaymentHistorySelector();

    PaymentHistorySelector() {
        super(1);
    }

    public final AppStore2.APIState select(final AppStore2.State state) {
        // The auth store holds the history of the filter loaded last (UserApi loads one filter at a time).
        final AppStore2.APIState apiState = state.getPaymentHistory();
        if (apiState == null) {
            // Empty state built through the Kotlin default-arguments constructor.
            return new AppStore2.APIState(false, null, null);
        }

        return apiState;
    }

    @Override
    public Object invoke(Object value) {
        return this.select((AppStore2.State) value);
    }
}
