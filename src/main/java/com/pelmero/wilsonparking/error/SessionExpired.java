package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import io.ralridex.ralridex.Error;

/**
 * Carries NOT_AUTHENTICATED like a plain RalridexError, but shows a localized session-expired
 * message instead of the code text.
 */
public final class SessionExpired extends RalridexError {
    public SessionExpired() {
        super(Error.Code.NOT_AUTHENTICATED);
    }

    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        return activity.getStringById(R.string.error_session_expired);
    }
}
