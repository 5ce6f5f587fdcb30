/*
 * Reports the outcome of an API call whose body is not parsed, only through the optional callback,
 * with null meaning success. It keeps the same session rule as its sibling callbacks: when
 * checkSession is true and the failure concerns the signed-in user, SessionExpiredAction goes to
 * sessionStore. With a null callback, only the logging and that dispatch take effect.
 */
package app.request

import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import org.json.JSONObject
import app.api.ApiCallback

class VoidRequestCallback2 (
        val requestName: String,
        val checkSession: Boolean?,
        val userId: String?,
        val container: io.ralridex.ralridex.RalridexContainer,
        val sessionStore: Store?,
        val callback: ((Exception?) -> Unit)?
) : ApiCallback() {
    override fun onError(error: io.ralridex.ralridex.Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
        val skyError = RalridexError.errorFactory.fromRalridexError(error)

        // Errors are checked in a fixed order: an auth code for the current user becomes
        // SessionExpired, a host failure in detailMessage becomes UnknownHost, and anything else
        // stays the mapped error.
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(skyError.codeOrdinal) && checkSession == true) {
            // Only an error for the user still signed in counts as an expired session
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                val result = SessionExpired()
                callback?.invoke(result)
                return
            }
        }
        if (error.detailMessage.contains("UnknownHostException")) {
            val result = UnknownHost()
            callback?.invoke(result)
            return
        }
        val result = skyError
        callback?.invoke(result)
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val skyError = ServerError.factory.fromResponse(result)

        if (skyError is Unauthorized && checkSession == true) {
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
            }
        }

        // The code passes the result of fromResponse straight through, so the callback gets null
        // when that result is null and gets the server error, including Unauthorized, otherwise.
        callback?.invoke(skyError)
    }
}
