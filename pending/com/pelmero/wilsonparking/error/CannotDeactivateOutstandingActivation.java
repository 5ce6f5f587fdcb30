package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import q7.t_2;

/**
 * Stateless server error; no fields, so every instance yields the same message for one activity.
 */
public final class CannotDeactivateOutstandingActivation extends ServerError {
    public CannotDeactivateOutstandingActivation() {
        super(null);
    }

    @Override
    public String buildMessage(MainActivity activity) {
        t_2.f(activity, "activity");
        return activity.getStringById(2131821345);
    }
}
