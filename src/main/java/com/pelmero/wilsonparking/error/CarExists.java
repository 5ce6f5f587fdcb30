/*
 * ServerError with no fields; its message is always the same string id from the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class CarExists extends ServerError {
    public CarExists() {
        super(null);
    }

    /**
     * Throws if activity is null; otherwise returns the looked-up string.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821224);
    }
}
