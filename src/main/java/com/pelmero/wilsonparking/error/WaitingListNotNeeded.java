/*
 * Gives the localized waiting_list_not_needed message, which lacks the error_ prefix, for the
 * ServerError that fromResponse creates from WaitingListNotNeeded.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public final class WaitingListNotNeeded extends ServerError {
    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        return activity.getStringById(R.string.waiting_list_not_needed);
    }
}
