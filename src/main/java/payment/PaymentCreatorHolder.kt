package payment

/**
 * The payment the user is about to make and what it is for (type), with what it pays for
 * (subject: the booking being changed, for a licence plate change). The settings store holds the
 * current one (AppStore.State.paymentCreatorHolder, set by SetPaymentCreator); the payment screen
 * reads its type.
 */
data class PaymentCreatorHolder(val type: PaymentCreatorType, val subject: Any?)
