package payment

import app.model.PaymentChoice
import app.model.PaymentMethod
import app.request.AppStore
import app.request.CustomerServiceActions
import app.request.PromotionStore
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.MissingCompulsoryParameters
import io.ralridex.ralridex.RalridexContainer

/**
 * The payment the user is about to make and what it is for (type), with what it pays for
 * (subject: the booking being changed, for a licence plate change). The settings store holds the
 * current one (AppStore.State.paymentCreatorHolder, set by SetPaymentCreator); the payment screen
 * reads its type.
 */
data class PaymentCreatorHolder(val type: PaymentCreatorType, val subject: Any?) {

    /**
     * Makes the payment with the user's choice when it is not an order (the payment methods screen
     * makes orders itself): a licence plate change sends the pending change (the settings store's
     * changeLicensePlateRequest) paid with the chosen method or wallet. The callback gets the
     * error, or null.
     */
    fun createPayment(store: PromotionStore, ralridex: RalridexContainer, choice: PaymentChoice, callback: ((LocalizedError?) -> Unit)?) {
        when (type) {
            PaymentCreatorType.Order -> callback?.invoke(null)
            PaymentCreatorType.ChangeLicensePlate -> {
                val request = (store.settingsStore.state as AppStore.State).changeLicensePlateRequest
                if (request == null) {
                    callback?.invoke(MissingCompulsoryParameters())
                    return
                }
                val method = choice.paymentMethod?.let { PaymentMethod.PARSER.fromCode(it.code) } ?: request.paymentMethod
                val paid = request.copy(request.changeType, method, choice.wallet ?: request.wallet, request.booking, request.vehicle, request.startDate)
                CustomerServiceActions.changeLicensePlate(store, ralridex, paid) { callback?.invoke(it) }
            }
        }
    }
}
