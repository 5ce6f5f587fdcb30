/*
 * Wraps four user-account remote calls made through ralridex.callLambda: a paged payment-history
 * load, a deletion-status query, a deletion request and an email-verification resend. Each
 * function builds a JSONObject argument and records the signed-in user id just before the call.
 * Its ApiCallback then turns transport errors and error-bearing responses into ServerError values
 * for the optional callback. When an auth-class error arrives while the same user is still signed
 * in, AppStore.Action.ClearSearch is dispatched first. Only fetchPaymentHistory routes its outcome
 * through a Kovenant deferred and store actions; the other functions call the callback straight
 * from the ApiCallback.
 */
package app.request

import app.api.ApiCallback
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.RateLimit
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.RalridexContainer
import app.model.AppLanguage
import app.model.HistoryType
import app.model.PaymentHistory
import app.model.PaymentMethod2
import app.booking.ApiStatus
import app.booking.PaginationState
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import org.json.JSONException
import org.json.JSONObject
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper

/**
 * Each function passes an endpoint name and a one-element JSON argument array to ralridex.b, then
 * maps the ApiCallback outcome onto ServerError subclasses: SessionExpired, UnknownHost,
 * DeserializeFail or the error built from the response.
 */
object UserApi {

    /**
     * Loads one page of payment history for the selected payment method, with IMonthly used when
     * no filter is stored. The same refreshing flag goes to the paginator and to both store
     * actions. The result reaches the store as PaymentHistoryLoaded and reaches the callback as
     * null on success or as the ServerError.
     */
    fun fetchPaymentHistory(
        store: PromotionStore, ralridex: RalridexContainer,
        refreshing: kotlin.Boolean, paginator: PaginationState, callback: ((ServerError?) -> Unit)?) {
        val paymentMethod = store.authStore.state.filters[HistoryType.PaymentHistory] as PaymentMethod2?
            ?: PaymentMethod2.IMonthly
        // Skip when a load for this payment method is already running
        val loading = store.authStore.state.paymentHistory.isInProgress
        // Returning here leaves the callback uninvoked and dispatches nothing, so callers must not
        // rely on a reply for every call.
        if (loading) {
            return
        }
        // This lookup reads MainApplication.container.authStore, not the store parameter, and its
        // value is the one sent as "type".
        val paymentMethod2 = MainApplication.container.authStore.state.filters[HistoryType.PaymentHistory] as PaymentMethod2?
            ?: PaymentMethod2.IMonthly
        // When buildRequest yields null, the function returns before PaymentHistoryLoading is
        // dispatched, so no loading state is set and no callback fires.
        val json = paginator.buildRequest(refreshing, JSONObject().put("type", paymentMethod2.value)) ?: return

        // Fixed to true, so the session-expiry branches in both ApiCallback methods are always
        // eligible; they still require a non-null prevUserId.
        val rejectIfAuthExpire = true
        // The deferred carries the outcome out of the ApiCallback; the listeners registered after
        // the call forward it on the UI thread.
        val deferredHistory = deferred<ArrayList<PaymentHistory>, ServerError>()
        store.dispatch(AppStore2.Action.PaymentHistoryLoading(refreshing))

        // The two helpers order their steps differently: fail calls the callback before
        // dispatching Loaded with an empty list, and success dispatches the parsed list before
        // calling the callback with null.
        fun fail(error: ServerError) {
            callback?.invoke(error)
            store.dispatch(AppStore2.Action.PaymentHistoryLoaded(refreshing, error, emptyList<PaymentHistory>()))
        }
        fun success(histories: ArrayList<PaymentHistory>) {
            store.dispatch(AppStore2.Action.PaymentHistoryLoaded(refreshing, null, histories))
            callback?.invoke(null)
        }

        AppLog.logDebug(DeviceTokenHelper.TAG, "user:payment-history-by-type ==> $json")
        // Captured before the request so each response can check whether the same user is still
        // signed in. A null id, or a different id later, skips the session-expiry handling and
        // reports the plain error.
        val prevUserId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda("user:payment-history-by-type", arrayOf(json), object : ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:payment-history-by-type <== $error")
                // codeOrdinal of the converted error is what gets matched against
                // AUTH_ERROR_CODES.
                val err = RalridexError.errorFactory.fromRalridexError(error)
                // Example: an auth code arrives, prevUserId is "u1" and getCurrentUser still
                // returns "u1", so search is cleared and SessionExpired is rejected. If the
                // current user is now "u2", control falls through to the host check and then to
                // the converted error.
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && rejectIfAuthExpire && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                        AppLog.logDebug(logTag, "user:payment-history - ${null}")
                        deferredHistory.reject(SessionExpired())
                        return
                    }
                }
                val message = error.detailMessage
                // The host check runs only after the auth branch, so an auth-class error for the
                // unchanged user is reported as SessionExpired even when the message also names
                // UnknownHostException.
                if (message.contains("UnknownHostException")) {
                    AppLog.logDebug(logTag, "user:payment-history - ${null}")
                    deferredHistory.reject(UnknownHost())
                    return
                }
                AppLog.logDebug(logTag, "user:payment-history - ${null}")
                deferredHistory.reject(err)
            }
            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:payment-history-by-type <== $result")

                // fromResponse gives null for a response without an error, and the code treats
                // that as success.
                val serverErr = ServerError.factory.fromResponse(result)
                // Unlike onError, this branch only clears search; the rejection below still
                // carries the Unauthorized error itself, not SessionExpired.
                if (rejectIfAuthExpire && serverErr is Unauthorized && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                    }
                }
                AppLog.logDebug(logTag, "user:payment-history - $result")

                if (serverErr != null) {
                    deferredHistory.reject(serverErr)
                } else {
                    // Pagination state is updated before parsing, so it advances even when the
                    // parse below fails with DeserializeFail.
                    paginator.applyResponse(result)
                    try {
                        // Example: {"payment_history":[{..},{..}]} resolves a list of two entries,
                        // and an empty array resolves an empty list. A missing key throws
                        // JSONException, which becomes DeserializeFail.
                        val historyJson  = result.getJSONArray("payment_history")
                        val histories = arrayListOf<PaymentHistory>()
                        for (i in 0 until historyJson.length()) {
                            val h = PaymentHistory.Companion.parse(historyJson.getJSONObject(i))
                            histories.add(h)
                        }
                        deferredHistory.resolve(histories)
                    } catch (e : JSONException) {
                        AppLog.logError("PaymentHistory", "Cannot deserialize payment history JSON with error ${e.message ?: "null"}")
                        deferredHistory.reject(DeserializeFail())
                    } catch (e :IllegalArgumentException) {
                        AppLog.logError("PaymentHistory", "Cannot deserialize payment history JSON with error ${e.message ?: "null"}")
                        deferredHistory.reject(DeserializeFail())
                    }
                }
            }
        })

        // Registered after callLambda returns; Kovenant still runs listeners added after the
        // promise has settled, so an early reply is not lost.
        deferredHistory.promise.failUi { fail(it) }
        deferredHistory.promise.successUi { success(it) }
    }

    /**
     * Sends an empty object. The callback gets the boolean is_deleted with a null error, or a null
     * value with the ServerError.
     */
    fun queryDeletionStatus(
        store: PromotionStore, ralridex: RalridexContainer,
        callback: ((Boolean?, ServerError?) -> Unit)?) {
        AppLog.logDebug(logTag, "user:query-deletion-status")
        val json = JSONObject()

        val rejectIfAuthExpire = true
        fun fail(error: ServerError) {
            callback?.invoke(null, error)
        }
        // A missing or non-boolean is_deleted makes getBoolean throw, and that becomes
        // DeserializeFail.
        fun normalize(result: JSONObject) {
            try {
                callback?.invoke(result.getBoolean("is_deleted"), null)
            } catch (e : Exception) {
                fail(DeserializeFail())
            }
        }

        AppLog.logDebug(DeviceTokenHelper.TAG, "user:query-deletion-status ==> ${null}")
        val prevUserId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda("user:query-deletion-status", arrayOf(json), object : ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:query-deletion-status <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                // Same session check as in the other calls: SessionExpired is reported only when
                // an auth code arrives and the user id is unchanged since the request.
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && rejectIfAuthExpire && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                        AppLog.logDebug(logTag, "user:query-deletion-status - ${null}")
                        fail(SessionExpired())
                        return
                    }
                }
                val message = error.detailMessage
                if (message.contains("UnknownHostException")) {
                    AppLog.logDebug(logTag, "user:query-deletion-status - ${null}")
                    fail(UnknownHost())
                    return
                }
                AppLog.logDebug(logTag, "user:query-deletion-status - ${null}")
                fail(err)
            }
            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:query-deletion-status <== $result")

                val serverErr = ServerError.factory.fromResponse(result)
                if (rejectIfAuthExpire && serverErr is Unauthorized && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                    }
                }
                AppLog.logDebug(logTag, "user:query-deletion-status - $result")

                if (serverErr != null) {
                    fail(serverErr)
                } else normalize(result)
            }
        })
    }

    /**
     * Asks the server to begin account deletion. The callback receives the account_deletion_url
     * string, or a null URL with the ServerError.
     */
    fun requestDeletion(
        store: PromotionStore, ralridex: RalridexContainer,
        callback: ((String?, ServerError?) -> Unit)?) {
        AppLog.logDebug(logTag, "user:request-deletion")
        val json = JSONObject()
        // Example: an appLanguage of TradChinese sends "zh"; every other language sends "en".
        json.put("lang", if (store.settingsStore.state.appLanguage == AppLanguage.TradChinese) "zh" else "en")

        val rejectIfAuthExpire = true
        fun fail(error: ServerError) {
            callback?.invoke(null, error)
        }
        // A missing account_deletion_url makes getString throw, and that is reported as
        // DeserializeFail.
        fun normalize(result: JSONObject) {
            try {
                callback?.invoke(result.getString("account_deletion_url"), null)
            } catch (e :Exception) {
                fail(DeserializeFail())
            }
        }

        AppLog.logDebug(DeviceTokenHelper.TAG, "user:request-deletion ==> $json")
        val prevUserId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda("user:request-deletion", arrayOf(json), object : ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:request-deletion <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && rejectIfAuthExpire && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                        AppLog.logDebug(logTag, "user:request-deletion - ${null}")
                        fail(SessionExpired())
                        return
                    }
                }
                val message = error.detailMessage
                if (message.contains("UnknownHostException")) {
                    AppLog.logDebug(logTag, "user:request-deletion - ${null}")
                    fail(UnknownHost())
                    return
                }
                AppLog.logDebug(logTag, "user:request-deletion - ${null}")
                fail(err)
            }
            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:request-deletion <== $result")

                val serverErr = ServerError.factory.fromResponse(result)
                if (rejectIfAuthExpire && serverErr is Unauthorized && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                    }
                }
                AppLog.logDebug(logTag, "user:request-deletion - $result")

                if (serverErr != null) {
                    fail(serverErr)
                } else normalize(result)
            }
        })
    }

    /**
     * Re-sends the email verification after the one-minute guard. The callback receives RateLimit,
     * SessionExpired, UnknownHost, a server or converted error, or DeserializeFail; on an OK
     * status it fires only if the profile refresh reports an error.
     */
    fun resendEmailVerify(store: PromotionStore, ralridex: RalridexContainer, callback: ((ServerError?) -> Unit)?) {
        // Allow at most one resend per minute
        val now = System.currentTimeMillis()
        // Example: lastEmailVerifyTime 30 000 ms ago gives 30 000 < 60 000, so RateLimit is
        // returned with no network call; 61 000 ms ago proceeds.
        if (now - store.authStore.state.lastEmailVerifyTime < 60_000) {
            callback?.invoke(RateLimit())
            return
        }

        AppLog.logDebug(logTag, "user:resend-email-verify")
        val json = JSONObject()

        val rejectIfAuthExpire = true

        AppLog.logDebug(DeviceTokenHelper.TAG, "user:resend-email-verify ==> ${null}")
        val prevUserId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda("user:resend-email-verify", arrayOf(json), object : ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:resend-email-verify <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && rejectIfAuthExpire && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                        AppLog.logDebug(logTag, "user:resend-email-verify - ${null}")
                        callback?.invoke(SessionExpired())
                        return
                    }
                }
                val message = error.detailMessage
                if (message.contains("UnknownHostException")) {
                    AppLog.logDebug(logTag, "user:resend-email-verify - ${null}")
                    callback?.invoke(UnknownHost())
                    return
                }
                AppLog.logDebug(logTag, "user:resend-email-verify - ${null}")
                callback?.invoke(err)
            }
            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "user:resend-email-verify <== $result")

                val serverErr = ServerError.factory.fromResponse(result)
                if (rejectIfAuthExpire && serverErr is Unauthorized && prevUserId != null) {
                    val newUserId = ralridex.getCurrentUser()?.getId()
                    if (prevUserId == newUserId) {
                        store?.dispatch(AppStore.Action.ClearSearch())
                    }
                }
                AppLog.logDebug(logTag, "user:resend-email-verify - $result")

                if (serverErr != null) {
                    // The early return keeps an error response from also going through status
                    // parsing below.
                    callback?.invoke(serverErr)
                    return
                }

                try {
                    // A missing "status" throws inside the try and becomes DeserializeFail; only
                    // ApiStatus.OK counts as success.
                    when (ApiStatus.fromCode(result.getString("status"))) {
                        ApiStatus.OK -> {
                            store.dispatch(AppStore2.Action.ResendEmailVerified())
                            // After the store records the resend, the profile is fetched again;
                            // any error from that fetch reaches the callback as
                            // RalridexError.notFound.
                            UserProfileService.fetchProfile(store, ralridex) { err ->
                                if (err != null) callback?.invoke(RalridexError.notFound())
                            }
                        }
                        else -> callback?.invoke(ServerError.factory.fromResponse(result)!!)
                    }
                } catch (e : Exception) {
                    // Besides JSON errors, this also catches the NullPointerException raised when
                    // a non-OK status has no error that fromResponse recognises, since the result
                    // is forced with !!.
                    callback?.invoke(DeserializeFail())
                }
            }
        })
    }

    /**
     * Holds the simple class name, used for the summary log lines; request and response payloads
     * are logged under DeviceTokenHelper.TAG instead.
     */
    private val logTag = UserApi::class.java.simpleName
}
