/*
 * An inbox message built from a server JSON object and turned into localized title and body text.
 * The companion parser reads the top-level fields, the body args and the optional extra object,
 * trying alternative spellings of several keys, and builds one immutable instance.
 * formatDescription then picks which fields fill the body template for each push type. When
 * filling in the car park name, it first looks the car park up in the auth store's carparks.
 * equals and hashCode compare only part of the fields, so messages that differ only in payment,
 * bay, booking-time, coupon or error fields compare equal.
 */
package app.announcement2

import app.core.DateUtils2
import app.model.Carpark
import app.model.I18NString as CarparkName
import app.request.AppStore
import app.request.AppStore2
import app.request.PromotionStore
import app.ui.layout.DateTimeHelper
import app.ui.layout.ResourceHelper
import app.ui.layout.getStringOrNull
import app.util.getLocalizedString
import com.pelmero.wilsonparking.R
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Most string fields come from optString, so an absent key is stored as "" rather than null; the
 * nullable fields are those the parser sets to null explicitly or reads through getStringOrNull.
 */
data class InboxMessage(
    val id: String,
    private val type: PushType,
    private val sender: String,
    private val createdAt: Long?,
    private val imageUrl: URL?,
    private val bodyKey: String,
    private val titleKey: String,
    private val amount: String,
    val isRead: Boolean,
    private val isSuccess: Boolean,
    private val effectiveDate: Date?,
    private val registrationMark: String,
    private val eventTime: String,
    private val eventDate: String,
    private val cardNumber: String,
    private val carparkName: CarparkName?,
    val carparkPhoneNumber: String,
    private val vehicleId: String,
    private val parkingRecordId: String,
    val parkingStatusId: String,
    val carparkDistrictId: Int,
    private val carparkId: String,
    private val paymentId: String,
    val bookingRef: String?,
    private val bayId: String,
    private val overtimeDuration: String,
    private val bookingStartTime: String,
    private val bookingEndTime: String,
    private val couponName: CarparkName?,
    private val errorCode: String?
) : AnnouncementFormatter {

    override fun getKind(): PushType = type

    override fun getTimestamp(): Long? = createdAt

    /**
     * The title is its key localized with no format arguments, so it cannot show message-specific
     * values.
     */
    override fun formatTitle(context: android.content.Context, store: PromotionStore): String {
        return String.getLocalizedString(context, titleKey)
    }

    /**
     * Both store states are cast to concrete types, so a store holding any other state type throws
     * ClassCastException here. The language used for names and dates comes from the settings
     * store, not from the context.
     */
    override fun formatDescription(context: android.content.Context, store: PromotionStore): String {
        val appState = store.settingsStore.state as AppStore.State
        val language = appState.getAppLanguage()
        val ownerState = store.authStore.state as AppStore2.State

        // The lookup uses the raw carparkId; when it misses, the name carried in the message is
        // used, and when both are absent carparkNameText is null.
        val carpark: Carpark? = ownerState.carparks[carparkId]

        // Prefer the name of the known carpark, else the one sent with the message
        val carparkNameText = carpark?.name?.translate(language)
            ?: carparkName?.translate(language)

        // The when has no else branch, so every push type needs its own branch before this
        // compiles. Argument order must match the placeholders in each localized template, and it
        // differs between types: for example, RESERVED passes bay then registration, while
        // WRONG_BAY passes registration then bay.
        return when (type) {
            PushType.LETS_CHARGE_RESERVED -> String.getLocalizedString(
                context,
                bodyKey,
                bayId, registrationMark
            )
            PushType.LETS_CHARGE_WRONG_BAY -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, bayId
            )
            PushType.LETS_CHARGE_CHARGING_REMINDER -> String.getLocalizedString(
                context,
                bodyKey,
                bookingEndTime, registrationMark
            )
            PushType.LETS_CHARGE_CHARGING_OVERTIME -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, bayId
            )
            PushType.LETS_CHARGE_PREBOOKED -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            // The car park name is passed twice because this template consumes it at two
            // placeholder positions.
            PushType.LETS_CHARGE_PARKED -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, carparkNameText, carparkNameText, bayId, bookingEndTime
            )
            PushType.LETS_CHARGE_WILL_CHARGE -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, bookingStartTime
            )
            PushType.LETS_CHARGE_CHARGING -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, bayId, bookingEndTime
            )
            PushType.LETS_CHARGE_LEAVING -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, bayId
            )
            PushType.LETS_CHARGE_EXITED -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            PushType.LETS_CHARGE_CANCELLED -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            PushType.MONTHLY_CONFIRMED -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, carparkNameText
            )
            PushType.MONTHLY_ACTIVATED -> String.getLocalizedString(
                context,
                bodyKey
            )
            PushType.MONTHLY_REMINDER -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            PushType.MONTHLY_EXPIRED -> String.getLocalizedString(
                context,
                bodyKey
            )
            PushType.MONTHLY_TERMINATED -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, carparkNameText
            )
            PushType.CHANGECAR_PERMANENT_CONFIRMED -> {
                // A missing effective date becomes an empty string, so the template still gets
                // three arguments.
                val dateString = effectiveDate?.let { DateUtils2.companion.formatDate(it, language) } ?: ""
                String.getLocalizedString(
                    context,
                    bodyKey,
                    carparkNameText, registrationMark, dateString
                )
            }
            PushType.ChangeCarTemporaryConfirmed -> String.getLocalizedString(
                context,
                bodyKey,
                carparkNameText, registrationMark
            )
            // This body is built from the message's own creation time; with no parsed timestamp
            // the whole description is "" rather than a template with a blank date.
            PushType.PAYMENT_RESULT -> {
                val ts = createdAt
                if (ts != null) {
                    val formattedDate = DateUtils2.companion.formatDateTime(Date(ts), language, " ", true)
                    String.getLocalizedString(
                        context,
                        bodyKey,
                        formattedDate, paymentId, amount
                    )
                } else {
                    ""
                }
            }
            PushType.SevenElevenPaymentNotice -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            PushType.HsbcPaymentNotice -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            // Entry and exit messages share one argument list; only their body keys differ.
            PushType.CONTACTLESS_ACTIVATED_ON_ENTER,
            PushType.CONTACTLESS_ACTIVATED_ON_EXIT -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, carparkNameText, eventTime, eventDate
            )
            // Pending messages show only the card number, with no registration mark.
            PushType.CONTACTLESS_PENDING_ON_ENTER,
            PushType.CONTACTLESS_PENDING_ON_EXIT -> String.getLocalizedString(
                context,
                bodyKey,
                cardNumber
            )
            PushType.CONTACTLESS_PENDING_VERIFY -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark, cardNumber
            )
            PushType.CONTACTLESS_ACTIVATED -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            PushType.CONTACTLESS_OVERTIME -> String.getLocalizedString(
                context,
                bodyKey
            )
            PushType.CONTACTLESS_OUTSTANDING_PAYMENT -> String.getLocalizedString(
                context,
                bodyKey,
                registrationMark
            )
            PushType.COUPON_REDEMPTION_SUCCESS -> {
                // A null coupon name gives a null argument.
                val couponNameText = couponName?.translate(language)
                String.getLocalizedString(
                    context,
                    bodyKey,
                    registrationMark, couponNameText
                )
            }
            PushType.COUPON_REDEMPTION_FAILED -> {
                // Map the server's error code to a message; unknown or missing codes get the generic one
                val errorMsg = errorCode?.let { code ->
                    val resId = when (code) {
                        "1" -> R.string.error_coupon_redemption_failed
                        "2" -> R.string.error_invalid_coupon_code
                        "3" -> R.string.error_car_park_unsupported
                        "4" -> R.string.error_car_park_closed
                        "5" -> R.string.error_public_holiday_sunday
                        "6" -> R.string.error_redeem_used
                        "7" -> R.string.error_redeem_expired
                        "8" -> R.string.error_parked_longer_than_coupon
                        else -> R.string.error_system_error
                    }
                    // The error text is resolved for the app's current language through
                    // ResourceHelper rather than through the passed context. As parsed, errorCode
                    // is never null because optString returns "" for a missing key, and "" falls
                    // to the else branch; for example, "6" gives error_redeem_used and "9" gives
                    // error_system_error.
                    ResourceHelper.getStringForCurrentLanguage(resId)
                } ?: ResourceHelper.getStringForCurrentLanguage(R.string.error_system_error)

                String.getLocalizedString(
                    context,
                    bodyKey,
                    registrationMark, couponName?.translate(language), errorMsg
                )
            }
            // Unrecognised messages are shown with their body key and no arguments.
            PushType.UNKNOWN -> String.getLocalizedString(
                context,
                bodyKey
            )
        }
    }

    /**
     * Only the fields down to bookingRef are compared; paymentId, bayId, overtimeDuration, the
     * booking times, couponName and errorCode are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InboxMessage

        if (id != other.id) return false
        if (kind != other.kind) return false
        if (sender != other.sender) return false
        if (timestamp != other.timestamp) return false
        if (imageUrl != other.imageUrl) return false
        if (bodyKey != other.bodyKey) return false
        if (titleKey != other.titleKey) return false
        if (amount != other.amount) return false
        if (isRead != other.isRead) return false
        if (isSuccess != other.isSuccess) return false
        if (effectiveDate != other.effectiveDate) return false
        if (registrationMark != other.registrationMark) return false
        if (eventTime != other.eventTime) return false
        if (eventDate != other.eventDate) return false
        if (cardNumber != other.cardNumber) return false
        if (carparkName != other.carparkName) return false
        if (carparkPhoneNumber != other.carparkPhoneNumber) return false
        if (vehicleId != other.vehicleId) return false
        if (parkingRecordId != other.parkingRecordId) return false
        if (parkingStatusId != other.parkingStatusId) return false
        if (carparkDistrictId != other.carparkDistrictId) return false
        if (carparkId != other.carparkId) return false
        if (bookingRef != other.bookingRef) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 accumulation over the same fields as equals, minus bookingRef.
     * Equal messages still hash equally because every hashed field is also compared.
     * carparkDistrictId is already an Int and is added directly.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + bodyKey.hashCode()
        result = 31 * result + titleKey.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + isRead.hashCode()
        result = 31 * result + isSuccess.hashCode()
        result = 31 * result + (effectiveDate?.hashCode() ?: 0)
        result = 31 * result + registrationMark.hashCode()
        result = 31 * result + eventTime.hashCode()
        result = 31 * result + eventDate.hashCode()
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + (carparkName?.hashCode() ?: 0)
        result = 31 * result + carparkPhoneNumber.hashCode()
        result = 31 * result + vehicleId.hashCode()
        result = 31 * result + parkingRecordId.hashCode()
        result = 31 * result + parkingStatusId.hashCode()
        result = 31 * result + carparkDistrictId
        result = 31 * result + carparkId.hashCode()
        return result
    }

    /**
     * Unlike equals, this lists every constructor field, including the private ones.
     */
    override fun toString(): String {
        return "InboxMessage(id=$id, type=$type, sender=$sender, createdAt=$createdAt, " +
                "imageUrl=$imageUrl, bodyKey=$bodyKey, titleKey=$titleKey, amount=$amount, " +
                "isRead=$isRead, isSuccess=$isSuccess, effectiveDate=$effectiveDate, " +
                "registrationMark=$registrationMark, eventTime=$eventTime, eventDate=$eventDate, " +
                "cardNumber=$cardNumber, carparkName=$carparkName, carparkPhoneNumber=$carparkPhoneNumber, " +
                "vehicleId=$vehicleId, parkingRecordId=$parkingRecordId, parkingStatusId=$parkingStatusId, " +
                "carparkDistrictId=$carparkDistrictId, carparkId=$carparkId, paymentId=$paymentId, " +
                "bookingRef=$bookingRef, bayId=$bayId, overtimeDuration=$overtimeDuration, " +
                "bookingStartTime=$bookingStartTime, bookingEndTime=$bookingEndTime, " +
                "couponName=$couponName, errorCode=$errorCode)"
    }

    /** The car park a Lets Charge message is about (what the Lets Charge tab selects), or null. */
    val letsChargeTarget: String? get() = carparkId.ifEmpty { null }

    /** What any other message points at: its parking status, else its car park, or null. */
    val target: String? get() = parkingStatusId.ifEmpty { null } ?: carparkId.ifEmpty { null }

    /** The id of the system notification that showed this message: the message id. */
    val notificationId: String get() = id

    /** The notification id as a number; throws NumberFormatException when it is not one. */
    fun parseNotificationId(): Int = notificationId.toInt()

    /**
     * Callbacks for actions on a message; the nullable target parameters of openLetsCharge and
     * openTarget have the same shape as letsChargeTarget and target.
     */
    interface MessageActionListener {
        fun onDismiss()
        fun openLetsCharge(target: String?)
        fun onLinkClicked(url: String)
        fun openTarget(target: String?)
    }

    companion object InboxMessageParser {
        /**
         * MalformedURLException comes from a non-empty icon value that is not a valid URL.
         * JSONException comes from any required key that is missing: body, body.args, body.key,
         * id, sender, created_at, title.key or markread.
         */
        @Throws(MalformedURLException::class, JSONException::class)
        fun parse(json: JSONObject): InboxMessage {
            val bodyArgs = json.getJSONObject("body").getJSONObject("args")
            val typeStr = json.optString("type")
            // UNKNOWN is passed as the fallback used when the type string is absent or not
            // recognised.
            val pushType = (PushType.Companion as PushType.Companion).fromValue(typeStr, PushType.UNKNOWN)

            // A message without an extra object gets an empty one, so the booking_ref lookup below
            // needs no null check.
            val extra = json.optJSONObject("extra") ?: JSONObject()
            val imageUrlStr = json.optString("icon")
            val effectiveDateStr = bodyArgs.optString("effective_date")
            val paymentId = bodyArgs.optString("payment_id")

            // A failure notice without a payment id is shown as a timeout notice
            var bodyKey = json.getJSONObject("body").getString("key")
            // optString turns an explicit JSON null into the string "null", so only a payment_id
            // that is present and null triggers this rewrite; a missing payment_id reads as "" and
            // keeps the failed key.
            if (bodyKey == "notification.payment_notice.failed.body" && paymentId == "null") {
                bodyKey = "notification.payment_notice.timeout.body"
            } else if (bodyKey == "notification.payment_notice.authorize_failed.body" && paymentId == "null") {
                bodyKey = "notification.payment_notice.authorize_timeout.body"
            }

            val messageId = json.getString("id")
            val sender = json.getString("sender")
            // created_at is required; how its text becomes the nullable createdAt is left to
            // parseIsoTimestamp.
            val createdAt = DateTimeHelper.parseIsoTimestamp(json.getString("created_at"))
            // An empty or missing icon means no image, not an error.
            val imageUrl = if (imageUrlStr.isEmpty()) null else URL(imageUrlStr)
            val titleKey = json.getJSONObject("title").getString("key")
            // markread is required and must be a boolean.
            val isRead = json.getBoolean("markread")
            val amount = bodyArgs.optString("amount")
            // A missing is_success reads as false.
            val isSuccess = bodyArgs.optBoolean("is_success")
            // An absent effective_date stays null, which formatDescription turns into an empty
            // date string.
            val effectiveDate = if (effectiveDateStr.isEmpty()) null else DateUtils2.companion.parseDate(effectiveDateStr)

            // Three spellings are tried in order, registration, then registrationMark, then
            // registration_mark, and "" is stored when none is present, so registrationMark is
            // never null.
            var registrationMark = bodyArgs.getStringOrNull("registration")
            if (registrationMark == null) {
                registrationMark = bodyArgs.getStringOrNull("registrationMark")
                if (registrationMark == null) {
                    registrationMark = bodyArgs.getStringOrNull("registration_mark") ?: ""
                }
            }

            // The car park name is taken from a carparkName object, else a carpark_name object,
            // else a plain carpark_name string wrapped as a single value; if none is present it
            // stays null.
            var carparkNameObj = bodyArgs.optJSONObject("carparkName")?.let { CarparkName.fromJson(it) }
            if (carparkNameObj == null) {
                val carparkNameJson = bodyArgs.optJSONObject("carpark_name")
                if (carparkNameJson != null) {
                    carparkNameObj = CarparkName.fromJson(carparkNameJson)
                } else {
                    val carparkNameStr = bodyArgs.getStringOrNull("carpark_name")
                    if (carparkNameStr != null) {
                        carparkNameObj = CarparkName.fromSingleValue(carparkNameStr)
                    }
                }
            }

            val carparkPhoneNumber = bodyArgs.optString("carpark_phone_number")
            val eventTime = bodyArgs.optString("event_time")
            val eventDate = bodyArgs.optString("event_date")
            val cardNumber = bodyArgs.optString("cardno")
            val vehicleId = bodyArgs.optString("vehicle_id")
            val parkingRecordId = bodyArgs.optString("parking_record_id")
            val parkingStatusId = bodyArgs.optString("parking_status_id")
            // A missing district id reads as 0.
            val carparkDistrictId = bodyArgs.optInt("carpark_district_id")
            val carparkId = bodyArgs.optString("carpark_id")
            // The booking reference is the only field read from extra rather than from body args.
            val bookingRef = extra.getStringOrNull("booking_ref")

            // Bay ids may arrive as assignedBay or assigned_bay; the camelCase key wins when both
            // exist, and "" is used when neither does.
            var bayId = bodyArgs.getStringOrNull("assignedBay")
            if (bayId == null) {
                bayId = bodyArgs.getStringOrNull("assigned_bay") ?: ""
            }

            val overtimeDuration = bodyArgs.optString("overtime_duration")
            // Booking times use camelCase keys and are kept as raw strings, not parsed into dates.
            val bookingStartTime = bodyArgs.optString("startTime")
            val bookingEndTime = bodyArgs.optString("endTime")
            // Unlike the car park name, the coupon name is only read from a couponName object,
            // with no string or snake_case fallback.
            val couponNameObj = bodyArgs.optJSONObject("couponName")?.let { CarparkName.fromJson(it) }
            // A missing errorCode is stored as "", which formatDescription maps to the generic
            // system error.
            val errorCode = bodyArgs.optString("errorCode")

            return InboxMessage(
                id = messageId,
                type = pushType,
                sender = sender,
                createdAt = createdAt,
                imageUrl = imageUrl,
                bodyKey = bodyKey,
                titleKey = titleKey,
                amount = amount,
                isRead = isRead,
                isSuccess = isSuccess,
                effectiveDate = effectiveDate,
                registrationMark = registrationMark,
                eventTime = eventTime,
                eventDate = eventDate,
                cardNumber = cardNumber,
                carparkName = carparkNameObj,
                carparkPhoneNumber = carparkPhoneNumber,
                vehicleId = vehicleId,
                parkingRecordId = parkingRecordId,
                parkingStatusId = parkingStatusId,
                carparkDistrictId = carparkDistrictId,
                carparkId = carparkId,
                paymentId = paymentId,
                bookingRef = bookingRef,
                bayId = bayId,
                overtimeDuration = overtimeDuration,
                bookingStartTime = bookingStartTime,
                bookingEndTime = bookingEndTime,
                couponName = couponNameObj,
                errorCode = errorCode
            )
        }
    }
}
