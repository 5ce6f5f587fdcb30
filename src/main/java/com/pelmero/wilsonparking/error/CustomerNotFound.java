/*
 * Stateless ServerError whose text is a constant string id resolved through the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class CustomerNotFound extends ServerError {
    public CustomerNotFound() {
        super(null);
    }

    /**
     * The null check throws first; after that, the lookup result is returned.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821240);
    }
}
