/*
 * Turns API responses into store actions and caller notifications, and wraps a few upload and OCR
 * steps as function objects. Both request callbacks map either a JSON reply or a library Error
 * into a ServerError. When reauthentication was requested and the request's user is still the
 * current user, they first dispatch a session-expired action to the optional app store. They then
 * report the outcome to their store and to the optional callback. The payment callback removes the
 * wallet on every failure and reloads the wallet list on success, while the auth callback finishes
 * an order request.
 */
package app.request

import android.graphics.Bitmap
import app.api.ApiCallback
import app.booking.ApiStatus
import app.booking.PaymentReceipt
import app.model.Wallet
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.Error
import io.ralridex.ralridex.RalridexContainer
import nl.komponents.kovenant.Promise
import org.json.JSONException
import org.json.JSONObject
import app.request.PromotionStore as Store

object OrderRequester {

    /**
     * Holds the container, bitmap and file name so the upload starts only when invoke is called,
     * and returns that upload's promise.
     */
    private class BitmapUploadAction(private val container: RalridexContainer, private val bitmap: Bitmap, private val fileName: String) : () -> Promise<*, *> {
        override fun invoke(): Promise<*, *> {
            return DeviceTokenHelper.uploadImage(container, bitmap, fileName)
        }
    }

    internal class PaymentRequestCallback(private val requestName: String, private val reauthenticate: Boolean?, private val userId: String?, private val container: RalridexContainer, private val appStore: Store?, private val store: Store, private val wallet: Wallet, private val walletContainer: RalridexContainer, private val callback: ((Exception?) -> Unit)?) : ApiCallback() {

        override fun onSuccess(result: JSONObject) {
            AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
            // A null result means the reply carried no server error and goes on to the status
            // check.
            val errorHolder = ServerError.factory.fromResponse(result)

            // Expiry is dispatched only for the user who made the request, so a late reply for a
            // user who has since changed does not end the new session; execution still falls
            // through to notify below.
            if (errorHolder is Unauthorized) {
                if (reauthenticate == true) {
                    if (userId != null && userId == container.currentUser?.id) {
                        appStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    }
                }
            }
            // Every payment failure invokes the callback first and then dispatches WalletRemoved
            // for this wallet.
            fun notify(e: ServerError): Any {
                callback?.invoke(e)
                return store.dispatch(AppStore2.Action.WalletRemoved(wallet))
            }

            if (errorHolder != null) {
                notify(errorHolder)
                return
            }

            try {

                // getString throws when "status" is absent; the catch below reports that as
                // DeserializeFail.
                val paymentStatus = result.getString("status")
                val status = ApiStatus.Companion(null).fromCode(paymentStatus)
                if (status != ApiStatus.OK) {
                    val error = status.toError()
                    notify(RalridexError.errorFactory.fromRalridexError(error))
                    return
                }

                // On success the wallet is removed and the wallet list is reloaded, and the caller
                // is told only when that reload completes. An exception thrown by either step is
                // also caught below and reported as DeserializeFail.
                store.dispatch(AppStore2.Action.WalletRemoved(wallet))
                OrderActions.listWallets(store, walletContainer) { error ->
                    callback?.invoke(error)
                }
            } catch (e: Exception) {
                AppLog.logDebug("PaymentAction", e.toString())
                notify(DeserializeFail())
                return
            }
        }

