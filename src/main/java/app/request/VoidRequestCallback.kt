/*
 * Handles a request whose outcome is signalled but not stored. There is no result store, and every
 * path through onError and onSuccess ends by invoking callback with null, so the caller learns
 * that the request finished but not how. Both handlers log the label with the payload. The only
 * other effect is SessionExpiredAction on the optional store, sent when checkSession is true,
 * userId was given, and an auth error code or an Unauthorized reply arrives for the user still
 * signed in to container.
 */
package app.request

import app.api.ApiCallback
import app.request.AppAction.PaymentAction
import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.RalridexContainer
import org.json.JSONObject

class VoidRequestCallback(private val label: String,
                          private val checkSession: Boolean?,
                          private val userId: String?,
                          private val container: RalridexContainer,
                          private val store: Store?,
                          private val callback: ((Any?) -> Unit)?) : ApiCallback() {

    override fun onError(error: io.ralridex.ralridex.Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, label + " <== " + error)
        val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) &&
                checkSession == true && userId != null) {
            // The shadowing local is the current user's id. A different or absent user skips the
            // expiry signal.
            val userId = container.getCurrentUser()?.getId()
            if (this.userId == userId) {
                store?.dispatch(PaymentAction.SessionExpiredAction())//Session Expired
                val sessionExpired = SessionExpired()
                // Even on the session path the callback receives null, the same as every other
                // outcome.
                callback?.invoke(null)
                return
            }
        }
        val message = error.detailMessage
        if (message.contains("UnknownHostException")) {
            val unknownHost = UnknownHost()
            callback?.invoke(null)
        } else {
            callback?.invoke(null)
        }
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, label + " <== " + result)
        // The parsed server error is used only to detect Unauthorized; any other error is ignored
        // and the callback below runs regardless.
        val error = ServerError.factory.fromResponse(result)
        if (error is Unauthorized && checkSession == true && userId != null) {
            val userId = container.getCurrentUser()?.getId()
            if (this.userId == userId) {
                store?.dispatch(PaymentAction.SessionExpiredAction())//Session Expired
            }
        }
        callback?.invoke(null)
    }
}
