/*
 * Stateless ServerError mapped to a single string id that is resolved by the activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class CartNotFound extends ServerError {
    public CartNotFound() {
        super(null);
    }

    /**
     * The Kotlin null check guards the activity parameter.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821232);
    }
}
