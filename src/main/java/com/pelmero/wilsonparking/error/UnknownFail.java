/*
 * Gives the localized generic unknown-error message for the ServerError that fromResponse creates
 * from the UnknownFail status.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public final class UnknownFail extends ServerError {
    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        return activity.getStringById(R.string.error_unknown);
    }
}
