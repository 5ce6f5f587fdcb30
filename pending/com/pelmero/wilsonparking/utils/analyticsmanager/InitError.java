/*
 * Exception for a failed initialization whose message joins the error code's name and a reason
 * string; describe calls getName on the code, so the code must not be null.
 */
package com.pelmero.wilsonparking.utils.analyticsmanager;

import analytics.ErrorCode;

import org.jetbrains.annotations.NotNull;

public final class InitError extends Error {
    private String reason;

    public InitError(@NotNull ErrorCode code, @NotNull String reason) {
        super(code);
        this.reason = reason;
    }

    @NotNull
    @Override
    public String describe() {
        return "Cannot init " + getCode().getName() + ", error: " + reason;
    }
}
