package app.request

import android.graphics.Bitmap
import app.booking.PaymentReceipt
import app.model.CarPark
import app.model.Carpark
import app.model.Wallet
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.ServerError
import io.ralridex.ralridex.RalridexContainer
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.functional.bind
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The order and payment requests: wallets, the order's cart, paying, its status, cancelling, and
 * the receipt check. Each runs one cloud function; the session callbacks beside this file put the
 * outcome into the store (their own Finish action) and then call back with the error, or null on
 * success. A refused session of the user still signed in expires the session.
 */
object OrderActions {
    @JvmField
    val instance: OrderActions = this

    private const val TAG = "PaymentAction"

    /** The order being paid: the current payment, else the one proceeding. */
    private fun pendingPaymentId(store: PromotionStore): String? =
        (store.authStore.state as AppStore2.State).currentPaymentId
            ?: (store.settingsStore.state as AppStore.State).proceedingPaymentId

    private fun paymentArgument(paymentId: String?): JSONObject = JSONObject().put("payment_id", paymentId)

    private fun call(ralridex: RalridexContainer, name: String, argument: JSONObject, callback: io.ralridex.ralridex.LambdaCallback) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$name ==> $argument")
        ralridex.callLambda(name, arrayOf(argument), callback)
    }

    /** The user's saved wallets, into the store as GetInfoFinishAction. */
    @JvmOverloads
    fun listWallets(store: PromotionStore, ralridex: RalridexContainer, callback: ((Exception?) -> Unit)? = null) {
        val name = "wallet:list"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, JSONObject(), AuthSessionInfoCallback(name, true, userId, ralridex, store, store, callback))
    }

    /** Removes a saved wallet; on success the list is fetched again and the callback gets that outcome. */
    fun removeWallet(store: PromotionStore, ralridex: RalridexContainer, wallet: Wallet, callback: ((Exception?) -> Unit)?) {
        val name = "wallet:remove"
        val userId = ralridex.getCurrentUser()?.getId()
        val argument = JSONObject().put("wallet_id", wallet.walletId)
        call(ralridex, name, argument,
            OrderRequester.PaymentRequestCallback(name, true, userId, ralridex, store, store, wallet, ralridex, callback))
    }

    /** Holds the booking being put together as a cart before it is paid (the normal flow). */
    fun createCart(store: PromotionStore, ralridex: RalridexContainer, callback: ((Exception?) -> Unit)?) {
        orderRequest(store, ralridex, "order:create-cart", callback)
    }

    /** Creates the order ahead of payment for the flows other than the normal one. */
    fun precreateOrder(store: PromotionStore, ralridex: RalridexContainer, callback: ((Exception?) -> Unit)?) {
        orderRequest(store, ralridex, "order:precreate", callback)
    }

    /** The booking's parts go out by id; the outcome is the order error in the store. */
    private fun orderRequest(store: PromotionStore, ralridex: RalridexContainer, name: String, callback: ((Exception?) -> Unit)?) {
        val argument = orderArgument(store.authStore.state as AppStore2.State)
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, argument,
            OrderRequester.AuthRequestCallback(name, true, userId, ralridex, store, store, callback))
    }

    /**
     * The booking being put together as the order requests (cart, pre-create, quotation) send it:
     * the car park, the chosen service by id, the start date, the phone, the registration mark
     * (the one registered for a parking ticket, else the booking's car's), and contactless parking
     * as the booking screen's row chose it (activated or not, and for which car parks).
     */
    fun orderArgument(state: AppStore2.State): JSONObject {
        val booking = state.booking
        val service = booking.service as? CarPark
        val carparkId = (booking.carpark as? Carpark)?.carparkId ?: (booking.carpark as? CarPark)?.carParkId ?: service?.carParkId
        val start = booking.startDate
        return JSONObject()
            .put("carpark_id", carparkId)
            .put("service_ids", JSONArray().apply { service?.id?.let { put(it) } })
            .put("start_date", if (start is Date) SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start) else start?.toString())
            .put("phone", booking.userPhone)
            .put("registration_mark", booking.registrationMark ?: (booking.vehicle as? app.model.VehicleProfile)?.registrationMark)
            .put("discount_code", booking.discountCode)
            .put("activate_contactless", state.bookingState.isActivateContactless)
            .put("enable_contactless_car_park", (booking.registrationChoice as? CarParkChoice)?.name)
    }

    /** Pays the pending order with the gateway's token; the payment's status goes into the store. */
    fun payOrder(store: PromotionStore, ralridex: RalridexContainer, token: String?, callback: ((Exception?) -> Unit)?) {
        val name = "order:pay"
        val userId = ralridex.getCurrentUser()?.getId()
        val argument = paymentArgument(pendingPaymentId(store)).put("token", token)
        call(ralridex, name, argument, PayloadCallback(name, true, userId, ralridex, store, store, callback))
    }

    /** The pending order's status, into the store as GetUserFinishAction. */
    @JvmOverloads
    fun fetchOrderStatus(store: PromotionStore, ralridex: RalridexContainer, callback: ((Exception?) -> Unit)? = null) {
        val name = "order:status"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, paymentArgument(pendingPaymentId(store)),
            AuthSessionUserCallback(name, true, userId, ralridex, store, store, callback))
    }

    /** Confirms the pending order once its receipt is verified; the deposit goes into the store. */
    @JvmOverloads
    fun confirmPayment(store: PromotionStore, ralridex: RalridexContainer, callback: ((Exception?) -> Unit)? = null) {
        val name = "order:confirm"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, paymentArgument(pendingPaymentId(store)),
            AuthSessionCallback(name, true, userId, ralridex, store, store, callback))
    }

    /** Cancels one order; the callback gets only the error, or null. */
    @JvmOverloads
    fun cancelOrder(store: PromotionStore, ralridex: RalridexContainer, paymentId: String?, callback: ((Exception?) -> Unit)? = null) {
        val name = "order:cancel"
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, paymentArgument(paymentId), VoidRequestCallback2(name, true, userId, ralridex, store, callback))
    }

    /** Cancels the pending order; with none pending the callback gets null at once. */
    fun cancelPendingOrder(store: PromotionStore, ralridex: RalridexContainer, callback: ((Exception?) -> Unit)?) {
        val paymentId = pendingPaymentId(store)
        if (paymentId == null) {
            callback?.invoke(null)
            return
        }
        cancelOrder(store, ralridex, paymentId, callback)
    }

    /** The user's outstanding payments (OrderWorkflow's request). */
    @JvmOverloads
    fun load(store: PromotionStore, ralridex: RalridexContainer, callback: ((ServerError?) -> Unit)? = null) {
        OrderWorkflow.fetchOutstandingPayments(store, ralridex, callback)
    }

    /** Reads a receipt: OCR runs on the uploaded asset whose id rides in the argument. */
    fun runOcr(store: PromotionStore, ralridex: RalridexContainer, argument: JSONObject): Promise<PaymentReceipt, Exception> {
        val name = "ocr:run"
        val deferred = deferred<PaymentReceipt, Exception>()
        val userId = ralridex.getCurrentUser()?.getId()
        call(ralridex, name, argument, OcrCallback(name, true, userId, ralridex, store, deferred, argument))
        return deferred.promise
    }

    /**
     * Uploads the cropped receipt and reads it; the receipt (or the error) goes into the store.
     * The callback gets null on success, else not-found, whatever the error was.
     */
    @JvmOverloads
    fun verifyReceipt(store: PromotionStore, ralridex: RalridexContainer, bitmap: Bitmap, callback: ((Exception?) -> Unit)? = null) {
        val argument = JSONObject().put("payment_id", pendingPaymentId(store))
        val promise = DeviceTokenHelper.uploadImage(ralridex, bitmap, "receipt.jpg").bind { assetId ->
            argument.put("asset_id", assetId)
            runOcr(store, ralridex, argument)
        }
        promise.successUi {
            store.dispatch(AppStore2.Action.ReceiptVerified(null, it))
            callback?.invoke(null)
        }
        promise.failUi {
            AppLog.logDebug(TAG, "ocr:run - $it")
            store.dispatch(AppStore2.Action.ReceiptVerified(it as? LocalizedError ?: RalridexError.errorFactory.notFound(), null))
            callback?.invoke(RalridexError.errorFactory.notFound())
        }
    }
}
