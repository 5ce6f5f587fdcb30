/*
 * Stateless ServerError subtype: it stores nothing, and buildMessage always returns the
 * error_rateLimit_message resource text fetched through MainActivity.getStringById.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RateLimit extends com.pelmero.wilsonparking.error.ServerError {

    public RateLimit() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public String buildMessage(MainActivity mainActivity) {
        return mainActivity.getStringById(R.string.error_rateLimit_message);
    }
}
