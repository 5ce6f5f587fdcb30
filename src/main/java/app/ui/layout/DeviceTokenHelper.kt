/*
 * Registers and unregisters this device's push token with the backend through ralridex.callLambda,
 * and uploads bitmaps as JPEG assets. updateDevice and logoutDevice read the device token and user
 * profile from the store's auth state, serialize a request, and hand the reply to UpdateCallback
 * or LogoutCallback. Those callbacks turn server or transport errors into app error types and log
 * them. They dispatch ClearSearch only on an auth failure that arrives while the same user who
 * sent the request is still current. uploadImage wraps the callback-based uploadBitmap in a
 * Kovenant promise that resolves with the uploaded asset's URL.
 */
package app.ui.layout

import android.graphics.Bitmap
import app.booking.LogoutDeviceTokenRequest
import app.booking.PushProvider
import app.booking.UpdateDeviceTokenRequest
import app.request.AppStore
import app.request.AppStore2
import app.request.PromotionStore
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.Error
import io.ralridex.ralridex.Asset
import io.ralridex.ralridex.RalridexContainer
import io.ralridex.ralridex.UploadCallback
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import app.api.ApiCallback

object DeviceTokenHelper {

    val TAG = DeviceTokenHelper::class.java.simpleName

    /**
     * Compared against RalridexError.codeOrdinal; any code outside this set takes the generic
     * logging path.
     */
    val AUTH_ERROR_CODES =
        arrayOf(
            Error.Code.NOT_AUTHENTICATED.ordinal, Error.Code.ACCESS_KEY_NOT_ACCEPTED.ordinal, Error.Code.ACCESS_TOKEN_NOT_ACCEPTED.ordinal
        )

    /**
     * Sends nothing when the auth state has no user profile or no device token. The app's package
     * name is used as the device ID, and the current app language goes along with the token.
     */
    fun updateDevice(ralridex: RalridexContainer, store: PromotionStore) {
        AppLog.logVerbose("WPRalridexHelper", "Call device-token:update")
        // This is an unchecked cast, so any other state type throws ClassCastException before
        // anything is sent.
        val state = store.authStore.state as AppStore2.State
        val userProfile = state.userProfile ?: return
        val deviceID = ralridex.context.packageName
        val language = (store.settingsStore.state as AppStore.State).appLanguage
        // The elvis return sits inside the constructor arguments, so the method exits before any
        // request object is built.
        val request = UpdateDeviceTokenRequest(state.deviceToken ?: return, deviceID, language, PushProvider.FCM)
        val data = UpdateDeviceTokenRequest.toJson(request)
        AppLog.logDebug(TAG, "device-token:update ==> $data")
        // True makes UpdateCallback treat auth failures as an expired session and dispatch
        // ClearSearch.
        val checkAuthError = true
        // Captured when the request is sent so the callbacks can tell whether ralridex.currentUser?.id has
        // changed while the call was in flight.
        val sessionToken = ralridex.currentUser?.id
        // If toJson yields null, an empty JSONObject is sent in its place.
        ralridex.callLambda(
            "device-token:update", arrayOf(data ?: JSONObject()), UpdateCallback(
                "device-token:update", checkAuthError, sessionToken, ralridex, store
            )
        )
    }

    /**
     * Uses the same profile and token guards as updateDevice but sends no language. With
     * checkAuthError false and a null store, LogoutCallback never dispatches anything and only
     * logs.
     */
    fun logoutDevice(ralridex: RalridexContainer, store: PromotionStore) {
        AppLog.logVerbose("WPRalridexHelper", "Call device-token:logout")
        val state = store.authStore.state as AppStore2.State
        val userProfile = state.userProfile ?: return
        val deviceID = ralridex.context.packageName
        val request = LogoutDeviceTokenRequest(state.deviceToken ?: return, deviceID, PushProvider.FCM)
        val data = LogoutDeviceTokenRequest.toJson(request)
        AppLog.logDebug(TAG, "device-token:logout ==> $data")
        val checkAuthError = false
        val sessionToken = ralridex.currentUser?.id
        ralridex.callLambda(
            "device-token:logout", arrayOf(data ?: JSONObject()), LogoutCallback(
                "device-token:logout", checkAuthError, sessionToken, ralridex, null
            )
        )
    }

    /**
     * Concatenates with no separator, so the endpoint must end with a slash: an endpoint ending in
     * "/v1/" and "logo.png" give ".../v1/static/logo.png".
     */
    fun getStaticAssetUrl(ralridex: RalridexContainer, assetLocation: String): String {
        val apiEndpoint = ralridex.config.endpoint
        return "${apiEndpoint}static/$assetLocation"
    }

    internal class UpdateCallback(
            private val requestName: String,
            private val checkSession: Boolean?,
            private val sessionToken: String?,
            private val ralridex: RalridexContainer,
            private val store: PromotionStore?) : ApiCallback() {
        override fun onSuccess(result: JSONObject) {
            AppLog.logDebug(TAG, "$requestName <== $result")
            // A null result means the response carried no recognisable error.
            var error = ServerError.factory.fromResponse(result)
            if (error is Unauthorized) {
                // checkSession is a nullable Boolean, so it must be checked for null before it can
                // be used as a condition.
                if (checkSession != null && checkSession && sessionToken != null) {
                    // Compares against the user id captured at call time. If a different user
                    // signed in while the call was in flight, a stale Unauthorized reply leaves
                    // the new session alone.
                    if (sessionToken == ralridex.currentUser?.id) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                    }
                }
            }
            // This success line is logged even when an error was parsed, and the error line
            // follows it.
            AppLog.logVerbose("WPRalridexHelper", "Successfully called device-token:update")
            if (error != null) AppLog.logError("WPRalridexHelper", "Fail called device-token:update, error: ${error.message}")
        }

