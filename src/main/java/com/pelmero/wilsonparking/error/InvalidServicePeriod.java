/*
 * ServerError carrying no data; buildMessage reads one constant string id through the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class InvalidServicePeriod extends ServerError {
    public InvalidServicePeriod() {
        super(null);
    }

    /**
     * Every instance produces the same text.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821256);
    }
}
