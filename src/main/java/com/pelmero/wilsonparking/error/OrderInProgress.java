/*
 * Stateless ServerError subtype whose buildMessage always returns the
 * error_server_orderInProgress_message resource text looked up through MainActivity.getStringById.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderInProgress extends com.pelmero.wilsonparking.error.ServerError {

    public OrderInProgress() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public String buildMessage(MainActivity mainActivity) {
        return mainActivity.getStringById(R.string.error_server_orderInProgress_message);
    }
}
