/*
 * Stateless ServerError whose message is always the same string id from the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class InvalidOCRDate extends ServerError {
    public InvalidOCRDate() {
        super(null);
    }

    /**
     * Throws on a null activity, then returns the string for that id.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821253);
    }
}
