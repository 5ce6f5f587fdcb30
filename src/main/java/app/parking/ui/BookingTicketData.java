/*
 * Value object for one parking booking ticket. It holds the reference and status, an optional bay
 * charging state, the assigned bay, booked start and end, actual bay entry and exit, an overtime
 * flag, the registration mark, the carpark, the amount and the payment history. The nested parser
 * builds it from a JSON object, turning absent optional fields into nulls, and the static factory
 * instance is how callers reach the parser. equals, hashCode and toString each cover all thirteen
 * fields in declaration order.
 */
package app.parking.ui;

import app.model.BayState;
import app.model.BookingStatus;
import app.model.Carpark;
import app.model.Dollar;
import app.carpark2.EvBookingPaymentHistory;
import app.ui.layout.DateTimeHelper;
import app.ui.layout.JsonExtKt;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Currency;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookingTicketData {

  private final String ref;
  private final BookingStatus status;
  /**
   * Null when the JSON "event" value is empty or missing; otherwise it is decoded through
   * BayState.PARSER.
   */
  private BayState chargingStatus;
  private final String bayId;
  /**
   * Start and end are the booked times from start_date and end_date. Entry and exit are the actual
   * bay times from entry_time and exit_time. Each one is null when its JSON value is absent.
   */
  private final LocalDateTime startTime;
  private final LocalDateTime endTime;
  private final LocalDateTime bayEntryTime;
  private final LocalDateTime bayExitTime;
  private final boolean isOvertime;
  private final String registrationMark;
  private final Carpark carpark;
  private final Dollar amount;
  private final EvBookingPaymentHistory payment;

  /**
   * status, bayId, registrationMark and carpark must be non-null, or checkNotNullParameter throws.
   * Every other object argument may be null, which is why equals and hashCode guard those fields.
   */
  public BookingTicketData(String ref, BookingStatus status, BayState chargingStatus, String bayId, LocalDateTime startTime, LocalDateTime endTime,
                           LocalDateTime bayEntryTime, LocalDateTime bayExitTime, boolean isOvertime, String registrationMark,
                           Carpark carpark, Dollar amount, EvBookingPaymentHistory payment) {
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(bayId, "bayId");
    Intrinsics.checkNotNullParameter(registrationMark, "registrationMark");
    Intrinsics.checkNotNullParameter(carpark, "carpark");

    this.ref = ref;
    this.status = status;
    this.chargingStatus = chargingStatus;
    this.bayId = bayId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.bayEntryTime = bayEntryTime;
    this.bayExitTime = bayExitTime;
    this.isOvertime = isOvertime;
    this.registrationMark = registrationMark;
    this.carpark = carpark;
    this.amount = amount;
    this.payment = payment;
  }

  public final Dollar getAmount() {
    return this.amount;
  }

  public final LocalDateTime getBayEntryTime() {
    return this.bayEntryTime;
  }

  public final LocalDateTime getBayExitTime() {
    return this.bayExitTime;
  }

  public final String getBayId() {
    return this.bayId;
  }

  public final Carpark getCarpark() {
    return this.carpark;
  }

  /**
   * The two enum fields are compared by identity and the rest with areEqual, which counts two
   * nulls as equal. The first mismatch returns false.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BookingTicketData)) return false;
    BookingTicketData data = (BookingTicketData) other;

    if (!Intrinsics.areEqual(this.ref, data.ref)) return false;
    if (this.status != data.status) return false;
    if (this.chargingStatus != data.chargingStatus) return false;
    if (!Intrinsics.areEqual(this.bayId, data.bayId)) return false;
    if (!Intrinsics.areEqual(this.startTime, data.startTime)) return false;
    if (!Intrinsics.areEqual(this.endTime, data.endTime)) return false;
    if (!Intrinsics.areEqual(this.bayEntryTime, data.bayEntryTime)) return false;
    if (!Intrinsics.areEqual(this.bayExitTime, data.bayExitTime)) return false;
    if (this.isOvertime != data.isOvertime) return false;
    if (!Intrinsics.areEqual(this.registrationMark, data.registrationMark)) return false;
    if (!Intrinsics.areEqual(this.carpark, data.carpark)) return false;
    if (!Intrinsics.areEqual(this.amount, data.amount)) return false;
    if (!Intrinsics.areEqual(this.payment, data.payment)) return false;

    return true;
  }

  public final BayState getChargingStatus() {
    return this.chargingStatus;
  }

  public final LocalDateTime getEndTime() {
    return this.endTime;
  }

  public final EvBookingPaymentHistory getPayment() {
    return this.payment;
  }

  /**
   * Folds the fields in declaration order with multiplier 31 and uses 0 for any null, so equal
   * tickets hash alike. Example: with ref null the running result stays 31*0+0 = 0, and after
   * status it becomes status.hashCode().
   */
  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + (this.ref == null ? 0 : this.ref.hashCode());
    result = 31 * result + this.status.hashCode();
    result = 31 * result + (this.chargingStatus == null ? 0 : this.chargingStatus.hashCode());
    result = 31 * result + this.bayId.hashCode();
    result = 31 * result + (this.startTime == null ? 0 : this.startTime.hashCode());
    result = 31 * result + (this.endTime == null ? 0 : this.endTime.hashCode());
    result = 31 * result + (this.bayEntryTime == null ? 0 : this.bayEntryTime.hashCode());
    result = 31 * result + (this.bayExitTime == null ? 0 : this.bayExitTime.hashCode());
    result = 31 * result + Boolean.hashCode(this.isOvertime);
    result = 31 * result + this.registrationMark.hashCode();
    result = 31 * result + this.carpark.hashCode();
    result = 31 * result + (this.amount == null ? 0 : this.amount.hashCode());
    result = 31 * result + (this.payment == null ? 0 : this.payment.hashCode());
    return result;
  }

  public final String getRef() {
    return this.ref;
  }

  public final String getRegistrationMark() {
    return this.registrationMark;
  }

  public final LocalDateTime getStartTime() {
    return this.startTime;
  }

  public final BookingStatus getStatus() {
    return this.status;
  }

  public final boolean isOvertime() {
    return this.isOvertime;
  }

  /**
   * The output is labelled BookingTicketViewHolderData rather than with the class name. Null
   * fields print as "null" through string concatenation.
   */
  @Override
  public String toString() {
    String out = "BookingTicketViewHolderData(ref=";
    out += this.ref;
    out += ", status=";
    out += this.status;
    out += ", chargingStatus=";
    out += this.chargingStatus;
    out += ", bayId=";
    out += this.bayId;
    out += ", startTime=";
    out += this.startTime;
    out += ", endTime=";
    out += this.endTime;
    out += ", bayEntryTime=";
    out += this.bayEntryTime;
    out += ", bayExitTime=";
    out += this.bayExitTime;
    out += ", isOvertime=";
    out += this.isOvertime;
    out += ", registrationMark=";
    out += this.registrationMark;
    out += ", carpark=";
    out += this.carpark;
    out += ", amount=";
    out += this.amount;
    out += ", payment=";
    out += this.payment;
    out += ")";

    return out;
  }

  /**
   * Reached through the static factory. The public constructor ignores its
   * DefaultConstructorMarker and only delegates to the private one.
   */
  public static final class BookingTicketJsonParser {
    public BookingTicketJsonParser(DefaultConstructorMarker marker) {
      this();
    }

    private BookingTicketJsonParser() {
    }

    /**
     * getString and getJSONObject throw JSONException when status, assigned_bay,
     * registration_mark, carpark or total is missing, so a ticket without any of these cannot be
     * built.
     */
    public BookingTicketData parse(JSONObject json) throws JSONException {
      Intrinsics.checkNotNullParameter(json, "json");

      // optString returns an empty string rather than null when "event" is absent, which is why
      // the charging state is decided by length below.
      String stateStr = json.optString("event");
      String ref = JsonExtKt.getStringOrNull(json, "ref");
      BookingStatus.BookingStatusLookup lookup = BookingStatus.PARSER;

      String statusValue = json.getString("status");
      Intrinsics.checkNotNullExpressionValue(statusValue, "getString(...)");
      BookingStatus status = lookup.fromCode(statusValue);

      Intrinsics.checkNotNull(stateStr);
      // An empty event leaves chargingStatus null; any other value goes through
      // BayState.PARSER.fromCode.
      BayState chargingStatus = stateStr.length() == 0 ? null : BayState.PARSER.fromCode(stateStr);

      String bayId = json.getString("assigned_bay");

      // Each optional timestamp is parsed with parseIsoTimestamp and wrapped in a LocalDateTime. A
      // null from getStringOrNull leaves that time null.
      String entryTimeValue = JsonExtKt.getStringOrNull(json, "entry_time");
      LocalDateTime bayEntryTime = entryTimeValue != null
          ? new LocalDateTime(DateTimeHelper.INSTANCE.parseIsoTimestamp(entryTimeValue))
          : null;

      String exitTimeValue = JsonExtKt.getStringOrNull(json, "exit_time");
      LocalDateTime bayExitTime = exitTimeValue != null
          ? new LocalDateTime(DateTimeHelper.INSTANCE.parseIsoTimestamp(exitTimeValue))
          : null;

      String startTimeValue = JsonExtKt.getStringOrNull(json, "start_date");
      LocalDateTime startTime = startTimeValue != null
          ? new LocalDateTime(DateTimeHelper.INSTANCE.parseIsoTimestamp(startTimeValue))
          : null;

      String endTimeValue = JsonExtKt.getStringOrNull(json, "end_date");
      LocalDateTime endTime = endTimeValue != null
          ? new LocalDateTime(DateTimeHelper.INSTANCE.parseIsoTimestamp(endTimeValue))
          : null;

      // A missing is_overtime counts as false.
      boolean isOvertime = json.optBoolean("is_overtime", false);
      String registrationMark = json.getString("registration_mark");

      Carpark carpark = Carpark.factory.fromJson(json.getJSONObject("carpark"));
      // The amount is always built in HKD from the required total string.
      Dollar amount = new Dollar(Currency.HKD, json.getString("total"));

      // optJSONObject returns null when the key is missing or not an object, and in that case
      // payment stays null.
      JSONObject jsonPayment = json.optJSONObject("payment");
      EvBookingPaymentHistory payment = jsonPayment != null
          ? EvBookingPaymentHistory.Companion.fromJson(jsonPayment)
          : null;

      // These checks throw if either value is null before it reaches the constructor.
      Intrinsics.checkNotNull(bayId);
      Intrinsics.checkNotNull(registrationMark);

      return new BookingTicketData(ref, status, chargingStatus, bayId, startTime, endTime, bayEntryTime, bayExitTime, isOvertime, registrationMark, carpark, amount, payment);
    }
  }

  /**
   * The shared parser instance; the null marker passed here is ignored.
   */
  public static final BookingTicketJsonParser factory = new BookingTicketJsonParser(null);

  public static final int DEFAULT_SPAN = 8;
}