        override fun onError(error: Error) {
            AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
            val errorHolder = RalridexError.errorFactory.fromRalridexError(error)
            fun notify(e: ServerError): Any {
                callback?.invoke(e)
                return store.dispatch(AppStore2.Action.WalletRemoved(wallet))
            }

            // SessionExpired replaces the mapped error only when reauthentication is on and the
            // user still matches; otherwise the normal mapping below applies.
            if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(errorHolder.codeOrdinal)) {
                if (reauthenticate == true) {
                    if (userId != null && userId == container.currentUser?.id) {
                        appStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        notify(SessionExpired())
                        return
                    }
                }
            }
            // An unreachable host is detected by this substring of the detail message and reported
            // as UnknownHost rather than the mapped error.
            if (error.detailMessage.contains("UnknownHostException")) {
                notify(UnknownHost())
            } else {
                notify(errorHolder)
            }
            return
        }
    }

    internal class AuthRequestCallback(private val requestName: String, private val reauthenticate: Boolean?, private val userId: String?, private val container: RalridexContainer, private val appStore: Store?, private val store: Store, private val callback: ((Exception?) -> Unit)?) : ApiCallback() {
        override fun onSuccess(result: JSONObject) {
            AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
            val errorHolder = ServerError.factory.fromResponse(result)

            if (errorHolder is Unauthorized) {
                if (reauthenticate == true) {
                    if (userId != null && userId == container.currentUser?.id) {
                        appStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    }
                }
            }

            // Unlike the payment callback, this dispatches OrderRequestFinished before invoking
            // the callback, so the store already holds the result when the caller runs.
            if (errorHolder != null) {
                store.dispatch(AppStore2.Action.OrderRequestFinished(errorHolder))
                callback?.invoke(errorHolder)
                return
            }

            try {
                // A null error in OrderRequestFinished marks the request as finished successfully.
                store.dispatch(AppStore2.Action.OrderRequestFinished(null))
                callback?.invoke(null)
            } catch (e: JSONException) {
                store.dispatch(AppStore2.Action.OrderRequestFinished(DeserializeFail()))
                callback?.invoke(DeserializeFail())
            }
        }

        override fun onError(error: Error) {
            AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
            val errorHolder = RalridexError.errorFactory.fromRalridexError(error)

            // Follows the same expiry rule as the payment callback, but records SessionExpired in
            // the store as well as passing it to the callback.
            if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(errorHolder.codeOrdinal)) {
                if (reauthenticate == true) {
                    if (userId != null && userId == container.currentUser?.id) {
                        appStore?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        val unauthorized = SessionExpired()
                        store.dispatch(AppStore2.Action.OrderRequestFinished(unauthorized))
                        callback?.invoke(unauthorized)
                        return
                    }
                }
            }
            if (error.detailMessage.contains("UnknownHostException")) {
                val unknownHostException = UnknownHost()
                store.dispatch(AppStore2.Action.OrderRequestFinished(unknownHostException))
                callback?.invoke(unknownHostException)
            } else {
                store.dispatch(AppStore2.Action.OrderRequestFinished(errorHolder))
                callback?.invoke(errorHolder)
            }
            return
        }
    }


    /**
     * Writes asset_id into the caller's JSONObject itself, replacing any earlier value, and passes
     * that same object to runOcr.
     */
    private class AssetIdAttacher(private val json: JSONObject, private val store: Store, private val container: RalridexContainer) : (String) -> Promise<*, *> {
        override fun invoke(assetId: String): Promise<*, *> {
            json.put("asset_id", assetId)
            return OrderActions.runOcr(store, container, json)
        }
    }

    private class ResultSuccessCallback(private val store: Store, private val callback: ((Exception?) -> Unit)?) : (PaymentReceipt) -> Unit {
        override fun invoke(it: PaymentReceipt) {
            // Records the verified receipt with a null error, then reports success to the caller.
            store.dispatch(AppStore2.Action.ReceiptVerified(null, it))
            callback?.invoke(null)
        }
    }

    private class ResultFailureCallback(private val store: Store, private val callback: ((Exception?) -> Unit)?) : (Exception) -> Unit {
        override fun invoke(it: Exception) {
            // The exception must be a LocalizedError for this cast to succeed. The store keeps
            // that original error, while the caller always receives a notFound error instead.
            store.dispatch(AppStore2.Action.ReceiptVerified(it as LocalizedError, null))
            callback?.invoke(RalridexError.errorFactory.notFound())
        }
    }
}
