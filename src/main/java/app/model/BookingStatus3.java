/*
 * Maps the four booking states to the lowercase strings used in serialized data, and to values for
 * showing each state. Parsing goes through Companion.fromValue, which scans values() for an exact
 * string match. The getters pick a color int, an icon int or a localized label with an exhaustive
 * switch on the constant. Companion and entries are both set up in the static block once the
 * constants exist.
 */
package app.model;

import android.content.Context;

import com.pelmero.wilsonparking.error.DeserializeFail;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum BookingStatus3 {
    CONFIRMED("confirmed"),
    CANCELLED("cancelled"),
    EXPIRED("expired"),
    PROCESSED("processed");

    /**
     * Wire string matched by fromValue; each constant's value is distinct, so a string matches at
     * most one status.
     */
    private final String value;
    private static final EnumEntries entries;

    BookingStatus3(String value) {
        this.value = value;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The match is exact and case-sensitive: "expired" returns EXPIRED, while "Expired", "
         * expired" or "" throw DeserializeFail, and this method never returns null.
         */
        public final BookingStatus3 fromValue(String value) throws DeserializeFail {
            Intrinsics.checkNotNullParameter(value, "value");
            for (BookingStatus3 status : BookingStatus3.values()) {
                if (Intrinsics.areEqual(status.getValue(), value)) {
                    return status;
                }
            }
            throw new DeserializeFail();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * CONFIRMED and PROCESSED return the same int, so callers cannot tell those two apart by
     * color; the same holds for getIcon.
     */
    public final int getColor() {
        return switch (this) {
            case CONFIRMED -> 2131100769;
            case CANCELLED -> 2131099708;
            case EXPIRED -> 2131100759;
            case PROCESSED -> 2131100769;
        };
    }

    /**
     * getString resolves through the caller's Context, so the label follows that context's locale;
     * each null check after it throws rather than yielding null.
     */
    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return switch (this) {
            case CONFIRMED -> {
                String string = context.getString(2131822381);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                yield string;
            }
            case CANCELLED -> {
                String string = context.getString(2131822380);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                yield string;
            }
            case EXPIRED -> {
                String string = context.getString(2131822382);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                yield string;
            }
            case PROCESSED -> {
                String string = context.getString(2131822383);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                yield string;
            }
        };
    }

    public final int getIcon() {
        return switch (this) {
            case CONFIRMED -> 2131231319;
            case CANCELLED -> 2131231151;
            case EXPIRED -> 2131231152;
            case PROCESSED -> 2131231319;
        };
    }

    static {
        BookingStatus3[] book = BookingStatus3.values();
        entries = EnumEntriesKt.enumEntries(book);
        Companion = new Companion(null);
    }
    public static final Companion Companion;
}
