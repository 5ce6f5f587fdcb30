/*
 * Abstract exception that carries an optional error code and makes getMessage return whatever
 * describe builds, so subclasses supply message text only through describe.
 */
package com.pelmero.wilsonparking.utils.analyticsmanager;

import analytics.ErrorCode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Error extends Exception {
    private ErrorCode code;

    protected Error(@Nullable ErrorCode code) {
        this.code = code;
    }

    @NotNull
    @Override
    public String getMessage() {
        return describe();
    }

    @Nullable
    public final ErrorCode getCode() {
        return code;
    }

    @NotNull
    abstract public String describe();
}
