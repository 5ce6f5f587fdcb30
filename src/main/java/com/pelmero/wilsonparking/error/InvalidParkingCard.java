/*
 * Stateless ServerError that returns the activity's string for a single fixed id.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class InvalidParkingCard extends ServerError {
    public InvalidParkingCard() {
        super(null);
    }

    /**
     * The Kotlin null check rejects a null activity before the lookup.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821255);
    }
}
