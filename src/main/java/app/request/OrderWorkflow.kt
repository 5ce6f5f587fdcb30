/*
 * Runs three backend calls through the ralridex container (outstanding payments, order quotation
 * and payment status) and turns each reply into store actions plus an optional callback. Each call
 * follows the same path: it records the current user id, calls the named lambda, and maps a
 * transport error or an error-shaped reply to a ServerError. An auth failure seen while that same
 * user is still logged in dispatches ClearSearch. fetchOutstandingPayments routes its result
 * through a Kovenant deferred, so one handler can cancel stale electronic payments while UI-thread
 * handlers publish the list; the other two methods dispatch straight from the callback.
 * fetchPaymentStatus also changes the selected payment method in the settings store before it
 * publishes the status.
 */
package app.request

import app.api.ApiCallback
import app.model.CreateOfflineOrderResp
import app.model.FullPaymentHistory
import app.model.OrderQuotation
import app.model.Payment
import app.model.PaymentChannel
import app.model.PaymentChoice
import app.model.PaymentMethod
import app.request.AppStore2.Action.OrderLoadAction
import app.request.AppStore2.Action.OrderRefreshAction
import app.request.AppStore2.Action.OutstandingPaymentsAction
import app.request.AppStore2.Action.PaymentStatusAction
import app.request.AppStore2.Action.QuotationResultAction
import app.request.AppStore.Action.ClearSearch
import app.request.AppStore.Action.SelectPaymentMethod
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.RalridexContainer
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import org.json.JSONException
import org.json.JSONObject

object OrderWorkflow {
    /**
     * Exposes the singleton as a static field so Java callers can reach it without going through
     * INSTANCE.
     */
    @JvmField
    val instance: OrderWorkflow = this

    /**
     * Log tag for the result lines, while the request and reply traces use DeviceTokenHelper.TAG.
     */
    private val TAG = OrderWorkflow::class.java.simpleName

