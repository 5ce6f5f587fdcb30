/*
 * Kotlin extension-style helpers on dates: a day of month written for the app language, and a
 * compact timestamp that sorts in time order.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.LocalDate;

import app.model.AppLanguage;
import kotlin.jvm.internal.Intrinsics;

public abstract class DateStringUtils {
    public static final String localizedDayOfMonth(LocalDate localDate, AppLanguage appLanguage) {
        Intrinsics.checkNotNullParameter(localDate, "<this>");
        Intrinsics.checkNotNullParameter(appLanguage, "lang");
        // English gets an ordinal such as 21st from DateUtils2, Traditional Chinese gets the bare
        // number 21, and any other language throws.
        switch (appLanguage) {
            case English:
                return DateUtils2.companion.ordinalSuffix(localDate.getDayOfMonth());
            case TradChinese:
                return String.valueOf(localDate.getDayOfMonth());
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final String timestampString(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        // Yields 17 digits running from the year down to milliseconds, in the default time zone
        // and locale.
        String format = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
