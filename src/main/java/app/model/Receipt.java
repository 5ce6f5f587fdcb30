/*
 * Represents a payment receipt: the account it was charged to, a Dollar amount and an optional
 * date. Companion.fromJson reads these from a JSON object, parsing the date through
 * DateTimeHelper.parseIsoTimestamp, and the static Receipt.fromJson forwards to it. Unlike
 * PublicHoliday, a date that cannot be parsed is left null rather than replaced with the current
 * time.
 */
package app.model;

import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.layout.DateTimeHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Receipt {

  private final String account;
  private final Dollar amount;
  /**
   * Null when the payload's date is missing or cannot be parsed; equals and hashCode both allow
   * for that.
   */
  private final Date date;

  public Receipt(String account, Dollar amount, Date date) {
    super();
    this.account = account;
    this.amount = amount;
    this.date = date;
  }

  public final String getAccount() {
    return account;
  }

  public final Dollar getAmount() {
    return amount;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Receipt)) {
      return false;
    }
    final Receipt other = (Receipt) o;
    if (!Objects.equals(account, other.account)) {
      return false;
    }
    if (!Objects.equals(amount, other.amount)) {
      return false;
    }
    if (!Objects.equals(date, other.date)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = account.hashCode();
    result = 31 * result + (amount.hashCode());
    Date it = date;
    // A null date contributes 0, so receipts without a date still hash in line with equals.
    result = 31 * result + ((it != null) ? it.hashCode() : 0);
    return result;
  }

  @Override
  public java.lang.String toString() {
    return "Receipt(account=" + account + ", amount=" + amount + ", date=" + date + ")";
  }

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /** Deserialize from JSONObject */
    public Receipt fromJson(JSONObject obj) throws JSONException {
      // "amount" and "account" are required strings and throw JSONException when absent. "date" is
      // read with optString, so a missing value reaches the parser instead of throwing.
      final String amountString = obj.getString("amount");
      final String dateString = obj.optString("date");
      final DateTimeHelper dateTimeHelper = DateTimeHelper.INSTANCE;
      Date date = null;
      final Number timestamp = dateTimeHelper.parseIsoTimestamp(dateString);
      if (timestamp != null) {
        long l = timestamp.longValue();
        Date parsed = new Date(l);
        date = parsed;
      }
      final String account = obj.getString("account");
      // The currency is always HKD whatever the payload says. The amount string is passed to Dollar
      // as received.
      final Dollar amount = new Dollar(Currency.HKD, amountString);
      return new Receipt(account, amount, date);
    }
  }

  public static final Companion Companion = new Companion(null);
  public static final int SIZE = 8;

  /** Companion.fromJson, callable from Kotlin as Receipt.fromJson. */
  public static Receipt fromJson(JSONObject obj) throws JSONException {
    return Companion.fromJson(obj);
  }
}
