/*
 * Stateless ServerError whose message is a constant string id looked up through the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class CPActivationExists extends ServerError {
    public CPActivationExists() {
        super(null);
    }

    /**
     * Returns the activity's string for that id, with no formatting applied.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821347);
    }
}
