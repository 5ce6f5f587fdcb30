/*
 * Fetches which payment methods the booked car park accepts for one car type group, through the
 * "carpark:payment-methods" cloud function. getPaymentMethods dispatches a Requested action to the
 * auth store before sending. Every reply then ends in the local done, which dispatches the Result
 * action with either an error or the parsed list and only then calls the optional callback. An
 * auth failure for the user who was signed in at send time also dispatches a session-expired
 * action.
 */
package app.request

import app.api.ApiCallback
import app.model.Carpark
import app.model.CarparkPaymentMethod
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.Error
import io.ralridex.ralridex.RalridexContainer
import org.json.JSONObject

/**
 * The EV charging booking's requests that no other action object makes: the payment methods the
 * booked car park takes for a car type group, into AppStore2 (CarparkPaymentMethodsResult).
 */
object EVChargeActions {
    @JvmField
    val instance: EVChargeActions = this

    /** The car park of the booking being put together takes these methods for the car type group. */
    fun getPaymentMethods(store: PromotionStore, ralridex: RalridexContainer, carTypeGroupId: String, callback: ((LocalizedError?) -> Unit)?) {
        val name = "carpark:payment-methods"
        // Null when the booking's car park is not a Carpark, and JSONObject.put with a null value
        // leaves carpark_id out of the request.
        val carparkId = ((store.authStore.state as AppStore2.State).booking.carpark as? Carpark)?.carparkId
        val args = JSONObject().put("carpark_id", carparkId).put("car_type_group_id", carTypeGroupId)
        // Captured at send time so that the reply handlers can check whether the same user is
        // still signed in.
        val userId = ralridex.currentUser?.id
        store.dispatch(AppStore2.Action.CarparkPaymentMethodsRequested())
        // The only exit of both handlers: the store sees the outcome before the callback runs, and
        // each call passes an error or a list, never both.
        fun done(error: LocalizedError?, methods: List<CarparkPaymentMethod>?) {
            store.dispatch(AppStore2.Action.CarparkPaymentMethodsResult(error, methods))
            callback?.invoke(error)
        }
        AppLog.logDebug(DeviceTokenHelper.TAG, "$name ==> $args")
        ralridex.callLambda(name, arrayOf(args), object : ApiCallback() {
            override fun onError(error: Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                // Expires the session only for an auth code while the sender is still signed in;
                // with no user at send time, an auth error falls through to the generic error.
                if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && userId != null && userId == ralridex.currentUser?.id) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    done(SessionExpired(), null)
                } else if (error.detailMessage.contains("UnknownHostException")) {
                    done(UnknownHost(), null)
                } else {
                    done(err, null)
                }
            }

            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $result")
                val error = ServerError.factory.fromResponse(result)
                // Unlike onError, the caller still gets the Unauthorized error itself rather than
                // SessionExpired, though the session-expired action is dispatched.
                if (error is Unauthorized && userId != null && userId == ralridex.currentUser?.id) {
                    store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                }
                if (error != null) {
                    done(error, null)
                    return
                }
                // A missing array or any bad element reports DeserializeFail and drops the whole
                // list: three methods with the second malformed give no list at all.
                try {
                    val array = result.getJSONArray("payment_methods")
                    // An empty array yields an empty list, not null, so the store can tell "no
                    // methods" from a failure.
                    done(null, (0 until array.length()).map { CarparkPaymentMethod.parser.fromJson(array.getJSONObject(it)) })
                } catch (e: Exception) {
                    done(DeserializeFail(), null)
                }
            }
        })
    }
}
