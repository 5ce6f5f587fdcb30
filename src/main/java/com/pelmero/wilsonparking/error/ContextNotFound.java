/*
 * LocalizedError with no constructor or state; its message is one fixed string id via the
 * activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class ContextNotFound extends LocalizedError {
    /**
     * The activity must be non-null before the lookup.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821348);
    }
}
