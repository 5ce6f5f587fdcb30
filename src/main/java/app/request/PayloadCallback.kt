/*
 * Reports one API call's outcome as a PayloadFinishAction on resultStore and through an optional
 * callback, carrying either an error or an OrderPaymentStatus parsed from the body. Every path
 * dispatches once and then calls the callback, with null only on success. The action takes the
 * error first and the status second, and one of them is always null. When checkSession is true and
 * the failing user is the one signed in, SessionExpiredAction is also dispatched to sessionStore.
 */
package app.request

import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.model.OrderPaymentStatus
import app.request.RequestAction.Response.PayloadFinishAction
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import org.json.JSONException
import org.json.JSONObject
import app.api.ApiCallback

class PayloadCallback (
        val requestName: String,
        val checkSession: Boolean?,
        val userId: String?,
        val container: io.ralridex.ralridex.RalridexContainer,
        val sessionStore: Store?,
        val resultStore: Store,
        val callback: ((Exception?) -> Unit)?
) : ApiCallback() {
    override fun onError(error: io.ralridex.ralridex.Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
        val skyError = RalridexError.errorFactory.fromRalridexError(error)
        // The comparison with true makes a null checkSession skip session handling entirely.
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(skyError.codeOrdinal) && checkSession == true) {
            // Only an error for the user still signed in counts as an expired session
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                val result = SessionExpired()
                resultStore.dispatch(PayloadFinishAction(result, null))
                callback?.invoke(result)
                return
            }
        }
        // Host lookup failures are found by the text of detailMessage. Any other failure is
        // reported as the error mapped from the library error.
        if (error.detailMessage.contains("UnknownHostException")) {
            val result = UnknownHost()
            resultStore.dispatch(PayloadFinishAction(result, null))
            callback?.invoke(result)
            return
        }
        val result = skyError
        resultStore.dispatch(PayloadFinishAction(result, null))
        callback?.invoke(result)
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val skyError = ServerError.factory.fromResponse(result)

        // The session is marked expired here, but the error reported below stays Unauthorized.
        if (skyError is Unauthorized && checkSession == true) {
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
            }
        }

        // The code treats a null result from fromResponse as a body without a server error, which
        // is the only case that reaches parsing.
        if (skyError != null) {
            resultStore.dispatch(PayloadFinishAction(skyError, null))
            callback?.invoke(skyError)
            return
        }

        try {
            val status = OrderPaymentStatus.parser.fromJson(result)
            resultStore.dispatch(PayloadFinishAction(null, status))
            callback?.invoke(null)
        } catch (e: JSONException) {
            val deserializeFail = DeserializeFail()
            resultStore.dispatch(PayloadFinishAction(deserializeFail, null))
            callback?.invoke(DeserializeFail())
        }

    }
}