    /**
     * Loads outstanding payments, cancels unfinished electronic ones, and publishes the rest
     * through OutstandingPaymentsAction. JvmOverloads gives Java callers an overload without the
     * callback.
     */
    @JvmOverloads
    fun fetchOutstandingPayments(store: PromotionStore, ralridex: RalridexContainer, callback: ((ServerError?) -> Unit)? = null) {
        // Settled exactly once, either with the parsed list or with a ServerError. All three
        // promise handlers below hang off it, so every outcome reaches them.
        val deferred = deferred<ArrayList<FullPaymentHistory>, ServerError>()
        // Dispatched before the request is sent, so the store sees the load start before any
        // result action arrives.
        store.dispatch(OrderLoadAction())
        AppLog.logDebug(DeviceTokenHelper.TAG, "order:outstanding ==> null")
        // Captured before the call so each reply can check that the same user is still logged in.
        // If someone else logged in meanwhile, their search is not cleared.
        val userId: String? = ralridex.getCurrentUser()?.getId()
        run {
            val sessionCheck = true
            ralridex.callLambda("order:outstanding", arrayOf(JSONObject()), object: ApiCallback() {
                override fun onError(error: io.ralridex.ralridex.Error) {
                    AppLog.logDebug(
                        DeviceTokenHelper.TAG, "order:outstanding" + " <== " + error)
                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    // Only codes listed in AUTH_ERROR_CODES can turn into SessionExpired. Any
                    // other code falls through to the generic rejection.
                    if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && sessionCheck == true) {
                        // Only expire the session if the same user is still logged in
                        if (userId != null) {
                            val authenticatedUser = ralridex.getCurrentUser()?.getId()
                            if (userId == authenticatedUser) {
                                store?.dispatch(
                                    ClearSearch()
                                )
                                deferred.reject(SessionExpired().also {
                                    AppLog.logDebug(TAG, "order:outstanding - null")
                                })
                                // Leaves onError here so the generic rejection below does not run
                                // for the same failure.
                                return
                            }
                        }
                    }
                    // Connection failures are recognised only by this text in the detail message
                    // and are reported as UnknownHost; every other error keeps its RalridexError.
                    if (("UnknownHostException" !in error.detailMessage)) {
                        deferred.reject(err.also {
                            AppLog.logDebug(TAG, "order:outstanding - null")
                        })
                    } else {
                        deferred.reject(UnknownHost().also {
                            AppLog.logDebug(TAG, "order:outstanding - null")
                        })
                    }
                }

                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(
                        DeviceTokenHelper.TAG, "order:outstanding" + " <== " + result)
                    // A non-null result means the reply carries a server error; the code treats
                    // null as a normal reply from here on.
                    val res = ServerError.factory.fromResponse(result)
                    // Unauthorized in a successful reply marks the session expired for the same
                    // user, but the rejection below still carries the Unauthorized error itself,
                    // not SessionExpired.
                    if (res is Unauthorized && sessionCheck == true) {
                        if (userId != null) {
                            val authenticatedUser = ralridex.getCurrentUser()?.getId()
                            if (userId == authenticatedUser) {
                                if (store != null) {
                                    store.dispatch(ClearSearch())
                                }
                            }
                        }
                    }
                    AppLog.logDebug(TAG, "order:outstanding - $result")
                    // The return skips parsing, so an error reply never resolves the deferred.
                    res?.let { deferred.reject(it); return }
                    try {
                        // Expects a "payments" array. A missing key or a malformed entry throws
                        // and becomes DeserializeFail, while an empty array resolves with an empty
                        // list.
                        val arr = result.getJSONArray("payments")
                        deferred.resolve((0 until arr.length()).mapTo(ArrayList()) { i -> (FullPaymentHistory.Companion as FullPaymentHistory.Companion).fromJson(arr.getJSONObject(i)) })
                    } catch (err: Exception) {
                        AppLog.logDebug(TAG, err.toString())
                        deferred.reject(DeserializeFail())
                    }
                }
            })
        }
        // Unlike the successUi handler below, this handler is not moved to the UI thread. It picks
        // entries with a null cpStatus and an electronic method whose id differs from the current
        // payment id in the auth state.
        deferred.promise.success { outstandingPayments ->
            // Cancel unfinished electronic payments other than the current one
            val outstanding = ArrayList<FullPaymentHistory>()
            outstandingPayments.forEach {
                if(it.cpStatus == null && it.payment.method.isElectronicPayment()){
                    // Example: the current payment id is "A", and outstanding entries "A" and "B"
                    // are both electronic with a null cpStatus. Only "B" is collected and
                    // cancelled.
                    if(it.payment.id != (store.authStore.state as AppStore2.State).currentPaymentId) {
                        outstanding.add(it)
                    }
                }
            }
            // Matches are gathered first and cancelled afterwards. cancelOrder gets the same store
            // and container, one call per payment.
            for(outstandingHistory in outstanding){
                OrderActions.cancelOrder(store, ralridex, outstandingHistory.payment.id)
            }
        }
        deferred.promise.successUi { outstandingPayments ->
            val resultList = ArrayList<FullPaymentHistory>()

            outstandingPayments.forEach {
                // The published list keeps entries whose method is HSBC or 7-Eleven, or whose
                // cpStatus is set. An electronic entry with a null cpStatus appears only if
                // isHsbcOrSevenEleven also holds for its method.
                if(it.payment.method.isHsbcOrSevenEleven() || it.cpStatus != null){

                    resultList.add(it)
                }
            }
            // Passes a fresh copy of the filtered list. A null error marks success.
            store.dispatch(OutstandingPaymentsAction(null, ArrayList(resultList)))
            // On success the callback gets null; on failure it gets the same error that was
            // dispatched.
            callback?.invoke(null)
        }
        // Rejections from onError and from onSuccess both end here, so the store always receives
        // an OutstandingPaymentsAction.
        deferred.promise.failUi {
            store.dispatch(OutstandingPaymentsAction(it, null))
            callback?.invoke(it)
        }
    }

    /**
     * Requests a quotation built from the auth state and reports it through QuotationResultAction
     * and the callback. No deferred is used, so these dispatches run on whichever thread
     * ApiCallback invokes.
     */
    @JvmOverloads
    fun fetchQuotation(store: PromotionStore, ralridex: RalridexContainer, callback: ((ServerError?) -> Unit)? = null) {
        // orderArgument may return null. The call below then sends an empty JSON object instead.
        val json = OrderActions.orderArgument(store.authStore.state as AppStore2.State)
        AppLog.logDebug(DeviceTokenHelper.TAG, "order:quotation ==> $json")
        val userId = ralridex.getCurrentUser()?.getId()
        run {
            val sessionCheck = true
            ralridex.callLambda("order:quotation", arrayOf(json ?: JSONObject()), object: ApiCallback() {
                override fun onError(error: io.ralridex.ralridex.Error) {
                    AppLog.logDebug(
                        DeviceTokenHelper.TAG, "order:quotation" + " <== " + error)
                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && sessionCheck == true) {
                        if (userId != null) {
                            val authenticatedUser = ralridex.getCurrentUser()?.getId()
                            if (userId == authenticatedUser) {
                                if (store != null) {
                                    store.dispatch(ClearSearch())
                                }
                                // SessionExpired goes to both the store and the callback. The
                                // return then skips the generic error report below.
                                SessionExpired().also {
                                    AppLog.logDebug(TAG, "order:quotation - null")
                                    store.dispatch(QuotationResultAction(it, null))
                                    callback?.invoke(it)
                                }
                                return
                            }
                        }
                    }
                    // Connection failures are recognised by this text in the detail message, as in
                    // fetchOutstandingPayments. Only here do they become UnknownHost.
                    if (("UnknownHostException" !in error.detailMessage)) {
                        AppLog.logDebug(TAG, "order:quotation - null")
                        store.dispatch(QuotationResultAction(err, null))
                        callback?.invoke(err)
                    } else {
                        val err = UnknownHost()
                        AppLog.logDebug(TAG, "order:quotation - null")
                        store.dispatch(QuotationResultAction(err, null))
                        callback?.invoke(err)
                    }
                }

                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(
                        DeviceTokenHelper.TAG, "order:quotation" + " <== " + result)
                    val res = ServerError.factory.fromResponse(result)
                    // An Unauthorized reply clears the search for the same user, but the
                    // Unauthorized error itself is what gets reported below.
                    if (res is Unauthorized && sessionCheck == true) {
                        if (userId != null) {
                            if (userId == ralridex.getCurrentUser()?.getId()) {
                                if (store != null) {
                                    store.dispatch(ClearSearch())
                                }
                            }
                        }
                    }


                    AppLog.logDebug(TAG, "order:quotation - $result")
                    res?.let {
                        store.dispatch(QuotationResultAction(res, null))
                        callback?.invoke(it)
                        return
                    }
                    // Only a JSONException from the quotation parser is turned into
                    // DeserializeFail here.
                    try {
                        store.dispatch(QuotationResultAction(null, OrderQuotation.parser.fromJson(result)))
                        callback?.invoke(null)
                    } catch (err: JSONException) {
                        store.dispatch(QuotationResultAction(DeserializeFail(), null))
                        callback?.invoke(DeserializeFail())
                    }
                }
            })
        }
    }

    /**
     * Polls the status of one payment, then records the result in the auth store and the chosen
     * payment method in the settings store. The callback parameter has no default, so callers must
     * pass it, even as null.
     */
    fun fetchPaymentStatus(store: PromotionStore, container: RalridexContainer, payment: Payment, callback: ((ServerError?) -> Unit)?) {
        // Dispatched to the auth store before the request, ahead of any PaymentStatusAction.
        store.authStore.dispatch(OrderRefreshAction())

        // Shared failure path: the callback runs first, then PaymentStatusAction carries the error
        // to the auth store.
        fun failWith(e: ServerError) {
            callback?.invoke(e)
            store.authStore.dispatch(PaymentStatusAction(e, null))
        }

        // The backend looks the payment up by its id and method code.
        val json = JSONObject()
            .put("payment_id", payment.id)
            .put("method", payment.method.code)

        AppLog.logDebug(TAG, "order:status - $json")
        AppLog.logDebug(DeviceTokenHelper.TAG, "order:status ==> $json")
        val userId = container.getCurrentUser()?.getId()
        run {
            val sessionCheck = true
            container.callLambda("order:status", arrayOf(json ?: JSONObject()), object: ApiCallback() {
                override fun onError(error: io.ralridex.ralridex.Error) {
                    AppLog.logDebug(
                        DeviceTokenHelper.TAG, "order:status" + " <== " + error)
                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    // ClearSearch goes to the PromotionStore itself, while the status actions go
                    // to its authStore.
                    if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && sessionCheck == true) {
                        if (userId != null) {
                            val authenticatedUser = container.getCurrentUser()?.getId()
                            if (userId == authenticatedUser) {
                                if (store != null) {
                                    store.dispatch(ClearSearch())
                                }
                                SessionExpired().also {
                                    AppLog.logDebug(TAG, "order:status - null")
                                    failWith(it)
                                }
                                return
                            }
                        }
                    }
                    if (("UnknownHostException" !in error.detailMessage)) {
                        AppLog.logDebug(TAG, "order:status - null")
                        failWith(err)
                    } else {
                        UnknownHost().also {
                            AppLog.logDebug(TAG, "order:status - null")
                            failWith(it)
                        }
                    }
                }

                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(
                        DeviceTokenHelper.TAG, "order:status" + " <== " + result)
                    val res = ServerError.factory.fromResponse(result)
                    if (res is Unauthorized && sessionCheck == true) {
                        if (userId != null) {
                            if (userId == container.getCurrentUser()?.getId()) {
                                if (store != null) {
                                    store.dispatch(ClearSearch())
                                }
                            }
                        }
                    }
                    AppLog.logDebug(TAG, "order:status - $result")
                    // An error-shaped reply stops here, before any payment choice is changed.
                    res?.let { failWith(it); return }
                    try {
                        // Parsing comes first, so a parse failure leaves the settings store
                        // untouched.
                        val data = CreateOfflineOrderResp.Companion.parse(result)
                        // Update payment choice after getting payment status
                        val settingsState = store.settingsStore.state as AppStore.State
                        // A SevenEleven payment selects the SEVEN_11 channel. Every other method,
                        // including electronic ones, selects CHEQUE.
                        val pm = if (payment.method == PaymentMethod.SevenEleven) {
                            settingsState.findPaymentMethod(PaymentChannel.SEVEN_11)
                        } else {
                            settingsState.findPaymentMethod(PaymentChannel.CHEQUE)
                        }
                        val paymentChoice = PaymentChoice(pm, null)
                        store.settingsStore.dispatch(SelectPaymentMethod(paymentChoice))
                        // The settings update is dispatched before the status action, and the
                        // callback runs last, after both stores have changed.
                        store.authStore.dispatch(PaymentStatusAction(null, data))
                        callback?.invoke(null)
                    } catch (err: Exception) {
                        // Any exception from parsing or from the settings update is logged with
                        // the payment id and method, then reported as DeserializeFail.
                        AppLog.logError(TAG, "Failed to get order status for ${payment.id} with ${payment.method}: $err")
                        failWith(DeserializeFail())
                    }
                }
            })
        }
    }
}
