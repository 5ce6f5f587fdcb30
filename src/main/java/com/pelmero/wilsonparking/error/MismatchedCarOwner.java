/*
 * Stateless ServerError whose message is a fixed string id, looked up via the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class MismatchedCarOwner extends ServerError {
    public MismatchedCarOwner() {
        super(null);
    }

    /**
     * A null activity throws before getStringById is reached.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821258);
    }
}
