/*
 * Maps short booking status codes such as "SA" to enum constants, with fromCode scanning values()
 * in declaration order and falling back to Unknown. isActive tests membership in a fixed set of
 * three constants. getLabel picks a string resource from the given Context for each constant.
 */
package app.model;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum BookingStatus2 {
    CREATED("CREATED"),
    PENDING("SP"),
    ACCEPTED("SA"),
    TERMINATED("ST"),
    FAILED("SF"),
    CANCELLED("SC"),
    EXPIRED("SE"),
    WAITING("SW"),
    RENEWED_OR_CHANGED("SRC"),
    /**
     * The empty code means fromCode("") finds Unknown by a real match, while every other unmatched
     * code reaches it through the fallback.
     */
    Unknown("");

    private final String code;

    private static final EnumEntries<BookingStatus2> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String getCode() {
        return this.code;
    }

    public final boolean isActive() {
        return ArraysKt.contains(ACTIVE_STATES, this);
    }

    private BookingStatus2(String code) {
        this.code = code;
    }

    /**
     * Only these three count as active, so isActive is false for PENDING and WAITING even though
     * they are not terminal codes.
     */
    private static final BookingStatus2[] ACTIVE_STATES = new BookingStatus2[] {
        CREATED,
        ACCEPTED,
        RENEWED_OR_CHANGED
    };

    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String s = "";
        switch (this) {
            case CREATED:
                // CREATED, ACCEPTED and WAITING use the same resource id, so they show the same
                // label.
                s = context.getString(2131821620);
                break;
            case PENDING:
                s = context.getString(2131821624);
                break;
            case ACCEPTED:
                s = context.getString(2131821620);
                break;
            case TERMINATED:
                s = context.getString(2131821627);
                break;
            case FAILED:
                s = context.getString(2131821623);
                break;
            case CANCELLED:
                s = context.getString(2131821621);
                break;
            case EXPIRED:
                s = context.getString(2131821622);
                break;
            case WAITING:
                s = context.getString(2131821620);
                break;
            case RENEWED_OR_CHANGED:
                s = context.getString(2131821626);
                break;
            case Unknown:
                s = context.getString(2131821625);
                break;
            default:
                // Each constant has its own case, so this branch is reached only if a constant is
                // added without one.
                throw new NoWhenBranchMatchedException();
        }

        return s;
    }

    public static final class BookingStatusFactory {
        private BookingStatusFactory() {
        }

        public BookingStatusFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final BookingStatus2 fromCode(String code) {
            BookingStatus2[] statuses = values();
            int length = statuses.length;
            int i = 0;

            BookingStatus2 status;
            while(true) {
                if (i >= length) {
                    status = null;
                    break;
                }
                status = statuses[i];
                // All codes are non-null, so a null code matches nothing. Example: fromCode("SA")
                // stops at ACCEPTED; fromCode("XX") runs past the last entry, leaves status null
                // and returns Unknown.
                if (Intrinsics.areEqual(status.getCode(), code)) {
                    break;
                }
                ++i;
            }

            return status != null ? status : BookingStatus2.Unknown;
        }
    }

    public static final BookingStatusFactory Companion = new BookingStatusFactory((DefaultConstructorMarker)null);
}
