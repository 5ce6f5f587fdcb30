/*
 * Reports one API call's outcome as a GetInfoFinishAction on resultStore and through an optional
 * callback, with either an error or a WalletsOutput parsed from the JSON body. The error is the
 * first argument and the output the second, and one of the two is always null. Both handlers log
 * the raw outcome under requestName first. When checkSession is true, an auth failure for the
 * signed-in user also dispatches SessionExpiredAction to sessionStore.
 */
package app.request

import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.booking.WalletsOutput
import app.request.RequestAction.Response.GetInfoFinishAction
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import org.json.JSONException
import org.json.JSONObject
import app.api.ApiCallback

class AuthSessionInfoCallback (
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
        // Example: with checkSession true, userId "a" and current user "a", an auth code yields
        // SessionExpired. If the current user is "b", the same code goes on to the host check and
        // then to the mapped error.
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(skyError.codeOrdinal) && checkSession == true) {
            // Only an error for the user still signed in counts as an expired session
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                val result = SessionExpired()
                resultStore.dispatch(GetInfoFinishAction(result, null))
                callback?.invoke(result)
                return
            }
        }
        // The host failure is found by text in detailMessage, not by error type, so it is checked
        // only after the session case.
        if (error.detailMessage.contains("UnknownHostException")) {
            val result = UnknownHost()
            resultStore.dispatch(GetInfoFinishAction(result, null))
            callback?.invoke(result)
            return
        }
        val result = skyError
        resultStore.dispatch(GetInfoFinishAction(result, null))
        callback?.invoke(result)
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val skyError = ServerError.factory.fromResponse(result)

        // An Unauthorized body marks the session expired here but is still passed on unchanged
        // below.
        if (skyError is Unauthorized && checkSession == true) {
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
            }
        }

        // The code treats null from fromResponse as no server error; any non-null value ends the
        // call without parsing.
        if (skyError != null) {
            resultStore.dispatch(GetInfoFinishAction(skyError, null))
            callback?.invoke(skyError)
            return
        }

        try {
            val output = WalletsOutput.companion.fromJson(result)
            resultStore.dispatch(GetInfoFinishAction(null, output))
            callback?.invoke(null)
        } catch (e: JSONException) {
            val deserializeFail = DeserializeFail()
            resultStore.dispatch(GetInfoFinishAction(deserializeFail, null))
            callback?.invoke(DeserializeFail())
        }

    }
}
