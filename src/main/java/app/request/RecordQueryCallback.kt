/*
 * Turns the reply to one API request into a CartOrderAction on resultStore and then a call of the
 * optional callback. onError covers failed requests and onSuccess covers replies that may still
 * hold a server error or fail to parse as CreateOrderCartResp. Both log the label with the payload
 * before anything else. When checkSession is true and userId was given, an auth failure for the
 * user still signed in to container also sends SessionExpiredAction to the optional store.
 */
package app.request

import app.api.ApiCallback
import app.model.CreateOrderCartResp
import app.request.AppAction.PaymentAction
import app.request.AppStore2.Action as OrderAction
import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.RalridexContainer
import org.json.JSONException
import org.json.JSONObject

/**
 * The session check runs only for checkSession == true; null acts as false. store may be null, but
 * resultStore is always dispatched to, and callback receives the error or null.
 */
class RecordQueryCallback(private val label: String,
                          private val checkSession: Boolean?,
                          private val userId: String?,
                          private val container: RalridexContainer,
                          private val store: Store?,
                          private val resultStore: Store,
                          private val callback: ((Any?) -> Unit)?) : ApiCallback() {

    override fun onError(error: io.ralridex.ralridex.Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, label + " <== " + error)
        // The converted error provides codeOrdinal, which is tested against the auth error codes.
        val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) &&
                checkSession == true && userId != null) {
            // This shadowing local holds the currently signed-in user's id. If that user has
            // changed or logged out, the failure is reported as an ordinary error instead of an
            // expiry.
            val userId = container.getCurrentUser()?.getId()
            if (this.userId == userId) {
                store?.dispatch(PaymentAction.SessionExpiredAction())//Session Expired
                val sessionExpired = SessionExpired()
                // SessionExpired replaces the converted error on this path, and the return keeps
                // the generic branch from dispatching again.
                resultStore.dispatch(OrderAction.CartOrderAction(sessionExpired, null))
                callback?.invoke(sessionExpired)
                return
            }
        }
        val message = error.detailMessage
        // Only this substring in detailMessage marks a network failure; other messages become
        // ralridexError.
        if (message.contains("UnknownHostException")) {
            val unknownHost = UnknownHost()
            resultStore.dispatch(OrderAction.CartOrderAction(unknownHost, null))
            callback?.invoke(unknownHost)
        } else {
            resultStore.dispatch(OrderAction.CartOrderAction(ralridexError, null))
            callback?.invoke(ralridexError)
        }
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, label + " <== " + result)
        // A null result means the body reported no error.
        val error = ServerError.factory.fromResponse(result)
        // For an Unauthorized reply only the expiry signal goes to store and there is no return.
        // resultStore then receives the Unauthorized error itself.
        if (error is Unauthorized && checkSession == true && userId != null) {
            val userId = container.getCurrentUser()?.getId()
            if (this.userId == userId) {
                store?.dispatch(PaymentAction.SessionExpiredAction())//Session Expired
            }
        }
        if (error != null) {
            resultStore.dispatch(OrderAction.CartOrderAction(error, null))
            callback?.invoke(error)
        } else {
            try {
                // The parsed cart response goes only to resultStore; callback gets null to mean
                // success.
                val resp = CreateOrderCartResp.Companion.parse(result)
                resultStore.dispatch(OrderAction.CartOrderAction(null, resp))
                callback?.invoke(null)
            } catch (e: JSONException) {
                // A JSONException is reported as DeserializeFail, with distinct instances for the
                // store and the callback.
                resultStore.dispatch(OrderAction.CartOrderAction(DeserializeFail(), null))
                callback?.invoke(DeserializeFail())
            }
        }
    }
}
