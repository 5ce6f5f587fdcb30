/*
 * Stateless ServerError subtype whose buildMessage returns the
 * order_confirmationView_paymentDeclined resource text, looked up by id through
 * MainActivity.getStringById.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentFailed extends com.pelmero.wilsonparking.error.ServerError {

    public PaymentFailed() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public String buildMessage(MainActivity mainActivity) {
        return mainActivity.getStringById(R.string.order_confirmationView_paymentDeclined);
    }
}
