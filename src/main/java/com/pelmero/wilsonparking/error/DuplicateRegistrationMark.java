/*
 * Stateless ServerError tied to one fixed string id that is looked up through the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class DuplicateRegistrationMark extends ServerError {
    public DuplicateRegistrationMark() {
        super(null);
    }

    /**
     * A null activity fails the Kotlin check before getStringById is called.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821241);
    }
}
