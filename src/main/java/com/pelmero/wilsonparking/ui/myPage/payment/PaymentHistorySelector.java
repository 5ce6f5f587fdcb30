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

    public final AppStore2.APIState select(final AppStore.State state) {
        final Map states = state.getPaymentHistoryStates();
        final PaymentMethod2 filter = (PaymentMethod2) state.getHistoryFilters().get(HistoryType.PaymentHistory);
        final AppStore2.APIState apiState = (AppStore2.APIState) states.get(filter == null ? PaymentMethod2.IMonthly : filter);
        if (apiState == null) {
            // Empty state built through the Kotlin default-arguments constructor.
            return new AppStore2.APIState(false, null, null, 7, null);
        }

        return apiState;
    }

    @Override
    public Object invoke(Object value) {
        return this.select((AppStore.State) value);
    }
}
