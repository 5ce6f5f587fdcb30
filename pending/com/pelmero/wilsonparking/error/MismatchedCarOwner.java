package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import q7.t_2;

/**
 * Stateless server error; no fields, so every instance yields identical text for one activity.
 */
public final class MismatchedCarOwner extends ServerError {
    public MismatchedCarOwner() {
        super(null);
    }

    @Override
    public String buildMessage(MainActivity activity) {
        t_2.f(activity, "activity");
        return activity.getStringById(2131821258);
    }
}
