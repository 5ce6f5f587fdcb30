/*
 * Stateless ServerError subtype: it stores nothing, and buildMessage always returns the
 * error_quotaExceeded_message resource text fetched through MainActivity.getStringById.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QuotaExceeded extends com.pelmero.wilsonparking.error.ServerError {

    public QuotaExceeded() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public String buildMessage(MainActivity mainActivity) {
        return mainActivity.getStringById(R.string.error_quotaExceeded_message);
    }
}
