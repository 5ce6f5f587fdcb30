/*
 * ServerError with no state; its text comes from one constant string id via the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class MismatchedCarPark extends ServerError {
    public MismatchedCarPark() {
        super(null);
    }

    /**
     * Returns the lookup result unchanged.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821259);
    }
}
