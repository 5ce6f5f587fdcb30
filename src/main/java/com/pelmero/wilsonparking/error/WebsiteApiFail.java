/*
 * Holds the raw message of a website API failure and shows it verbatim, or the localized
 * unknown-error text when it is empty.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public final class WebsiteApiFail extends ServerError {
    @NonNull
    private final String message;

    public WebsiteApiFail(@NonNull String msg) {
        super();
        message = msg;
    }

    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        String msg = message;
        // An absent raw_msg arrives here empty through optString and takes this branch.
        if (msg.length() == 0) {
            return activity.getStringById(R.string.error_unknown);
        } else {
            return msg;
        }
    }
}
