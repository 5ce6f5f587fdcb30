/*
 * Prints a span of time as hours and minutes, with unit words taken from Android string resources.
 * Two Joda-Time formatters are built once in the constructor: a short form with abbreviated units
 * and a long form with full words. Each print call picks one of them by its boolean flag. Spans
 * come either from two LocalDateTime values or from a count of minutes.
 */
package app.core;

import android.content.Context;

import com.pelmero.wilsonparking.R;

import org.joda.time.Duration;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class DurationFormatter {

    private final PeriodFormatter longFormPeriodFormatter;
    private final PeriodFormatter shortFormPeriodFormatter;

    private final Context context;

    // Uses the short form unless bit 4 of the mask clears it to the default.
    public static String formatPeriod$default(DurationFormatter durationFormatter, LocalDateTime localDateTime, LocalDateTime localDateTime2, boolean z, int i, Object obj) {
        // Bit 4 marks the third argument as omitted; it then defaults to true, which selects the
        // short form.
        if ((i & 4) != 0) {
            z = true;
        }
        return durationFormatter.formatPeriod(localDateTime, localDateTime2, z);
    }

    public DurationFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Each unit has a singular and a plural suffix. The space separator is printed only when
        // fields on both sides of it are printed.
        this.shortFormPeriodFormatter = new PeriodFormatterBuilder().appendHours().appendSuffix(context.getString(R.string.time_dim_hr_sing), context.getString(R.string.time_dim_hr_plu)).appendSeparator(" ").appendMinutes().appendSuffix(context.getString(R.string.time_dim_min_sing), context.getString(R.string.time_dim_min_plu)).toFormatter();
        this.longFormPeriodFormatter = new PeriodFormatterBuilder().appendHours().appendSuffix(context.getString(R.string.time_dim_hour_sing), context.getString(R.string.time_dim_hour_plu)).appendSeparator(" ").appendMinutes().appendSuffix(context.getString(R.string.time_dim_minute_sing), context.getString(R.string.time_dim_minute_plu)).toFormatter();
    }

    private final PeriodFormatter getFormatter(boolean z) {
        if (z) {
            PeriodFormatter periodFormatter = this.shortFormPeriodFormatter;
            Intrinsics.checkNotNullExpressionValue(periodFormatter, "shortFormPeriodFormatter");
            return periodFormatter;
        }
        PeriodFormatter periodFormatter2 = this.longFormPeriodFormatter;
        Intrinsics.checkNotNullExpressionValue(periodFormatter2, "longFormPeriodFormatter");
        return periodFormatter2;
    }

    public final String formatPeriod(LocalDateTime localDateTime, LocalDateTime localDateTime2, boolean z) {
        Intrinsics.checkNotNullParameter(localDateTime, "startDate");
        Intrinsics.checkNotNullParameter(localDateTime2, "endDate");
        // PeriodType.time has no day or larger fields, so days roll into hours: one day and two
        // hours prints as 26 hours. Seconds and milliseconds are not printed by the formatter.
        String print = getFormatter(z).print(new Period(localDateTime, localDateTime2, PeriodType.time()));
        Intrinsics.checkNotNullExpressionValue(print, "print(...)");
        return print;
    }

    public final String formatMinutes(int i, boolean z) {
        // The int is widened to long before multiplying, so the millisecond product is computed in
        // long arithmetic. For example, 90 minutes becomes 5,400,000 ms and prints as 1 hour 30
        // minutes.
        String print = getFormatter(z).print(new Period(new Duration((long) i * 60 * 1000)));
        Intrinsics.checkNotNullExpressionValue(print, "print(...)");
        return print;
    }
}
