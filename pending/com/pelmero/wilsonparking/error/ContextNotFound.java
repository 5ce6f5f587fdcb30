package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import q7.t_2;

/**
 * Extends LocalizedError directly, not ServerError, so it takes no constructor argument.
 */
public final class ContextNotFound extends LocalizedError {
    @Override
    public String buildMessage(MainActivity activity) {
        t_2.f(activity, "activity");
        return activity.getStringById(2131821348);
    }
}
