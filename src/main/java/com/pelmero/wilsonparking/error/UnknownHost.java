/*
 * Gives the localized unknown-host message through the activity's string lookup; fromResponse has
 * no case that creates this ServerError.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public final class UnknownHost extends ServerError {
    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        return activity.getStringById(R.string.error_unknown_host);
    }
}
