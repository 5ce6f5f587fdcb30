/*
 * Date and time helpers gathered on a companion object: parsing and formatting with per-language
 * patterns, month-boundary arithmetic on Calendar, durations in hours and minutes, and the user's
 * time zone read from the app configuration. Each formatting method builds a new SimpleDateFormat
 * per call, taking the pattern from getDatePattern or getTimeFormat and the locale from the
 * AppLanguage. The $default helpers take a bit mask of omitted arguments and fill in defaults
 * before calling the full method. Formatting and Calendar arithmetic use the device's default time
 * zone, except formatDateIso, which takes an explicit zone.
 */
package app.core;

import com.pelmero.wilsonparking.MainApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

import app.booking.AppConfig;
import app.model.AppLanguage;
import app.request.AppStore2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DateUtils2 {
    public static final DateUtilsCompanion companion = new DateUtilsCompanion((DefaultConstructorMarker) null);
    /** The same companion under the name Java callers use. */
    public static final DateUtilsCompanion Companion = companion;

    public static final class DateUtilsCompanion {
        public DateUtilsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private DateUtilsCompanion() {
        }

        /**
         * Parses yyyy-MM-dd in the default time zone. SimpleDateFormat is lenient by default, so
         * an out-of-range month rolls into the next year. A ParseException is rethrown unchecked
         * through sneakyThrow, so it reaches callers without a throws clause.
         */
        public final Date parseDate(String str) {
            try {
                Intrinsics.checkNotNullParameter(str, "source");
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(str);
                Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                return parse;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Traditional Chinese uses year-month-day order with the 年, 月 and 日 characters. Any other
         * language throws.
         */
        public final String getDatePattern(AppLanguage appLanguage) {
            Intrinsics.checkNotNullParameter(appLanguage, "language");
            switch (appLanguage) {
                case English:
                    return "dd/MM/yyyy";
                case TradChinese:
                    return "yyyy年MM月dd日";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final int getDayOfMonth(Date date) {
            Intrinsics.checkNotNullParameter(date, "date");
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Field 5 is Calendar.DAY_OF_MONTH, read in the default time zone.
            return instance.get(5);
        }

        /**
         * Both times are read as UTC wall-clock values, so the result is the plain wall-clock
         * difference in milliseconds with no daylight-saving shift. It is negative once endTime
         * has passed.
         */
        public final long millisUntil(LocalDateTime localDateTime) {
            Intrinsics.checkNotNullParameter(localDateTime, "endTime");
            return localDateTime.toDateTime(DateTimeZone.UTC).getMillis() - LocalDateTime.now().toDateTime(DateTimeZone.UTC).getMillis();
        }

        /**
         * Moves one month ahead (field 2 is Calendar.MONTH), snaps to day 1, then steps back one
         * day. From day 31 of a 31-day month followed by a 30-day month, the add clamps to day 30,
         * snapping gives day 1, and stepping back returns day 31 of the starting month. The time
         * of day is kept.
         */
        public final Date lastDayOfMonth(Date date) {
            Intrinsics.checkNotNullParameter(date, "date");
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(2, 1);
            instance.set(5, 1);
            instance.add(5, -1);
            Date time = instance.getTime();
            Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
            return time;
        }

        /**
         * Same steps with a two-month jump, so the result is the last day of the following month.
         */
        public final Date lastDayOfNextMonth(Date date) {
            Intrinsics.checkNotNullParameter(date, "date");
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(2, 2);
            instance.set(5, 1);
            instance.add(5, -1);
            Date time = instance.getTime();
            Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
            return time;
        }

        /**
         * Keeps the input's time of day; only the date moves.
         */
        public final Date firstDayOfNextMonth(Date date) {
            Intrinsics.checkNotNullParameter(date, "date");
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(2, 1);
            instance.set(5, 1);
            Date time = instance.getTime();
            Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
            return time;
        }

        /**
         * Below 20, the whole number picks the suffix, so 11, 12 and 13 get th. From 20 on, the
         * last digit decides: 21st, 22nd, 23rd, 30th.
         */
        public final String ordinalSuffix(int i) {
            int i2;
            if (i < 20) {
                i2 = i;
            } else {
                i2 = i % 10;
            }
            return String.valueOf(i) + (i2 != 1 ? i2 != 2 ? i2 != 3 ? "th" : "rd" : "nd" : "st");
        }

        /**
         * The flag selects the 24-hour HH:mm form. Otherwise a 12-hour clock is used, with the
         * AM/PM marker after the time for English and before it for Traditional Chinese.
         */
        public final String getTimeFormat(AppLanguage appLanguage, boolean z) {
            Intrinsics.checkNotNullParameter(appLanguage, "language");
            switch (appLanguage) {
                case English:
                    return z ? "HH:mm" : "hh:mm a";
                case TradChinese:
                    return z ? "HH:mm" : "ahh:mm";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * The date as the backend takes it (start_date, expiry_date): pattern, "yyyy-MM-dd" when
         * left out, in the default time zone.
         */
        public final String formatDate(Date date, String pattern) {
            Intrinsics.checkNotNullParameter(date, "date");
            return new SimpleDateFormat(pattern, java.util.Locale.US).format(date);
        }

        public static String formatDate$default(DateUtilsCompanion dateUtilsCompanion, Date date, String pattern, int i, Object obj) {
            if ((i & 2) != 0) {
                pattern = "yyyy-MM-dd";
            }
            return dateUtilsCompanion.formatDate(date, pattern);
        }

        /**
         * Takes the pattern from getDatePattern and the locale from the language, and formats in
         * the default time zone.
         */
        public final String formatDate(Date date, AppLanguage appLanguage) {
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(appLanguage, "language");
            return new SimpleDateFormat(getDatePattern(appLanguage), appLanguage.getLocale()).format(date);
        }

        /**
         * Joins formatDate and formatTime with the separator; the flag is passed on as the 24-hour
         * choice.
         */
        public final String formatDateTime(Date date, AppLanguage appLanguage, String str, boolean z) {
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(appLanguage, "language");
            Intrinsics.checkNotNullParameter(str, "separator");
            return formatDate(date, appLanguage) + str + formatTime(date, appLanguage, z);
        }

        /**
         * i is hours and i2 is minutes, and whole hours inside i2 carry into the hour count. For
         * example, i = 1 and i2 = 90 give 2 hours and 30 minutes, printed as "2 hours 30 minutes",
         * or "2 hrs 30 mins" with the flag. A unit is plural only when its count is above 1.
         */
        public final String formatDuration(int i, int i2, AppLanguage appLanguage, boolean z) {
            String str;
            String str2;
            String hoursText;
            Intrinsics.checkNotNullParameter(appLanguage, "language");
            int i3 = i + (i2 / 60);
            if (z) {
                if (i3 > 1) {
                    str2 = "hrs";
                } else {
                    str2 = "hr";
                }
            } else if (i3 > 1) {
                str2 = "hours";
            } else {
                str2 = "hour";
            }
            switch (appLanguage) {
                case English:
                    hoursText = i3 + " " + str2;
                    break;
                case TradChinese:
                    hoursText = i3 + "小時";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Minutes left after the whole hours have been carried out.
            int i5 = i2 % 60;
            if (z) {
                if (i5 > 1) {
                    str2 = "mins";
                } else {
                    str2 = "min";
                }
            } else if (i5 > 1) {
                str2 = "minutes";
            } else {
                str2 = "minute";
            }
            switch (appLanguage) {
                case English:
                    str = i5 + " " + str2;
                    break;
                case TradChinese:
                    str = i5 + "分鐘";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // With no hours only the minutes part is returned, and with hours but no minutes only
            // the hours part. The Chinese parts use 小時 and 分鐘 with no space after the number.
            if (i3 > 0) {
                if (i5 > 0) {
                    return hoursText + " " + str;
                }
                return hoursText;
            }
            return str;
        }

        public final String formatTime(Date date, AppLanguage appLanguage, boolean z) {
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(appLanguage, "language");
            // The result is lowercased in the language's locale, so an English PM marker prints as
            // pm.
            String format = new SimpleDateFormat(getTimeFormat(appLanguage, z), appLanguage.getLocale()).format(date);
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            String lowerCase = format.toLowerCase(appLanguage.getLocale());
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            return lowerCase;
        }

        // Applies the default separator and time flag for the arguments flagged in the mask.
        public static String formatDateTime$default(DateUtilsCompanion dateUtilsCompanion, Date date, AppLanguage appLanguage, String str, boolean z, int i, Object obj) {
            // Bits 4 and 8 mark the separator and the time flag as omitted. Their defaults are a
            // single space and the 24-hour clock.
            if ((i & 4) != 0) {
                str = " ";
            }
            if ((i & 8) != 0) {
                z = true;
            }
            return dateUtilsCompanion.formatDateTime(date, appLanguage, str, z);
        }

        public static String formatDuration$default(DateUtilsCompanion dateUtilsCompanion, int i, int i2, AppLanguage appLanguage, boolean z, int i3, Object obj) {
            // Bit 8 marks the fourth argument as omitted. The short-unit flag then defaults to
            // false, which gives full unit words.
            if ((i3 & 8) != 0) {
                z = false;
            }
            return dateUtilsCompanion.formatDuration(i, i2, appLanguage, z);
        }

        public static String formatTime$default(DateUtilsCompanion dateUtilsCompanion, Date date, AppLanguage appLanguage, boolean z, int i, Object obj) {
            // Bit 4 marks the flag as omitted, and it then defaults to the 12-hour clock.
            if ((i & 4) != 0) {
                z = false;
            }
            return dateUtilsCompanion.formatTime(date, appLanguage, z);
        }

        /**
         * Only the formatter's zone decides which calendar day is printed, since the Calendar
         * round trip returns the same instant. One instant can therefore print as different dates
         * in different zones.
         */
        public final String formatDateIso(Date date, TimeZone timeZone) {
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(timeZone, "timeZone");
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.setTimeZone(timeZone);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            simpleDateFormat.setTimeZone(timeZone);
            String format = simpleDateFormat.format(instance.getTime());
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }

        public static String formatDateIso$default(DateUtilsCompanion dateUtilsCompanion, Date date, TimeZone timeZone, int i, Object obj) {
            // Without an explicit zone, this falls back to the user's zone from getUserTimeZone.
            if ((i & 2) != 0) {
                timeZone = dateUtilsCompanion.getUserTimeZone();
            }
            return dateUtilsCompanion.formatDateIso(date, timeZone);
        }

        public final TimeZone getUserTimeZone() {
            String str;
            // Reads the current app configuration from the state of the authentication store held
            // by the application instance.
            AppConfig config = (AppConfig) ((AppStore2.State) MainApplication.Companion.getInstance().getAuthStore().getState()).getAppConfig().getValue();
            // A missing config, or a config with no zone id, falls back to Asia/Hong_Kong.
            // TimeZone.getTimeZone returns GMT for an id it does not recognise.
            if (config == null || (str = config.getTimeZone()) == null) {
                str = "Asia/Hong_Kong";
            }
            TimeZone timeZone = TimeZone.getTimeZone(str);
            Intrinsics.checkNotNullExpressionValue(timeZone, "getTimeZone(...)");
            return timeZone;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original Throwable propagates unchanged.
            // The RuntimeException return type only lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }
}
