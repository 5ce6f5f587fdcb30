/*
 * Stateless ServerError whose message is one constant string id fetched via the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class CarUnchanged extends ServerError {
    public CarUnchanged() {
        super(null);
    }

    /**
     * A null activity throws before any lookup takes place.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821229);
    }
}
