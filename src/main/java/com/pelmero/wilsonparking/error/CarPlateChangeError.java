/*
 * ServerError that wraps a web API plate-change error and hands message building to it.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class CarPlateChangeError extends ServerError {
    /**
     * Set once in the constructor, where a null value is rejected.
     */
    private final WebAPICarPlateChangeError apiError;

    public CarPlateChangeError(WebAPICarPlateChangeError error) {
        super(null);
        Intrinsics.checkNotNullParameter(error, "error");
        this.apiError = error;
    }

    public final WebAPICarPlateChangeError getApiError() {
        return this.apiError;
    }

    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Delegates so the wrapped error decides the text for this activity.
        return this.apiError.buildMessage(activity);
    }
}
