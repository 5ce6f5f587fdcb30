/*
 * Sends the app's authentication requests to a remote function container and reports each outcome
 * to both a store and an optional callback. The requests cover changing and checking a phone
 * number, verifying a phone, changing the password, signing in with a token and logging out. Most
 * methods dispatch a request action, call a named endpoint through callLambda, and then turn a
 * transport error, an error carried in the response body, or a parse failure into a throwable for
 * a matching result action. Token sign-in takes two calls: authenticateWithToken exchanges the
 * input for a token, then the private login signs in the container's current user. The object
 * keeps no state of its own; all shared state lives in the store and the container.
 */
package app.request

import app.api.ApiCallback
import io.ralridex.ralridex.LogoutCallback
import io.ralridex.ralridex.UserCallback
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.Error
import io.ralridex.ralridex.RalridexContainer
import io.ralridex.ralridex.User
import app.booking.AuthTokenInput
import app.booking.AuthTokenOutput
import app.booking.ListMonthlyBookingArgs
import app.booking.PhoneCodeInput
import app.booking.PhoneInput
import app.booking.PhoneInput2
import app.booking.StatusOutput
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.request.PromotionStore as Store

/**
 * Stateless holder; every method takes the store and container it works on, so calls for different
 * stores do not interfere through this object.
 */
object AuthAction {
    /**
     * Result flow: the callback receives null on success or the mapped throwable, and
     * ChangePhoneResult carries either an error or the parsed StatusOutput, never both.
     */
    fun changePhone(store: Store,
            ralridex: RalridexContainer, createData: PhoneCodeInput, callback: ((Throwable?) -> Unit)?) {
        // Dispatched before the network call so the store can mark the change as in progress until
        // ChangePhoneResult arrives.
        store.dispatch(AppStore2.Action.ChangePhoneRequest())
        val endPoint = "auth:change-phone"
        // If toJson yields null, the callLambda call below sends an empty JSONObject instead, so
        // the endpoint always receives one argument.
        val args = PhoneCodeInput.toJson(createData)
        val isAuthRequired: Boolean? = false
        AppLog.logDebug(DeviceTokenHelper.TAG,
                endPoint + " ==> " + args)
        // The session only counts as expired if the same user is still logged in when the response arrives
        val preChangePhoneUser = ralridex.currentUser
        // Captured before the asynchronous call; the callbacks compare it with the user current at
        // response time.
        val preChangePhoneUserId = preChangePhoneUser?.id
        ralridex.callLambda(endPoint, arrayOf(args ?: JSONObject()), object : ApiCallback() {
            override fun onError(error: Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + error)
                // Mapped first because the session check needs codeOrdinal, and the same mapped
                // error is the fallback reported at the end of onError.
                val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
                // Session expiry applies only when isAuthRequired is true and the error code is
                // one of DeviceTokenHelper.AUTH_ERROR_CODES. That branch returns SessionExpired
                // instead of the mapped error.
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) && isAuthRequired == true) {
                    // A null pre-call id, for example when no user was signed in, never counts as
                    // an expiry, so the error falls through to the checks below.
                    if (preChangePhoneUserId != null &&
                            preChangePhoneUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        val expired = SessionExpired()
                        AppLog.logDebug(endPoint,
                                "error: " + expired + " result: " + null)
                        // On this error path the callback runs before the result action is
                        // dispatched; the success path below dispatches first.
                        callback?.invoke(expired)
                        store.dispatch(AppStore2.Action.ChangePhoneResult(
                                expired, null))
                        return
                    }
                }
                // Detected by substring of the detail message, so this check sees only failures
                // whose text names UnknownHostException; it runs after the session check and
                // before the generic mapped error.
                if (error.detailMessage.contains("UnknownHostException")) {
                    val unknownHost = UnknownHost()
                    AppLog.logDebug(endPoint,
                            "error: " + unknownHost + " result: " + null)
                    callback?.invoke(unknownHost)
                    store.dispatch(AppStore2.Action.ChangePhoneResult(
                            unknownHost, null))
                    return
                }

                AppLog.logDebug(endPoint,
                        "error: " + ralridexError + " result: " + null)
                // Fallback for every other failure: the error mapped through RalridexError.
                callback?.invoke(ralridexError)
                store.dispatch(AppStore2.Action.ChangePhoneResult(
                        ralridexError, null))
            }

