package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import q7.t_2;

/**
 * Holds no data; the message text is fetched from the activity when built.
 */
public final class ExistingBookingFound extends ServerError {
    public ExistingBookingFound() {
        super(null);
    }

    @Override
    public String buildMessage(MainActivity activity) {
        t_2.f(activity, "activity");
        return activity.getStringById(2131821245);
    }
}
