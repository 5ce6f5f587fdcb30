/*
 * Adapts a Ralridex Error into the app's ServerError hierarchy by keeping only its Error.Code, and
 * hands out shared instances for the not-found and unexpected cases. Callers either go through
 * errorFactory or call the static accessors directly. errorFactory either wraps a full Error or
 * forwards to those accessors, and both routes return the same cached objects.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;

import io.ralridex.ralridex.Error;

/**
 * Wraps a Ralridex Error.Code. Unlike the other ServerErrors, its message is the code's own text,
 * not a localized string.
 */
public class RalridexError extends ServerError {
    public RalridexError(@NonNull Error.Code ralridexErrorCode) {
        this.ralridexErrorCode = ralridexErrorCode;
    }

    @NonNull
    private final Error.Code ralridexErrorCode;

    public static final RalridexErrorFactory errorFactory = new RalridexErrorFactory();

    public static final class RalridexErrorFactory {
        private RalridexErrorFactory() {}

        @NonNull
        public final RalridexError fromRalridexError(@NonNull Error error) {
            // Only the code is kept from the Ralridex error.
            return new RalridexError(error.getCode());
        }

        @NonNull
        public final RalridexError notFound() {
            return RalridexError.notFound();
        }

        @NonNull
        public final RalridexError unexpected() {
            return RalridexError.unexpected();
        }
    }

    /**
     * The value depends on the declaration order of Error.Code, so reordering or inserting
     * constants in that enum changes the number returned.
     */
    public final int getCodeOrdinal() {
        return this.ralridexErrorCode.ordinal();
    }

    private static final RalridexError notAuthenticatedError = new RalridexError(Error.Code.NOT_AUTHENTICATED);

    private static final RalridexError unexpectedFailure = new RalridexError(Error.Code.UNEXPECTED_ERROR);

    private static final RalridexError badRequestError = new RalridexError(Error.Code.BAD_REQUEST);

    private static final RalridexError notFoundError = new RalridexError(Error.Code.RESOURCE_NOT_FOUND);

    /**
     * Returns the one instance built when the class is initialized, so repeated calls give the
     * same object rather than a fresh error each time.
     */
    @NonNull
    public static final RalridexError notFound() {
        return notFoundError;
    }

    @NonNull
    public static final RalridexError unexpected() {
        return unexpectedFailure;
    }

    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        String str = this.ralridexErrorCode.toString();
        return str;
    }
}
