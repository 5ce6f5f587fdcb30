package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import q7.t_2;

/**
 * Holds no data; the user-facing text is fetched from the activity on each call.
 */
public final class InvalidParkingCard extends ServerError {
    public InvalidParkingCard() {
        super(null);
    }

    @Override
    public String buildMessage(MainActivity activity) {
        t_2.f(activity, "activity");
        return activity.getStringById(2131821255);
    }
}
