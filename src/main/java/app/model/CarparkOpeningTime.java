/*
 * Models a car park's opening hours as a list of weekdays plus start and end time strings, parsed
 * from JSON whose days_of_week field is a pipe-separated list of day codes. formatOpeningTimes
 * walks the opening times and renders each one that has days through formatOpeningTime. It also
 * collects every day it has seen, so the remaining weekdays can be rendered by formatDays with the
 * localized opening-date suffix. Both formatters apply the same run test: if each day is followed
 * by the day whose code is one higher, the list is shown as a first-to-last range, otherwise as
 * names joined by slashes.
 */
package app.model;

import android.content.res.Resources;

import com.pelmero.wilsonparking.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class CarparkOpeningTime {
    public static final int skip = 8;
    private final List<Weekday> daysOfWeek;
    private final String endTime;
    private final String startTime;
    public static final CarparkOpeningTimeParser parser = new CarparkOpeningTimeParser(null);

    public static final class CarparkOpeningTimeParser {
        private CarparkOpeningTimeParser() {
        }

        public CarparkOpeningTimeParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Splits days_of_week on "|" and drops blank pieces, so "1||2|" yields the codes "1" and
         * "2". It keeps only the codes that Weekday.fromCode recognizes and silently drops the
         * rest, keeping input order and any duplicates.
         */
        public final CarparkOpeningTime fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String daysOfWeekStr = json.getString("days_of_week");
            Intrinsics.checkNotNullExpressionValue(daysOfWeekStr, "getString(...)");
            Iterable dayCodes = StringsKt.split(daysOfWeekStr, new String[]{"|"}, false, 0);
            ArrayList nonBlankCodes = new ArrayList();
            Iterator it = dayCodes.iterator();
            while (it.hasNext()) {
                String code = (String) it.next();
                if (!StringsKt.isBlank(code)) {
                    nonBlankCodes.add(code);
                }
            }
            ArrayList days = new ArrayList();
            Iterator it2 = nonBlankCodes.iterator();
            while (it2.hasNext()) {
                Weekday weekday = Weekday.Companion.fromCode((String) it2.next());
                if (weekday != null) {
                    days.add(weekday);
                }
            }
            // end_time is optional and becomes an empty string when absent, whereas a missing
            // start_time throws JSONException.
            String endTime = json.optString("end_time");
            Intrinsics.checkNotNullExpressionValue(endTime, "optString(...)");
            String startTime = json.getString("start_time");
            Intrinsics.checkNotNullExpressionValue(startTime, "getString(...)");
            return new CarparkOpeningTime(days, endTime, startTime);
        }

        /**
         * The list must not be empty, because first and last throw on an empty list. Every day
         * code must parse as an integer, or parseInt throws.
         */
        private final String formatDays(List<? extends Weekday> days, Resources resources) {
            Iterator<? extends Weekday> it = days.iterator();
            int i = 0;
            // Checks each day against its successor; i ends as -1 only if no adjacent pair breaks
            // the run. For codes 2, 3, 4 every successor matches code + 1, the iterator runs out
            // and i becomes -1. For codes 2, 4 the first check expects code 3, finds 4 and breaks
            // with i = 0.
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                Weekday next = it.next();
                int nextIndex = i + 1;
                if (days.size() > nextIndex) {
                    String nextCode = String.valueOf(Integer.parseInt(next.getCode()) + 1);
                    if (days.get(nextIndex) != Weekday.Companion.fromCode(nextCode)) {
                        break;
                    }
                }
                i = nextIndex;
            }
            // the loop only runs to the end when every day is followed by the next one
            boolean isConsecutive = i < 0;
            String label = CollectionsKt.first(days).getLocalizedName(resources) + "-" + CollectionsKt.last(days).getLocalizedName(resources);
            // A broken run replaces the dash range with every name joined by " / ", with no
            // truncation because the limit is -1.
            if (!isConsecutive) {
                Iterable iterable = (Iterable) days;
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    names.add(((Weekday) it2.next()).getLocalizedName(resources));
                }
                label = CollectionsKt.joinToString(names, " / ", "", "", -1, "...", null);
            }
            // Unlike formatOpeningTime, this line ends with the opening-date suffix resource
            // instead of a time range.
            return label + ' ' + resources.getString(R.string.carpark_details_opening_date_suffix);
        }

        /**
         * Uses the same run test and labelling as formatDays, applied to the opening time's own
         * days. It also needs a non-empty day list, which formatOpeningTimes guarantees by
         * skipping opening times without days.
         */
        private final String formatOpeningTime(CarparkOpeningTime carParkTime, Resources resources) {
            List<Weekday> daysOfWeek = carParkTime.getDaysOfWeek();
            Iterator<Weekday> it = daysOfWeek.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                Weekday next = it.next();
                int nextIndex = i + 1;
                if (daysOfWeek.size() > nextIndex) {
                    String nextCode = String.valueOf(Integer.parseInt(next.getCode()) + 1);
                    if (daysOfWeek.get(nextIndex) != Weekday.Companion.fromCode(nextCode)) {
                        break;
                    }
                }
                i = nextIndex;
            }
            // the loop only runs to the end when every day is followed by the next one
            boolean isConsecutive = i < 0;
            String label = CollectionsKt.first(daysOfWeek).getLocalizedName(resources) + "-" + CollectionsKt.last(daysOfWeek).getLocalizedName(resources);
            if (!isConsecutive) {
                Iterable iterable = (Iterable) daysOfWeek;
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it2 = iterable.iterator();
                while (it2.hasNext()) {
                    names.add(((Weekday) it2.next()).getLocalizedName(resources));
                }
                label = CollectionsKt.joinToString(names, " / ", "", "", -1, "...", null);
            }
            // The range is written as start-end, so an absent end_time leaves the start time
            // followed only by a dash.
            return label + ' ' + (carParkTime.getStartTime() + '-' + carParkTime.getEndTime());
        }

        /**
         * Produces one line per opening time with days, in input order. An extra final line covers the days
         * that no opening time includes.
         */
        public final List<String> formatOpeningTimes(List<CarparkOpeningTime> openingTimes, Resources resource) {
            Intrinsics.checkNotNullParameter(openingTimes, "openingTimes");
            Intrinsics.checkNotNullParameter(resource, "resource");
            ArrayList lines = new ArrayList();
            // A LinkedHashSet counts a day repeated across opening times only once and keeps
            // first-seen order.
            LinkedHashSet coveredDays = new LinkedHashSet();
            Iterator<CarparkOpeningTime> it = openingTimes.iterator();
            while (it.hasNext()) {
                CarparkOpeningTime openingTime = it.next();
                coveredDays.addAll(openingTime.getDaysOfWeek());
                if (!openingTime.getDaysOfWeek().isEmpty()) {
                    lines.add(formatOpeningTime(openingTime, resource));
                }
            }
            // days of the week not covered by any opening time
            List uncoveredDays = CollectionsKt.sortedWith(CollectionsKt.distinct(CollectionsKt.minus(CollectionsKt.listOf(new Weekday[]{Weekday.Sunday, Weekday.Monday, Weekday.Tuesday, Weekday.Wednesday, Weekday.Thursday, Weekday.Friday, Weekday.Saturday}), coveredDays)), new OpeningDayComparator());
            // When all seven days are covered no extra line is added. An empty input list yields a
            // single line listing all seven days.
            if (!uncoveredDays.isEmpty()) {
                lines.add(formatDays(uncoveredDays, resource));
            }
            return lines;
        }
    }

    public CarparkOpeningTime(List<Weekday> daysOfWeek, String endTimeStr, String startTimeStr) {
        Intrinsics.checkNotNullParameter(daysOfWeek, "daysOfWeek");
        Intrinsics.checkNotNullParameter(endTimeStr, "endTimeStr");
        Intrinsics.checkNotNullParameter(startTimeStr, "startTimeStr");
        this.daysOfWeek = daysOfWeek;
        this.endTime = endTimeStr;
        this.startTime = startTimeStr;
    }

    public final List<Weekday> getDaysOfWeek() {
        return this.daysOfWeek;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CarparkOpeningTime)) {
            return false;
        }
        CarparkOpeningTime other = (CarparkOpeningTime) obj;
        // Equality needs the same days in the same order plus identical start and end strings.
        return !Intrinsics.areEqual(this.daysOfWeek, other.daysOfWeek) ? false : !Intrinsics.areEqual(this.endTime, other.endTime) ? false : Intrinsics.areEqual(this.startTime, other.startTime);
    }

    public int hashCode() {
        return (((this.daysOfWeek.hashCode() * 31) + this.endTime.hashCode()) * 31) + this.startTime.hashCode();
    }

    public String toString() {
        return "CarparkOpeningTime(daysOfWeek=" + this.daysOfWeek + ", endTimeStr=" + this.endTime + ", startTimeStr=" + this.startTime + ')';
    }
}