            override fun onSuccess(responseBody: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + responseBody)
                // A successful transport response can still carry a server error in its body; a
                // null result is treated as no error.
                val error = ServerError.factory.fromResponse(responseBody)
                // Unlike onError, an Unauthorized body only dispatches SessionExpiredAction here
                // and does not return, so the same error is still reported through the error !=
                // null branch.
                if (error is Unauthorized && isAuthRequired == true) {
                    if (preChangePhoneUserId != null &&
                            preChangePhoneUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    }
                }

                AppLog.logDebug(endPoint, "error: $error result: $responseBody")
                if (error != null) {

                    callback?.invoke(error)
                    store.dispatch(AppStore2.Action.ChangePhoneResult(
                            error, null))
                    return
                }

                try {
                    // A JSONException from parsing is reported as DeserializeFail; the store
                    // action and the callback each receive their own instance.
                    val result = StatusOutput.fromJson(responseBody)
                    store.dispatch(AppStore2.Action.ChangePhoneResult(
                            null, result))
                    callback?.invoke(null)
                } catch (e: JSONException) {
                    store.dispatch(AppStore2.Action.ChangePhoneResult(
                            DeserializeFail(), null))
                    callback?.invoke(DeserializeFail())
                }

            }
        })
    }
    /**
     * Sends only a JSON object with a "password" key; the request body is not logged, unlike the
     * other endpoints here.
     */
    fun changePassword(store: Store, ralridex: RalridexContainer, password: String,
                        callback: ((Throwable?) -> Unit)?) {
        // ChangePasswordResult carries no error, so callers learn the outcome only through the
        // callback.
        store.dispatch(AppStore2.Action.ChangePasswordRequest())
        val endPoint = "auth:change-password"
        val data = JSONObject().put("password", password)

        ralridex.callLambda(endPoint, arrayOf(data), object : ApiCallback() {
            override fun onError(error: io.ralridex.ralridex.Error) {
                // The tag used here differs from the endpoint name sent on the request above.
                AppLog.logVerbose("user:change-password", "Error: " + error.message)
                val e = RalridexError.errorFactory.fromRalridexError(error)
                callback?.invoke(e)
                store.dispatch(AppStore2.Action.ChangePasswordResult())
            }

            override fun onSuccess(responseBody: JSONObject) {
                // toString(4) pretty-prints the body with four-space indentation.
                AppLog.logVerbose("user:change-password", "Response: " + responseBody.toString(4))
                // Body errors take the same route as transport errors: the callback gets the error
                // and the store gets a bare result action.
                val error = ServerError.factory.fromResponse(responseBody)
                if (error != null) {
                    callback?.invoke(error)
                    store.dispatch(AppStore2.Action.ChangePasswordResult())
                    return
                }

                try {
                    callback?.invoke(null)
                    store.dispatch(AppStore2.Action.ChangePasswordResult())
                } catch (e: JSONException) {
                    callback?.invoke(RalridexError.notFound())
                    store.dispatch(AppStore2.Action.ChangePasswordResult())
                }
            }
        })
    }

    /**
     * The outcome is reported only as an error or null; CheckPhoneResult(null) means the check
     * passed, and no response fields are read.
     */
    fun checkPhoneAvailability(store: Store, ralridex: RalridexContainer, createData: PhoneInput2,
                                callback: ((Throwable?) -> Unit)?) {
        // Pairs with CheckPhoneResult, which every branch of both callbacks dispatches exactly
        // once.
        store.dispatch(AppStore2.Action.CheckPhoneRequest())
        val endPoint = "auth:check-phone-availability"
        val args = PhoneInput2.toJson(createData)
        val isAuthRequired: Boolean? = false
        AppLog.logDebug(DeviceTokenHelper.TAG,
                endPoint + " ==> " + args)
        val preCheckPhoneUser = ralridex.currentUser
        val preCheckPhoneUserId = preCheckPhoneUser?.id
        ralridex.callLambda(endPoint, arrayOf(args ?: JSONObject()), object : ApiCallback() {
            override fun onError(error: Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + error)
                val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) && isAuthRequired == true) {
                    if (preCheckPhoneUserId != null &&
                            preCheckPhoneUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        val expired = SessionExpired()
                        AppLog.logDebug(endPoint,
                                "error: " + expired + " result: " + null)
                        // In this method the store action is dispatched before the callback runs,
                        // on every path.
                        store.dispatch(AppStore2.Action.CheckPhoneResult(expired))
                        if (callback != null) {
                            callback.invoke(expired)
                        }

                        return
                    }
                }

                if (error.detailMessage.contains("UnknownHostException")) {
                    val unknownHost = UnknownHost()
                    AppLog.logDebug(endPoint,
                            "error: " + unknownHost + " result: " + null)
                    store.dispatch(AppStore2.Action.CheckPhoneResult(unknownHost))
                    callback?.invoke(unknownHost)
                    return
                }
                AppLog.logDebug(endPoint,
                        "error: " + ralridexError + " result: " + null)
                store.dispatch(AppStore2.Action.CheckPhoneResult(ralridexError))
                callback?.invoke(ralridexError)
            }

            override fun onSuccess(responseBody: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + responseBody)
                // The response body is inspected only for an error; no other part of it is parsed.
                val error = ServerError.factory.fromResponse(responseBody)
                if (error is Unauthorized && isAuthRequired == true) {
                    if (preCheckPhoneUserId != null &&
                            preCheckPhoneUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    }
                }
                AppLog.logDebug(endPoint, "error: " + error + " result: " + responseBody)
                if (error != null) {
                    store.dispatch(AppStore2.Action.CheckPhoneResult(error))
                    callback?.invoke(error)
                    return
                }
                store.dispatch(AppStore2.Action.CheckPhoneResult(null))
                callback?.invoke(null)
            }
        })
    }

    /**
     * Sign-in entry point: the second callback value is null on every error path and is filled
     * only by login once the user is signed in.
     */
    fun authenticateWithToken(store: Store, ralridex: RalridexContainer,
                              createData: AuthTokenInput, boolCallback: ((Throwable?, Boolean?) -> Unit)?) {


        // A sign-in already in progress makes this call return at once, without dispatching
        // anything or invoking boolCallback.
        if ((store.authStore.state as AppStore2.State).loginRequest.isInProgress) {
            return
        } else {
            // Marks login as in progress, which causes any later call to return at the check above
            // until a LoginResult is dispatched.
            store.dispatch(AppStore2.Action.TokenLoginRequest())
        }
        val endPoint = "auth:token"
        val args = AuthTokenInput.toJson(createData)
        val isAuthRequired: Boolean? = false
        AppLog.logDebug(DeviceTokenHelper.TAG,
                endPoint + " ==> " + args)
        // Same capture pattern as the other endpoints, although this flow replaces the current
        // user's session on success.
        val preBindDeviceUser = ralridex.currentUser
        val preBindDeviceUserId = preBindDeviceUser?.id
        ralridex.callLambda(endPoint, arrayOf(args ?: JSONObject()), object : ApiCallback() {
            override fun onError(error: Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + error)
                val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) && isAuthRequired == true) {
                    if (preBindDeviceUserId != null &&
                            preBindDeviceUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        val expired = SessionExpired()
                        // Every failure here dispatches LoginResult, which ends the in-progress
                        // state set by TokenLoginRequest.
                        boolCallback?.invoke(expired, null)
                        store.dispatch(AppStore2.Action.LoginResult(expired))

                        return
                    }
                }

                if (error.detailMessage.contains("UnknownHostException")) {
                    val unknownHost = UnknownHost()
                    boolCallback?.invoke(unknownHost, null)
                    store.dispatch(AppStore2.Action.LoginResult(unknownHost))
                    return
                }
                boolCallback?.invoke(ralridexError, null)
                store.dispatch(AppStore2.Action.LoginResult(ralridexError))
            }

            override fun onSuccess(responseBody: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + responseBody)
                val error = ServerError.factory.fromResponse(responseBody)
                if (error is Unauthorized && isAuthRequired == true) {
                    if (preBindDeviceUserId != null &&
                            preBindDeviceUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    }
                }
                // A body error ends the flow before any token parsing, so login is not called.
                if (error != null) {
                    boolCallback?.invoke(error, null)
                    store.dispatch(AppStore2.Action.LoginResult(error))
                    return
                }
                try {
                    // The endpoint returns a token that is then passed to login; LoginResult for
                    // success is dispatched inside login, not here.
                    val authToken = AuthTokenOutput.fromJson(responseBody)
                    login(store, ralridex, authToken.token, boolCallback)
                } catch (e: JSONException) {
                    // A response whose token cannot be parsed is reported as DeserializeFail to
                    // both the callback and the store.
                    boolCallback?.invoke(DeserializeFail(), null)
                    store.dispatch(AppStore2.Action.LoginResult(DeserializeFail()))
                }

            }
        })
    }

    /**
     * Unlike the other methods, no request action is dispatched; the work is the device cleanup
     * followed by the user's logout.
     */
    fun logout(store: Store, ralridex: RalridexContainer, callback: ((Throwable?) -> Unit)?) {
        // Logout only proceeds while a user is signed in. Otherwise nothing is dispatched and the
        // callback is not invoked.
        if (!(store.authStore.state as AppStore2.State).isLoggedIn) {
            return
        }
        // Runs before the user's logout starts, so the device cleanup is not gated on the logout
        // result.
        DeviceTokenHelper.logoutDevice(ralridex, store)
        ralridex.getCurrentUser().logout(object : LogoutCallback() {
            // Shared by both outcomes, so session and payment-order state are cleared whether the
            // remote logout succeeds or fails.
            private fun resetSession() {
                store.dispatch(AppStore2.Action.Logout())
                store.dispatch(AppStore2.Action.ClearPaymentOrder())
            }

            // If the error is null, state is still reset but the callback is not invoked at all.
            override fun onError(error: io.ralridex.ralridex.Error?) {
                resetSession()
                if (error != null)
                    if (callback != null) {
                        // The raw container error is passed through here without mapping through
                        // RalridexError, unlike the other methods.
                        callback.invoke(error)
                    }
            }

            override fun onSuccess() {
                resetSession()
                if (callback != null) {
                    callback.invoke(null)
                }
            }
        })
    }
    /**
     * Same request, result and callback pattern as checkPhoneAvailability, dispatching
     * VerifyPhoneResult, with null meaning success.
     */
    fun verifyPhone(store: Store, ralridex: RalridexContainer, createData: PhoneInput,
                   callback: ((Throwable?) -> Unit)?) {

        store.dispatch(AppStore2.Action.VerifyPhoneRequest())

        val endPoint = "auth:verify-phone"
        val args = PhoneInput.toJson(createData)
        val isAuthRequired: Boolean? = false
        AppLog.logDebug(DeviceTokenHelper.TAG,
                endPoint + " ==> " + args)
        val preVerifyPhoneUser = ralridex.currentUser
        val preVerifyPhoneUserId = preVerifyPhoneUser?.id
        ralridex.callLambda(endPoint, arrayOf(args ?: JSONObject()), object : ApiCallback() {
            override fun onError(error: Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + error)
                val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
                if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) && isAuthRequired == true) {
                    if (preVerifyPhoneUserId != null &&
                            preVerifyPhoneUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        val expired = SessionExpired()
                        // These log lines record only the endpoint name followed by null, not the
                        // error itself.
                        AppLog.logDebug("ClientAuthAction", endPoint + " " + null)
                        store.dispatch(AppStore2.Action.VerifyPhoneResult(expired))
                        callback?.invoke(expired)
                        return
                    }
                }

                if (error.detailMessage.contains("UnknownHostException")) {
                    val unknownHost = UnknownHost()
                    AppLog.logDebug("ClientAuthAction", endPoint + " " + null)
                    store.dispatch(AppStore2.Action.VerifyPhoneResult(unknownHost))
                    callback?.invoke(unknownHost)
                    return
                }
                AppLog.logDebug("ClientAuthAction", endPoint + " " + null)
                store.dispatch(AppStore2.Action.VerifyPhoneResult(ralridexError))
                callback?.invoke(ralridexError)
            }

            override fun onSuccess(responseBody: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG,
                        endPoint + " <== " + responseBody)
                // Any non-null error here is passed on as is; only a null error leads to a
                // successful result.
                val error = ServerError.factory.fromResponse(responseBody)
                if (error is Unauthorized && isAuthRequired == true) {
                    if (preVerifyPhoneUserId != null &&
                            preVerifyPhoneUserId!!.equals(ralridex.currentUser?.id)) {
                        store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                    }
                }

                // The full body is pretty-printed before the error check, so it is logged on both
                // outcomes.
                AppLog.logDebug("ClientAuthAction",
                        endPoint + " " + responseBody.toString(4))
                if (error != null) {
                    store.dispatch(AppStore2.Action.VerifyPhoneResult(error))
                    callback?.invoke(error)
                    return
                }
                store.dispatch(AppStore2.Action.VerifyPhoneResult(null))
                callback?.invoke(null)
            }
        })
    }

    /**
     * Called only from authenticateWithToken after a token was obtained; it completes the
     * LoginResult that TokenLoginRequest left pending.
     */
    private fun login(store: Store, ralridex: RalridexContainer,
                      token: String, boolCallback: ((Throwable?, Boolean?) -> Unit)?) {

        // Login uses the current user object from the container. Its failure is mapped through
        // RalridexError twice, once for the callback and once for the store.
        ralridex.currentUser.loginWithToken(token, object : UserCallback() {
            // The same failure is mapped twice, once for the callback and once for the store
            // action, giving two separate error objects.
            override fun onError(error: Error) {
                AppLog.logError("ClientAuthAction", "login - ex: " + error.message)
                boolCallback?.invoke(RalridexError.errorFactory.fromRalridexError(error), null)
                store.dispatch(AppStore2.Action.LoginResult(RalridexError.errorFactory.fromRalridexError(error)))

            }

            override fun onSuccess(user: User) {
                // Runs before the store is told login succeeded, so device registration starts on
                // every successful sign-in.
                DeviceTokenHelper.updateDevice(ralridex, store)
                try {
                    AppLog.logDebug("ClientAuthAction",
                            "login success: " + user.toJson().toString(4))

                    // Dispatched straight to authStore rather than through store.dispatch,
                    // clearing the in-progress flag before the follow-up loads start.
                    store.authStore.dispatch(AppStore2.Action.LoginResult(null))
                    BaseFragment.onLoggedIn(store, ralridex)
                    // The follow-up calls are started in sequence with no callbacks, so their
                    // results reach the app only through the store.
                    OrderWorkflow.fetchOutstandingPayments(store, ralridex, null)
                    ApplyWaitingListService.applyWaitingList(store, ralridex, null)
                    // Reapplies the language saved in settings to the newly signed-in profile.
                    UserProfileService.changeLanguage(store, ralridex,
                            (store.settingsStore.state as AppStore.State).appLanguage)
                    // Range covers three whole calendar months: for any day in month M it runs
                    // from day 1 of month M-1 to the last day of month M+1, for example from the
                    // 1st of the previous month to the 30th or 31st of the next.
                    val today = LocalDate()
                    val args = ListMonthlyBookingArgs.ListMonthlyBookingArgsBuilder()
                            .setStartDate(today.minusMonths(1).dayOfMonth().withMinimumValue())
                            .setEndDate(today.plusMonths(1).dayOfMonth().withMaximumValue())
                            .build()
                    CustomerServiceActions.listMonthlyBookings(store, ralridex, args)


                    // The second callback value is the user's require_update flag; a missing or
                    // non-Boolean value throws inside this try and is reported as DeserializeFail.
                    boolCallback?.invoke(null,
                            user.data.get("require_update") as kotlin.Boolean)
                } catch (e: Exception) {
                    // Any exception in the success block lands here, including one raised by a
                    // follow-up call started above.
                    AppLog.logError("ClientAuthAction", "login - ex: " + e.message)
                    boolCallback?.invoke(DeserializeFail(), null)
                    store.authStore.dispatch(AppStore2.Action.LoginResult(DeserializeFail()))
                }

            }
        })
    }
}
