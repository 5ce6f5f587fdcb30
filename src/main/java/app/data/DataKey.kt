package app.data

/**
 * Keys of a push notification's data payload (FirebaseMessagingService, PushNotification). The
 * tap and button intents copy some of them into their extras under the same key.
 */
enum class DataKey(val dataKey: String) {
    TYPE("type"),
    DESTINATION("destination"),
    URL("url"),
    CAR_PARK_ID("carpark_id"),
    CAR_PARK_DISTRICT_ID("carpark_district_id"),
    VEHICLE_ID("vehicle_id"),
    BOOKING_REF("booking_ref"),
    POST_ID("post_id"),
    PROMOTION_ID("promotion_id"),

    /** The coupon intents' extra is read under this name (as the coupon deep link sets it). */
    USER_COUPON_ID("userCouponID"),
}
