/*
 * Holds one public holiday as a date with a text remark, read from JSON by Companion.fromJson. The
 * date string goes through DateTimeHelper.parseIsoTimestamp and is stored as a java.util.Date.
 * Every instance built by fromJson therefore has a non-null date.
 */
package app.model;

import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.layout.DateTimeHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PublicHoliday {

  private final Date date;
  private final String remark;

  public PublicHoliday(Date date, String remark) {
    super();
    this.date = date;
    this.remark = remark;
  }

  public final Date getDate() {
    return date;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PublicHoliday)) {
      return false;
    }
    final PublicHoliday other = (PublicHoliday) o;
    if (!Objects.equals(date, other.date)) {
      return false;
    }
    if (!Objects.equals(remark, other.remark)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = date.hashCode();
    result = 31 * result + (remark.hashCode());
    return result;
  }

  @Override
  public java.lang.String toString() {
    return "PublicHoliday(date=" + date + ", remark=" + remark + ")";
  }

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /** Deserialize from JSONObject */
    public PublicHoliday fromJson(JSONObject obj) throws JSONException {
      // The "date" key is required, and getString throws JSONException when it is absent; only its
      // content may fail to parse.
      final String dateString = obj.getString("date");
      final DateTimeHelper dateTimeHelper = DateTimeHelper.INSTANCE;
      Date date = null;
      final Number timestamp = dateTimeHelper.parseIsoTimestamp(dateString);
      if (timestamp != null) {
        // parseIsoTimestamp returns either a Number or null, and its long value becomes the Date's
        // milliseconds since the epoch.
        long l = timestamp.longValue();
        Date parsed = new Date(l);
        date = parsed;
      }
      // Falls back to the current time when the date cannot be parsed
      if (date == null) { date = new Date(); }
      // The remark is optional, because optString does not throw when the key is absent.
      final String remark = obj.optString("remark");
      return new PublicHoliday(date, remark);
    }
  }

  public static final Companion Companion = new Companion(null);
  public static final int SIZE = 8;
}
