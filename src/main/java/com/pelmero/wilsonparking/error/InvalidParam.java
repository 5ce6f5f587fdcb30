/*
 * ServerError with no fields; its text is a constant string id that the activity resolves.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class InvalidParam extends ServerError {
    public InvalidParam() {
        super(null);
    }

    /**
     * No instance data affects the result.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131822236);
    }
}
