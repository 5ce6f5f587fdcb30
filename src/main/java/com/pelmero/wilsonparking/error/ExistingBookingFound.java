/*
 * Stateless ServerError whose user-facing message is one string id resolved via the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class ExistingBookingFound extends ServerError {
    public ExistingBookingFound() {
        super(null);
    }

    /**
     * The activity parameter is required; null throws immediately.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821245);
    }
}
