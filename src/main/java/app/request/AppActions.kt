package app.request

import app.model.CreateOnlineOrderResp
import app.model.PaymentChoice
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.LocalizedError
import io.ralridex.ralridex.RalridexContainer
import org.json.JSONObject

/**
 * The payment methods screen's order flow: the choice of wallet or method, the order it creates
 * (online or offline, from the booking or from a parking ticket's cart), paying it, its status and
 * leaving it. The requests run through OrderActions or one cloud function each, whose answer the
 * Record* callbacks beside this file put into AppStore2 (offline order, online order); callbacks
 * get the error, or null on success.
 */
object AppActions {
    @JvmField
    val instance: AppActions = this

    /** An error of the request callbacks as the screens show it. */
    private fun localized(error: Any?): LocalizedError? = when (error) {
        null -> null
        is LocalizedError -> error
        else -> DeserializeFail()
    }

    private fun call(ralridex: RalridexContainer, name: String, argument: JSONObject, callback: io.ralridex.ralridex.LambdaCallback) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$name ==> $argument")
        ralridex.callLambda(name, arrayOf(argument), callback)
    }

    /** The order's argument: the booking being put together, with the chosen wallet or method. */
    private fun orderArgument(store: PromotionStore): JSONObject {
        val settings = store.settingsStore.state as AppStore.State
        val choice = settings.paymentChoice
        return OrderActions.orderArgument(store.authStore.state as AppStore2.State)
            .put("payment_method", choice?.paymentMethod?.code)
            .put("wallet_id", choice?.wallet?.walletId)
    }

    /** The cart of the parking ticket being paid, with the chosen wallet or method. */
    private fun cartArgument(store: PromotionStore): JSONObject {
        val state = store.authStore.state as AppStore2.State
        val cart = state.cartState.data as? app.model.CreateOrderCartResp
        return orderArgument(store).put("cart_id", cart?.cartId)
    }

    /** No order, no choice and no answer of an earlier payment: a new payment starts clean. */
    fun resetPaymentState(store: PromotionStore) {
        store.dispatch(AppStore2.Action.ClearPendingOrder())
        store.dispatch(AppStore2.Action.ClearPaymentOrder())
        store.dispatch(AppStore2.Action.ResetPaymentResult())
        store.dispatch(AppStore.Action.SelectPaymentMethod(null))
        store.dispatch(AppStore.Action.SetProceedingPaymentId(null))
    }

    /** After the flow: as resetPaymentState, and the payment is no longer for anything. */
    fun resetOrderState(store: PromotionStore) {
        resetPaymentState(store)
        store.dispatch(AppStore.Action.SetPaymentCreator(null))
    }

    /** Leaving the screen drops the wallet or method picked on it. */
    fun clearOrderSelection(store: PromotionStore) {
        store.dispatch(AppStore.Action.SelectPaymentMethod(null))
    }

    fun selectPaymentChoice(store: PromotionStore, ralridex: RalridexContainer, choice: PaymentChoice?) {
        store.dispatch(AppStore.Action.SelectPaymentMethod(choice))
    }

    /** The order being launched (so a second answer for it doesn't launch it again). */
    fun setPaymentId(store: PromotionStore, paymentId: String?) {
        store.dispatch(AppStore.Action.SetProceedingPaymentId(paymentId))
    }

    /** The screen's data: the user's saved wallets. */
    fun syncOrder(store: PromotionStore, ralridex: RalridexContainer) {
        OrderActions.listWallets(store, ralridex)
    }

    /** An order paid by bank or shop (offline): the order to pay, into the store as OfflineOrderAction. */
    fun createOrder(store: PromotionStore, ralridex: RalridexContainer, callback: ((LocalizedError?) -> Unit)?) {
        val name = "order:create-offline"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, orderArgument(store),
            RecordFetchCallback(name, true, userId, ralridex, store, store) { callback?.invoke(localized(it)) })
    }

    /** An order paid online: how to pay it (web page, browser, app), into the store as the online order. */
    fun createRenewOrder(store: PromotionStore, ralridex: RalridexContainer, callback: ((LocalizedError?) -> Unit)?) {
        val name = "order:create-online"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, orderArgument(store),
            RecordListFetchCallback(name, true, userId, ralridex, store, store) { callback?.invoke(localized(it)) })
    }

    /** A parking ticket's cart paid by bank or shop: as createOrder, for the cart. */
    fun checkoutCart(store: PromotionStore, ralridex: RalridexContainer, callback: ((LocalizedError?) -> Unit)?) {
        val name = "order:checkout-cart-offline"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, cartArgument(store),
            RecordFetchCallback(name, true, userId, ralridex, store, store) { callback?.invoke(localized(it)) })
    }

    /** A parking ticket's cart paid online: as createRenewOrder, for the cart. */
    fun renewCheckoutCart(store: PromotionStore, ralridex: RalridexContainer, callback: ((LocalizedError?) -> Unit)?) {
        val name = "order:checkout-cart-online"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, cartArgument(store),
            RecordListFetchCallback(name, true, userId, ralridex, store, store) { callback?.invoke(localized(it)) })
    }

    /**
     * Pays the online order in the app (ProceedMethod.PAY) with its token; the payment's status goes
     * into the store. When the gateway sends its page to pay on, the screen opens it from that status
     * and the callback (the confirmed payment) is not called.
     */
    fun reloadOrder(store: PromotionStore, ralridex: RalridexContainer, callback: ((LocalizedError?) -> Unit)?) {
        val order = (store.authStore.state as AppStore2.State).onlineOrderStatusState.data as? CreateOnlineOrderResp
            ?: (store.authStore.state as AppStore2.State).onlineOrderState.data as? CreateOnlineOrderResp
        OrderActions.payOrder(store, ralridex, order?.token) {
            val status = (store.authStore.state as AppStore2.State).paymentStatusState.data as? app.model.OrderPaymentStatus
            if (it != null || status?.extraData?.html == null) callback?.invoke(localized(it))
        }
    }

    /** Hands the order to the gateway without paying here (its app could not be opened). */
    fun submitOrder(store: PromotionStore, ralridex: RalridexContainer) {
        OrderActions.payOrder(store, ralridex, null, null)
    }

    fun fetchOrderStatus(store: PromotionStore, ralridex: RalridexContainer, callback: ((LocalizedError?) -> Unit)?) {
        OrderActions.fetchOrderStatus(store, ralridex) { callback?.invoke(localized(it)) }
    }

    /** Back from the payment app with the order: its status tells whether it was paid. */
    fun confirmOrderPaid(store: PromotionStore, ralridex: RalridexContainer, paymentId: String) {
        OrderActions.fetchOrderStatus(store, ralridex)
    }

    /** The payment app or page is closed: the order's status says how it went. */
    fun dismissPayment(store: PromotionStore, ralridex: RalridexContainer) {
        OrderActions.fetchOrderStatus(store, ralridex)
    }

    /** Cancels one order; once cancelled, no order is pending any more. */
    fun cancelOrder(store: PromotionStore, ralridex: RalridexContainer, paymentId: String, callback: ((LocalizedError?) -> Unit)?) {
        OrderActions.cancelOrder(store, ralridex, paymentId) { error ->
            if (error == null) resetPaymentState(store)
            callback?.invoke(localized(error))
        }
    }

    /** The payment failed to start: the pending order is cancelled and dropped. */
    fun closePayment(store: PromotionStore, ralridex: RalridexContainer) {
        OrderActions.cancelPendingOrder(store, ralridex) { resetPaymentState(store) }
    }

    /** The transfer is slow: the screen lets the order go, which may still be paid (not cancelled). */
    fun exitPayment(store: PromotionStore, ralridex: RalridexContainer) {
        store.dispatch(AppStore2.Action.ClearPaymentOrder())
        store.dispatch(AppStore.Action.SetProceedingPaymentId(null))
    }

    /** The gateway refused the payment: the order is cancelled and dropped. */
    fun reportPaymentFailure(store: PromotionStore, ralridex: RalridexContainer) {
        closePayment(store, ralridex)
    }
}
