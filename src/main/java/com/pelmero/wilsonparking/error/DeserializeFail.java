/*
 * ServerError without fields; buildMessage always returns the activity's string for one id.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class DeserializeFail extends ServerError {
    public DeserializeFail() {
        super(null);
    }

    /**
     * The same text is returned no matter why this error was created.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131822235);
    }
}
