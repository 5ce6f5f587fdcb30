/*
 * Delivers one API call's result as a GetUserFinishAction on resultStore and to an optional
 * callback, with either an error or an OrderStatusResult parsed from the response. Each path
 * dispatches exactly once and then invokes the callback with the same error, or with null on
 * success. Session expiry is reported separately through sessionStore, only when checkSession is
 * true and the failing userId matches the current user of container.
 */
package app.request

import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.booking.OrderStatusResult
import app.request.RequestAction.Response.GetUserFinishAction
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import org.json.JSONException
import org.json.JSONObject
import app.api.ApiCallback

class AuthSessionUserCallback (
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
        // When the current user is null, getId() gives null and never equals a non-null userId, so
        // a signed-out state skips this branch.
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(skyError.codeOrdinal) && checkSession == true) {
            // Only an error for the user still signed in counts as an expired session
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                val result = SessionExpired()
                resultStore.dispatch(GetUserFinishAction(result, null))
                callback?.invoke(result)
                return
            }
        }
        // This branch runs after the session check, so an auth code for the signed-in user is
        // reported as SessionExpired even if the message mentions the host.
        if (error.detailMessage.contains("UnknownHostException")) {
            val result = UnknownHost()
            resultStore.dispatch(GetUserFinishAction(result, null))
            callback?.invoke(result)
            return
        }
        val result = skyError
        resultStore.dispatch(GetUserFinishAction(result, null))
        callback?.invoke(result)
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val skyError = ServerError.factory.fromResponse(result)

        // The code leaves skyError as Unauthorized here, and the caller sees Unauthorized rather
        // than SessionExpired.
        if (skyError is Unauthorized && checkSession == true) {
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
            }
        }

        // When fromResponse returns null, the code treats the body as error-free and only then
        // tries to parse it.
        if (skyError != null) {
            resultStore.dispatch(GetUserFinishAction(skyError, null))
            callback?.invoke(skyError)
            return
        }

        try {
            val output = OrderStatusResult.jsonParser.fromJson(result)
            resultStore.dispatch(GetUserFinishAction(null, output))
            callback?.invoke(null)
        } catch (e: JSONException) {
            val deserializeFail = DeserializeFail()
            resultStore.dispatch(GetUserFinishAction(deserializeFail, null))
            callback?.invoke(DeserializeFail())
        }

    }
}
