/*
 * Stateless ServerError mapped to one constant string id that is resolved via the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class AuthMultiplePhones extends ServerError {
    public AuthMultiplePhones() {
        super(null);
    }

    /**
     * The null check throws first, so getStringById is never reached with null.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821305);
    }
}
