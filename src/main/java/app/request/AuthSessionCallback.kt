/*
 * Turns the outcome of one API call into an OrderStatusVoidAction on resultStore plus an optional
 * callback, carrying either an error or a DepositResult parsed from the response. Each handler
 * path ends in one dispatch and one callback invocation. In the action the error comes first and
 * the output second, and only one of them is non-null. When checkSession is true and the failure
 * concerns the user still signed in, SessionExpiredAction also goes to sessionStore before the
 * result is reported.
 */
package app.request

import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.booking.DepositResult
import app.request.RequestAction.Response.OrderStatusVoidAction
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import org.json.JSONException
import org.json.JSONObject
import app.api.ApiCallback

class AuthSessionCallback (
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
        // checkSession is nullable, so null acts like false. An auth code for another user or a
        // signed-out user falls through to the checks below instead of becoming SessionExpired.
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(skyError.codeOrdinal) && checkSession == true) {
            // Only an error for the user still signed in counts as an expired session
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                val result = SessionExpired()
                resultStore.dispatch(OrderStatusVoidAction(result, null))
                callback?.invoke(result)
                return
            }
        }
        // A missing host is recognised only by this substring in detailMessage. Any other failure
        // is reported as the mapped skyError.
        if (error.detailMessage.contains("UnknownHostException")) {
            val result = UnknownHost()
            resultStore.dispatch(OrderStatusVoidAction(result, null))
            callback?.invoke(result)
            return
        }
        val result = skyError
        resultStore.dispatch(OrderStatusVoidAction(result, null))
        callback?.invoke(result)
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val skyError = ServerError.factory.fromResponse(result)

        // Unlike onError, an Unauthorized body is still reported below as Unauthorized, not
        // SessionExpired. The session store is only told in addition.
        if (skyError is Unauthorized && checkSession == true) {
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
            }
        }

        // The code treats a null from fromResponse as a body without an error, and that is the
        // only way to reach parsing.
        if (skyError != null) {
            resultStore.dispatch(OrderStatusVoidAction(skyError, null))
            callback?.invoke(skyError)
            return
        }

        try {
            val output = DepositResult.jsonParser.fromJson(result)
            resultStore.dispatch(OrderStatusVoidAction(null, output))
            callback?.invoke(null)
        } catch (e: JSONException) {
            val deserializeFail = DeserializeFail()
            resultStore.dispatch(OrderStatusVoidAction(deserializeFail, null))
            callback?.invoke(DeserializeFail())
        }

    }
}
