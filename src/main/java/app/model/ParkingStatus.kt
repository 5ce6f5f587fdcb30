/*
 * Models one parking session and builds it from a server JSON object. fromJson reads each key,
 * hands the nested vehicle, carpark and payment objects to their own parsers, and turns enum
 * strings into constants by name. The grace-period deadline comes from transactionTime, falling
 * back to paidAt, plus 15 minutes when the car park gives none. validUntil fixes that deadline at
 * construction, while isExpired recomputes it against the clock, and toParkingTicket reshapes a
 * paid session into a PaymentHistory entry.
 */
package app.model

import android.text.TextUtils
import app.ui.layout.DateTimeHelper
import app.ui.layout.getStringOrNull
import app.util.DateTimeParser
import io.ralridex.ralridex.JsonDates
import org.joda.time.LocalDateTime
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Most fields are var, but validUntil is not recomputed when they change.
 */
data class ParkingStatus(
  var id: String?,
  var type: ParkingType,
  val entryTime: LocalDateTime?,
  var exitBefore: String?,
  val exitTime: LocalDateTime?,
  var vehicle: Vehicle?,
  var carpark: Carpark?,
  var payment: Payment?,
  var paymentCardName: String?,
  var paid: Boolean?,
  var text: String?,
  var itemType: Int?,
  var parkingFee: Dollar?,
  var onlineValidation: Int?,
  var offlineValidation: Int?,
  val entryStage: EntryStage,
  var paidAmount: String?,
  var paidMethod: PaymentMethod?,
  var paidAt: LocalDateTime?,
  var transactionTime: LocalDateTime?,
  val allowInappPay: Boolean?,
  val externalPaymentAmount: String?,
  val externalPaymentMethod: PaymentMethod?,
  val externalPaymentDate: Date?) {
  
  enum class ParkingType constructor(private val label: String) {
    HOURLY("HOURLY"), MONTHLY("MONTHLY")
  }

  enum class EntryStage constructor(private val label: String) {
    AFTER_ENTRY("AFTER_ENTRY"), AFTER_EXIT("AFTER_EXIT")
  }

  /**
   * fromJson uses valueOf, which matches constant names such as CREDIT_CARD, not labels such as
   * "Credit card".
   */
  enum class PaymentMethod constructor(private val label: String) {
    DEFAULT("Default"), CASH("Cash"), OCTOPUS("Octopus"),
    CREDIT_CARD("Credit card"), APPLE_PAY("Apple pay"), ALI_PAY("Ali pay"),
    WECHAT_PAY("WeChat Pay"), PPS("PPS")
  }

  companion object {
    /**
     * Throws JSONException when "paid", "id" or "allow_inapp_pay" is absent, since get requires
     * the key, or when "carpark" is not an object; an unknown enum name makes valueOf throw
     * IllegalArgumentException instead.
     */
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject): ParkingStatus {
      val jsonVehicle =
        if (json.has("vehicle"))
          json.optJSONObject("vehicle")?.let { Vehicle.factory.fromJson(it) }
        else
          null

      // isNull is true for a missing key and for a JSON null alike.
      val jsonCarpark =
        if (json.isNull("carpark")) null
        else json.getJSONObject("carpark")
          .let { Carpark.factory.fromJson(it) }

      val jsonPayment =
        if (json.has("payment"))
          json.optJSONObject("payment")?.let { Payment.fromJson(it) }
        else
          null


      val parkingFee = Dollar(Currency.HKD, json.optString("parking_fee"))

      // optString gives "null" for a JSON null and "" for a missing key, so both end as an empty
      // id and id is never null here.
      var idStr = json.optString("id")
      if (!TextUtils.isEmpty(idStr)) {
        if (idStr.contentEquals("null")) {
          idStr = ""
        }
      }

      // optInt gives 0 for a missing or non-numeric value.
      val online = json.optInt("online_validation")
      val offline = json.optInt("offline_validation")
      val paidAmount = json.getStringOrNull("paid_amount")

      val paidMethod = json.optString("paid_method")
      // Any value other than empty or "null" must be an exact constant name or valueOf throws.
      val paidMethodEnum: PaymentMethod? = if ((paidMethod.length > 0) && !paidMethod.contentEquals("null")) PaymentMethod.valueOf(paidMethod)
      else null

      val paidAtStr = json.getStringOrNull("paid_at")
      val paidAt: LocalDateTime? = paidAtStr?.let{ LocalDateTime(DateTimeHelper.parseIsoTimestamp(it)) }

      val transactionTimeStr = json.getStringOrNull("transaction_time")
      val transactTime: LocalDateTime? = transactionTimeStr?.let{ LocalDateTime(DateTimeHelper.parseIsoTimestamp(it)) }

      // A present but non-string "type" fails the cast; only an absent key falls back to HOURLY.
      val itemTypeEnum: ParkingType =
        if (json.has("type")) ParkingType.valueOf(json.get("type") as String)
        else ParkingType.HOURLY

      val entryStageEnum: EntryStage =
        if (json.has("entry_stage")) EntryStage.valueOf(json.get("entry_stage") as String)
        else ParkingStatus.EntryStage.AFTER_ENTRY

      val entryTimeStr = json.getStringOrNull("entry_time")

      // Entry and exit times use DateTimeParser, unlike paid_at and transaction_time above.
      val entryTime = entryTimeStr?.let { DateTimeParser.parse(it) }

      val exitBefore = json.getStringOrNull("exit_before")


      val exitTime =
        json.getStringOrNull("exit_time")
          ?.let { DateTimeParser.parse(it) }

      val carparkCardName = json.getStringOrNull("payment_card_name")

      val paid = json.get("paid") as? Boolean

      // text holds the raw id only when it is a JSON string; a number or null gives null.
      val text = json.get("id") as? String

      // optInt returns 0 when missing, so this is never null.
      val itemType: Int? = json.optInt("itemType")

      val allowInappPay = json.get("allow_inapp_pay") as? Boolean

      val cardPaidAmount = json.getStringOrNull("external_paid_amount")

      val cardPaidMethodStr = json.getStringOrNull("external_paid_method")
      val cardPaidMethod =
        cardPaidMethodStr?.let { PaymentMethod.valueOf(it) }

      // as? Date leaves the date null whenever decoding yields anything else.
      val paidAt2 = JsonDates.decode(json.optJSONObject("external_paid_at")) as? Date

      return ParkingStatus(
        id = idStr,
        type = itemTypeEnum,
        entryTime = entryTime,
        exitBefore = exitBefore,
        exitTime = exitTime,
        vehicle = jsonVehicle,
        carpark = jsonCarpark,
        payment = jsonPayment,
        paymentCardName = carparkCardName,
        paid = paid,
        text = text,
        itemType = itemType,
        parkingFee = parkingFee,
        onlineValidation = online,
        offlineValidation = offline,
        entryStage = entryStageEnum,
        paidAmount = paidAmount,
        paidMethod = paidMethodEnum,
        paidAt = paidAt,
        transactionTime = transactTime,
        allowInappPay = allowInappPay,
        externalPaymentAmount = cardPaidAmount,
        externalPaymentMethod = cardPaidMethod,
        externalPaymentDate = paidAt2)
    }
  }

  // End of the car park's grace period after the transaction time, or after the payment time if there is none
  val validUntil: LocalDateTime? =
    if (transactionTime != null)
      /**
       * Evaluated once in the constructor: a transaction at 10:00 with no gracefulPeriod gives
       * 10:15.
       */
      transactionTime!!.plusMinutes(carpark?.gracefulPeriod ?: 15)
    else    paidAt?.plusMinutes(carpark?.gracefulPeriod ?: 15)

  fun isHourlyAllowed(): Boolean {
      // Elvis binds tighter than &&, so this holds only for an existing carpark with payAndExit
      // true and type HOURLY.
      if (carpark?.payAndExit ?: false && type == ParkingType.HOURLY)
        return true
      return false
    }

  fun isExpired(): Boolean {
    // Same deadline rule as validUntil, but read from current field values at call time; with
    // neither time set this returns false.
    val t = transactionTime ?: paidAt
    if (t != null)
      // Strictly before now: paid at 10:00 with 15 minutes' grace is not expired at exactly 10:15.
      return ((t.plusMinutes(carpark?.gracefulPeriod ?: 15).compareTo(LocalDateTime.now())) < 0)
    else
      return false
  }  

  fun toParkingTicket(): PaymentHistory? {
    // Local copies of the mutable properties let the null checks below smart-cast them.
    val paidAt = paidAt
    val paidMethod = paidMethod
    val carparkId = carpark?.carparkId
    val vehicleId = vehicle?.id
    val registrationMark = vehicle?.registrationMark
    return if (paidAt != null &&
      paidMethod != null &&
      carparkId != null &&
      registrationMark != null &&
      vehicleId != null)
      // A missing carpark name, receipt or validation count falls back to an empty name, "-" or 0.
      PaymentHistory(
        carpark?.name ?: I18NString(emptyMap<AppLanguage, String>()),
        LocalDateTime(paidAt),
        app.model.PaymentMethod.PARSER.fromPaymentChannel(paidMethod),
        OrderStatus.Captured,
        payment?.receipt ?: "-",
        paymentCardName,
        PaymentHistory.PaymentType.CONTACTLESS_PARKING,
        "Contactless Parking",
        vehicle?.registrationMark ?: "",
        paidAmount,
        null,
        null,
        ContactlessPaymentData(
          carparkId,
          vehicleId,
          payment?.id,
          null,
          null,
          null,
          null,
          entryTime,
          exitTime,
          null,
          onlineValidation ?: 0,
          offlineValidation ?: 0,
          null,
          null,
          null), null, null)
    else
      null
  }

  /**
   * Uses snake_case labels for several fields and leaves out validUntil.
   */
  override fun toString(): String =
    "ParkingStatus(id=" + id + ", type=" + type + ", entry_time=" + entryTime + ", exit_before=" + exitBefore +
      ", exit_time=" + exitTime + ", vehicle=" + vehicle + ", carpark=" + carpark + ", payment=" + payment +
      ", paymentCardName=" + paymentCardName + ", paid=" + paid + ", text=" + text + ", itemType=" + itemType +
      ", parking_fee=" + parkingFee + ", online_validation=" + onlineValidation +
      ", offline_validation=" + offlineValidation + ", entryStage=" + entryStage + ", paid_amount=" + paidAmount +
      ", paid_method=" + paidMethod + ", paid_at=" + paidAt + ", transactionTime=" + transactionTime +
      ", allow_inapp_pay=" + allowInappPay + ", external_payment_amount=" + externalPaymentAmount +
      ", external_payment_method=" + externalPaymentMethod + ", external_payment_date=" + externalPaymentDate + ")"

}