        override fun onError(error: Error) {
            AppLog.logDebug(TAG, "$requestName <== $error")
            val e = RalridexError.errorFactory.fromRalridexError(error)
            // AUTH_ERROR_CODES holds enum ordinals, so the mapped error's codeOrdinal is compared
            // by position in Error.Code.
            if (AUTH_ERROR_CODES.contains(e.codeOrdinal) && checkSession != null && checkSession && sessionToken != null) {
                if (sessionToken == ralridex.currentUser?.id) {
                    //Received error that indicate authToken has expired
                    store?.dispatch(AppStore.Action.ClearSearch())
                    AppLog.logError("WPRalridexHelper", "Fail called device-token:update, error: ${SessionExpired().message}")
                    // Returning here skips the generic failure log, so an expired session is
                    // logged once with the SessionExpired message.
                    return
                }
            }
            // Detects a missing network by a substring match on the raw detail message and
            // substitutes the UnknownHost message.
            val err = if (error.detailMessage.contains("UnknownHostException")) {
                "Fail called device-token:update, error: ${UnknownHost().message}"
            } else {
                "Fail called device-token:update, error: ${e.message}"
            }
            AppLog.logError("WPRalridexHelper", err)
        }
    }

    /**
     * Follows the same flow as UpdateCallback but logs error objects through string templates
     * instead of their message property. logoutDevice builds it with checkSession false and a null
     * store, so neither dispatch branch runs from that call.
     */
    internal class LogoutCallback(
            private val requestName: String,
            private val checkSession: Boolean?,
            private val sessionToken: String?,
            private val ralridex: RalridexContainer,
            private val store: PromotionStore?) : ApiCallback() {

        override fun onSuccess(result: JSONObject) {
            AppLog.logDebug(TAG, "$requestName <== $result")
            var error = ServerError.factory.fromResponse(result)
            if (error is Unauthorized) {
                if (checkSession != null && checkSession && sessionToken != null) {
                    if (sessionToken == ralridex.currentUser?.id) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                    }
                }
            }
            if (error != null) AppLog.logError("WPRalridexHelper", "Error occurred when calling device-token:logout: $error")
        }

        override fun onError(error: Error) {
            AppLog.logDebug(TAG, "$requestName <== $error")
            val e = RalridexError.errorFactory.fromRalridexError(error)
            if (AUTH_ERROR_CODES.contains(e.codeOrdinal) && checkSession != null && checkSession && sessionToken != null) {
                if (sessionToken == ralridex.currentUser?.id) {
                    //Received error that indicate authToken has expired
                    store?.dispatch(AppStore.Action.ClearSearch())
                    AppLog.logError("WPRalridexHelper", "Error occurred when calling device-token:logout: ${SessionExpired()}")
                    return
                }
            }
            val err = if (error.detailMessage.contains("UnknownHostException")) {
                "Error occurred when calling device-token:logout: ${UnknownHost()}"
            } else {
                "Error occurred when calling device-token:logout: $e"
            }
            AppLog.logError("WPRalridexHelper", err)
        }
    }

    fun uploadImage(ralridex: RalridexContainer,
                    bitmap: Bitmap?,
                    name: String?): Promise<Any?, Exception> {
        val deferred = deferred<Any?, Exception>()

        // Always uploads as a public asset. A null bitmap resolves the promise with null, because
        // the callback gets no error and no asset.
        uploadBitmap(ralridex, bitmap, name, false) { error, asset, _ ->
            when (error) {
                // Any upload error rejects the promise with a RalridexError built from the error's
                // code. A success whose asset is null also resolves with null.
                null -> deferred.resolve(asset?.url)
                else -> deferred.reject(RalridexError(error.code))
            }
        }

        return deferred.promise
    }

    private fun uploadBitmap(
            ralridex: RalridexContainer,
            bitmap: Bitmap?,
            name: String?, isPrivate: Boolean,
            callback: ((error: Error?, asset: Asset?, url: String?) -> Unit)?) {
        // A missing bitmap is reported as a callback with all three arguments null, not as a
        // failure.
        if (bitmap == null) {
            callback?.invoke(null, null, null)
            return
        }
        val stream = ByteArrayOutputStream()
        // Encodes the whole image in memory as JPEG at quality 80. The asset's content type is set
        // to match.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        val byteArray = stream.toByteArray()
        val asset = Asset(name, "image/jpeg", byteArray)

        // isPrivate picks which container store receives the asset. Both branches adapt the same
        // lambda.
        when (isPrivate) {
            true -> ralridex.privateAssets.upload(asset, PrivateUploadCallback(callback))
            false -> ralridex.publicAssets.upload(asset, PublicUploadCallback(callback))
        }
    }

    /**
     * Turns UploadCallback events into the three-argument lambda. Success passes a null error with
     * the asset and URL, and failure passes the error, the asset and a null URL.
     * PublicUploadCallback below behaves the same way.
     */
    private class PrivateUploadCallback(private val callback: ((error: Error?, asset: Asset?, url: String?) -> Unit)?) : UploadCallback {
        override fun onUploaded(asset: Asset?, url: String?) {
            callback?.invoke(null, asset, url)
        }

        override fun onFailed(asset: Asset?, error: Error?) {
            callback?.invoke(error, asset, null)
        }
    }

    private class PublicUploadCallback(private val callback: ((error: Error?, asset: Asset?, url: String?) -> Unit)?) : UploadCallback {
        override fun onUploaded(asset: Asset?, url: String?) {
            callback?.invoke(null, asset, url)
        }

        override fun onFailed(asset: Asset?, error: Error?) {
            callback?.invoke(error, asset, null)
        }
    }
}
