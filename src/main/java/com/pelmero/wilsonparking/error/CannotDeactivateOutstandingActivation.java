/*
 * ServerError with no state; every instance yields the same message, read from one fixed string
 * id.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class CannotDeactivateOutstandingActivation extends ServerError {
    public CannotDeactivateOutstandingActivation() {
        super(null);
    }

    /**
     * The Kotlin parameter check rejects a null activity before getStringById runs.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821345);
    }
}
