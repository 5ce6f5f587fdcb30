/*
 * ServerError carrying no data; its message is a single constant string id from the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class DuplicatedEmail extends ServerError {
    public DuplicatedEmail() {
        super(null);
    }

    /**
     * Returns the looked-up string directly, with no arguments formatted in.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821242);
    }
}
