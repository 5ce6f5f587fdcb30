/*
 * Lists the days of the week, Monday first, each with a numeric code string starting at one. Two
 * parallel lists hold the string resource ids for short and long day names. getLocalizedName
 * indexes those lists by ordinal, so the constant order and the list order must stay aligned.
 * Companion.fromCode maps a code back to a day.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import android.content.res.Resources;

import java.util.List;
import java.util.Objects;

import com.pelmero.wilsonparking.R;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Weekday {
  Monday("1"),
  Tuesday("2"),
  Wednesday("3"),
  Thursday("4"),
  Friday("5"),
  Saturday("6"),
  Sunday("7");

  private static final EnumEntries<Weekday> ENTRIES;
  private static final List shortLabelIds;
  private static final List longLabelIds;
  private final String code;

  Weekday(String code) {
    this.code = code;
  }

  public final String getCode() { return this.code; }

  public final String getLocalizedName(Resources resource) {
    // Indexes by ordinal; for example, Wednesday has ordinal 2 and reads the third long-name
    // resource.
    return resource.getString((Integer) longLabelIds.get(this.ordinal()));
  }

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Unlike the other code lookups in this package, an unmatched or null code returns null here,
     * so callers must handle a missing day.
     */
    public final Weekday fromCode(String code) {
      for (Weekday weekday : Weekday.values()) {
        if (Objects.equals(weekday.getCode(), code)) {
          return weekday;
        }
      }
      return null;
    }

    public final List getShortLabelIds() {
      return shortLabelIds;
    }

    public final List getLongLabelIds() {
      return longLabelIds;
    }
  }

  public static final Companion Companion;

  static {
    ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    Companion = new Companion(null);
    // Both lists are built in Monday-to-Sunday order to match the ordinals. The short list is
    // exposed only through the companion and is not used by getLocalizedName.
    shortLabelIds = CollectionsKt.listOf(new Integer[]{
            R.string.filter_weekday_mon,  // Monday
                    R.string.filter_weekday_tue,  // Tuesday
                    R.string.filter_weekday_wed,  // Wednesday
                    R.string.filter_weekday_thu,  // Thursday
                    R.string.filter_weekday_fri,  // Friday
                    R.string.filter_weekday_sat,  // Saturday
                    R.string.filter_weekday_sun   // Sunday
    });
    longLabelIds = CollectionsKt.listOf(new Integer[]{
            R.string.filter_weekday_monday,  // Monday
                    R.string.filter_weekday_tuesday, // Tuesday
                    R.string.filter_weekday_wednesday,    // Wednesday
                    R.string.filter_weekday_thursday,     // Thursday
                    R.string.filter_weekday_friday,       // Friday
                    R.string.filter_weekday_saturday,     // Saturday
                    R.string.filter_weekday_sunday        // Sunday
    });
  }
}
