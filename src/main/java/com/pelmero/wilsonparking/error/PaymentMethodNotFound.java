/*
 * Stateless ServerError subtype whose buildMessage always returns the
 * error_server_paymentMethod_notFound resource text looked up through MainActivity.getStringById.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentMethodNotFound extends com.pelmero.wilsonparking.error.ServerError {

    public PaymentMethodNotFound() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public String buildMessage(MainActivity mainActivity) {
        return mainActivity.getStringById(R.string.error_server_paymentMethod_notFound);
    }
}
