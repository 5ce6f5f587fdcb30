package payment

/** What a payment is created for: an order (the booking flow), or a paid licence plate change. */
enum class PaymentCreatorType {
    Order,
    ChangeLicensePlate,
}
