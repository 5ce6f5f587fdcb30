/*
 * Settles a Kovenant Deferred for an OCR request: it resolves with a PaymentReceipt built from the
 * response, or rejects with an error, instead of dispatching to a result store. Every path of each
 * handler settles the deferred once. The session rules match the sibling callbacks: when
 * checkSession is true and the failing user is still signed in, SessionExpiredAction goes to
 * sessionStore. The payload is the request body and is read only for its "asset_id" after a
 * successful response.
 */
package app.request

import app.request.PromotionStore as Store
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.booking.PaymentReceipt
import app.model.Receipt
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import nl.komponents.kovenant.Deferred
import org.json.JSONObject
import app.api.ApiCallback

class OcrCallback (
        val requestName: String,
        val checkSession: Boolean?,
        val userId: String?,
        val container: io.ralridex.ralridex.RalridexContainer,
        val sessionStore: Store?,
        val deferred: Deferred<PaymentReceipt, Exception>,
        val payload: JSONObject
) : ApiCallback() {
    override fun onError(error: io.ralridex.ralridex.Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
        val skyError = RalridexError.errorFactory.fromRalridexError(error)
        // An auth code for a user who is no longer current is not treated as expiry and falls
        // through to the host check below.
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(skyError.codeOrdinal) && checkSession == true) {
            // Only an error for the user still signed in counts as an expired session
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                val result = SessionExpired()
                // A failed call has no response body to log
                AppLog.logDebug("PaymentAction", "ocr:run - ${null}")
                deferred.reject(result)
                return
            }
        }
        // The host failure is matched on detailMessage text, and the deferred is rejected with
        // UnknownHost.
        if (error.detailMessage.contains("UnknownHostException")) {
            val result = UnknownHost()
            AppLog.logDebug("PaymentAction", "ocr:run - ${null}")
            deferred.reject(result)
            return
        }
        val result = skyError
        AppLog.logDebug("PaymentAction", "ocr:run - ${null}")
        deferred.reject(result)
    }

    override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val skyError = ServerError.factory.fromResponse(result)

        // The Unauthorized body still rejects the deferred below with Unauthorized itself.
        if (skyError is Unauthorized && checkSession == true) {
            if (userId != null && userId == container.getCurrentUser()?.getId()) {
                sessionStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
            }
        }

        // This log comes before the error check, so the raw body is logged for both rejected and
        // resolved responses.
        AppLog.logDebug("PaymentAction", "ocr:run - ${result}")

        if (skyError != null) {
            deferred.reject(skyError)
            return
        }

        // Any Exception is caught, including the JSONException that org.json's getString throws
        // when payload has no "asset_id".
        try {
            val receipt = Receipt.fromJson(result)
            // The asset id comes from the request payload, not from the OCR response, and is
            // paired with the parsed receipt.
            val paymentReceipt = PaymentReceipt(payload.getString("asset_id"), receipt)
            deferred.resolve(paymentReceipt)
        } catch (e: Exception) {
            AppLog.logError("PaymentAction", "Failed to parse ocr result: $e")
            deferred.reject(DeserializeFail())
        }

    }
}
