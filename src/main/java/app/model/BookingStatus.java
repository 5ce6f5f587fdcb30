/*
 * Enumerates a booking's statuses, each with its lowercase code, and PARSER turns a code back into
 * its entry.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

public enum BookingStatus {
    PENDING("pending"),
    FAILED("failed"),
    CANCELLED("cancelled"),
    CONFIRMED("confirmed"),
    PROCESSING("processing"),
    EXPIRED("expired");

    private final String code;
    public static final BookingStatusLookup PARSER = new BookingStatusLookup(null);

    public static final class BookingStatusLookup {
        private BookingStatusLookup() {
        }

        public BookingStatusLookup(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Matches the code exactly and case-sensitively. An unknown code such as "Pending" or
         * "refunded" throws NoSuchElementException instead of returning null, so callers parsing
         * outside data must catch it.
         */
        public final BookingStatus fromCode(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            for (BookingStatus bookingStatus : BookingStatus.values()) {
                if (Intrinsics.areEqual(bookingStatus.getCode(), value)) {
                    return bookingStatus;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    BookingStatus(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
