/*
 * Wraps five named server calls made through RalridexContainer.callLambda, plus one helper that
 * builds a date window, and turns each reply into actions on a PromotionStore. Every call reads
 * the current user id before sending and compares it again on reply, so an auth failure only
 * expires the session when the same user is still signed in. Successful transport replies go
 * through ServerError.factory, and transport errors go through RalridexError.errorFactory. Parsed
 * models or failures are then dispatched to the store, and the optional callback hears about
 * errors; only the monthly-booking list also reports success, as null. The change-car and
 * terminate calls chain into the list calls so store state is refreshed after a successful write.
 */
package app.request

import app.booking.ApiStatus
import app.booking.ListMonthlyBookingArgs
import app.api.ApiCallback
import kotlin.jvm.functions.Function1
import app.core.DateUtils2
import app.licenseplate.ChangeLicensePlate
import app.licenseplate.ChangeLicensePlateRequest
import app.model.CreateOnlineOrderResp
import app.model.MonthlyBookingRecord
import app.model.RenewableMonthlyServiceInfo
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.Error
import io.ralridex.ralridex.RalridexContainer
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject

/**
 * Each action sends one named customer-service call, logs the request and reply under
 * DeviceTokenHelper.TAG, and maps failures to ServerError subtypes. Those subtypes are
 * SessionExpired, UnknownHost, DeserializeFail or the server's own error.
 */
object CustomerServiceActions {
    /**
     * Gives Java callers a static field, CustomerServiceActions.instance, that points at this
     * object.
     */
    @JvmField
    val instance: CustomerServiceActions = this


    /**
     * Sends a license plate change and reports it as ChangeCarRequest followed by one
     * ChangeCarResult. On plain success it refreshes both the change list and the bookings window.
     * The callback is only invoked with an error; success reaches the caller only through the
     * store.
     */
    @JvmOverloads
    fun changeLicensePlate(
        store: PromotionStore,
        container: RalridexContainer,
        changeLicensePlateRequest: ChangeLicensePlateRequest,
        callback: ((ServerError?) -> Unit)? = null
    ) {
        // If toJson yields null, the call below sends an empty JSONObject instead.
        val argument = ChangeLicensePlateRequest.Companion(null).toJson(changeLicensePlateRequest)

        val actionName = "ClientCustomerServiceAction"
        AppLog.logDebug(actionName, "customer-service:change-car - params: $argument")

        // Dispatched before the network call, so the store always sees the request action ahead of
        // any result action.
        store.dispatch(AppStore2.Action.ChangeCarRequest())

        val name = "customer-service:change-car"
        // Fixed to true, so the auth checks below depend only on the user id comparison.
        val background = true

        AppLog.logDebug(DeviceTokenHelper.TAG, name + " ==> " + argument)

        // Tells the caller first, then records the error with no order response in the store.
        val onFailure: (ServerError) -> Unit = { e ->
            callback?.invoke(e)
            store.dispatch(AppStore2.Action.ChangeCarResult(e, null))
        }

        // Captured before the call, so the reply can tell whether the signed-in user changed
        // meanwhile; a null id disables the session-expiry path.
        val userId = container.getCurrentUser()?.getId()
        container.callLambda(
            name,
            arrayOf(argument ?: JSONObject()),
            object : ApiCallback() {
                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + result)

                    // The server can report an error inside a reply that arrived successfully, so
                    // the body is checked before any parsing.
                    val err = ServerError.factory.fromResponse(result)
                    // An Unauthorized body dispatches SessionExpiredAction, but the error passed
                    // on below stays Unauthorized. This differs from onError, which substitutes
                    // SessionExpired.
                    if (err is Unauthorized && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        }
                    }

                    AppLog.logDebug(actionName, "customer-service:change-car - result: $result")
                    if (err != null) {
                        onFailure(err)
                        return
                    }

                    // A reply with proceed_method carries an online order to continue. The change
                    // list is only refreshed after the order parses. The caller's callback is
                    // handed on, so a failure of that listing also reaches the caller.
                    if (result.has("proceed_method")) {
                        try {
                            val response = CreateOnlineOrderResp.Companion.parse(result)
                            listChangeCars(store, container, callback)
                            store.dispatch(AppStore2.Action.ChangeCarResult(null, response))
                        } catch (e: Exception) {
                            AppLog.logDebug(actionName, "Failed to parse change license plate: $e")
                            // A parse failure is reported as DeserializeFail, and no refresh is
                            // started.
                            onFailure(DeserializeFail())
                        }
                        // Skips the plain-success path, so the bookings window is not refreshed
                        // for a reply that has an order.
                        return
                    }

                    // Plain success with no order: the result holds no error and no response. Both
                    // refreshes run without a callback, so their outcome reaches the store only.
                    store.dispatch(AppStore2.Action.ChangeCarResult(null, null))
                    listChangeCars(store, container)
                    listCurrentMonthBookings(store, container)
                }

                override fun onError(error: Error) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + error)

                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    // An auth error code turns into SessionExpired only when the user id read
                    // before the call is non-null and still matches. Otherwise it falls through
                    // and is reported as the plain RalridexError or UnknownHost below.
                    if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())

                            val expired = SessionExpired()
                            AppLog.logDebug(actionName, "customer-service:change-car - result: " + null)
                            onFailure(expired)
                            return
                        }
                    }

                    // Matched by substring on the error's detail message, and checked only after
                    // the auth case; every other error is passed on as converted.
                    if (error.detailMessage.contains("UnknownHostException")) {
                        val unknown = UnknownHost()
                        AppLog.logDebug(actionName, "customer-service:change-car - result: " + null)
                        onFailure(unknown)
                    } else {
                        AppLog.logDebug(actionName, "customer-service:change-car - result: " + null)
                        onFailure(err)
                    }
                }
            }
        )
    }

    /**
     * Loads the list of plate changes into the store as ListChangeCarsRequest followed by
     * ListChangeCarsResult. The callback is only invoked on failure.
     */
    @JvmOverloads
    fun listChangeCars(
        store: PromotionStore,
        container: RalridexContainer,
        callback: ((ServerError?) -> Unit)? = null
    ) {

        val actionName = "ClientCustomerServiceAction"
        store.dispatch(AppStore2.Action.ListChangeCarsRequest())

        val name = "customer-service:list-change-car"
        val background = true

        AppLog.logDebug(DeviceTokenHelper.TAG, name + " ==> " + null)

        // Failure dispatches a null list, while a reply with an empty array dispatches an empty
        // list, so the store can tell the two apart.
        val onFailure: (ServerError) -> Unit = { e ->
            callback?.invoke(e)
            store.dispatch(AppStore2.Action.ListChangeCarsResult(null))
        }

        val userId = container.getCurrentUser()?.getId()
        container.callLambda(
            name,
            arrayOf(JSONObject()),
            object : ApiCallback() {
                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + result)

                    val err = ServerError.factory.fromResponse(result)
                    if (err is Unauthorized && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        }
                    }

                    // Logged before the error check, so failed replies are logged under this tag
                    // too.
                    AppLog.logDebug(actionName, "customer-service:list-change-car - $result")
                    if (err != null) {
                        onFailure(err)
                        return
                    }

                    try {
                        // Any exception, such as a missing or non-array "changes" key, a
                        // non-object element or a fromJson failure, drops the whole list and
                        // becomes DeserializeFail.
                        val array = result.getJSONArray("changes")
                        val length = array.length()
                        val changeList = ArrayList<ChangeLicensePlate>()
                        for (index in 0 until length) {
                            val obj = array.getJSONObject(index)
                            // Elements are converted in server order. For example, an array of 2
                            // changes yields a two-item list with index 0 first.
                            val change = ChangeLicensePlate.Companion(null).fromJson(obj)
                            changeList.add(change)
                        }
                        store.dispatch(AppStore2.Action.ListChangeCarsResult(changeList))
                    } catch (e: Exception) {
                        AppLog.logDebug(actionName, "Failed to parse list change license plate: $e")
                        onFailure(DeserializeFail())
                    }
                }

                override fun onError(error: Error) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + error)

                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())

                            val expired = SessionExpired()
                            AppLog.logDebug(actionName, "customer-service:list-change-car - " + null)
                            onFailure(expired)
                            return
                        }
                    }

                    if (error.detailMessage.contains("UnknownHostException")) {
                        val unknown = UnknownHost()
                        AppLog.logDebug(actionName, "customer-service:list-change-car - " + null)
                        onFailure(unknown)
                    } else {
                        AppLog.logDebug(actionName, "customer-service:list-change-car - " + null)
                        onFailure(err)
                    }
                }
            }
        )
    }

    /**
     * Lists monthly bookings for args and settles a Kovenant deferred exactly once. The store and
     * the callback are only notified from the promise handlers at the end, never from inside the
     * ApiCallback.
     */
    @JvmOverloads
    fun listMonthlyBookings(
        store: PromotionStore,
        ralridex: RalridexContainer,
        args: ListMonthlyBookingArgs,
        callback: ((ServerError?) -> Unit)? = null
    ) {
        // Resolved with the parsed bookings, or rejected with a ServerError, by exactly one branch
        // of onSuccess or onError.
        val deferred = deferred<ArrayList<MonthlyBookingRecord>, ServerError>()
        store.dispatch(AppStore2.Action.ListMonthlyBookingsRequest())

        val name = "customer-service:list-monthly-booking"
        val argument = ListMonthlyBookingArgs.companion.toJson(args)

        val actionName = "ClientCustomerServiceAction"
        val background = true

        AppLog.logDebug(DeviceTokenHelper.TAG, name + " ==> " + argument)

        val userId = ralridex.getCurrentUser()?.getId()
        ralridex.callLambda(
            name,
            arrayOf(argument ?: JSONObject()),
            object : ApiCallback() {
                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + result)

                    var err = ServerError.factory.fromResponse(result)
                    // As in the other calls, an Unauthorized body expires the session but is
                    // rejected as Unauthorized rather than as SessionExpired.
                    if (err is Unauthorized && background) {
                        if (userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        }
                    }

                    AppLog.logDebug(actionName, name + " - " + result)
                    if (err == null) {
                        var monthlyBookings: ArrayList<MonthlyBookingRecord>? = null
                        try {
                            // The inner try logs a JSONException and turns it into
                            // DeserializeFail, and rethrows DeserializeFail as is. The outer try
                            // rejects with it and returns, so resolve is never reached after a
                            // reject.
                            monthlyBookings = try {
                                // getJSONArray throws JSONException when the key is missing or is
                                // not an array.
                                val array = result.getJSONArray("monthly_bookings")
                                val length = array?.length() ?: throw DeserializeFail()
                                val list = ArrayList<JSONObject>()

                                for (i in 0 until length) {
                                    val json = array.getJSONObject(i) as JSONObject
                                    list.add(json)
                                }
                                // Each JSON object is mapped through MonthlyBookingRecord.FACTORY
                                // in order. For example, 3 elements give an ArrayList of 3
                                // records.
                                ArrayList(list.map { MonthlyBookingRecord.FACTORY.fromJson(it) })
                            } catch (e: DeserializeFail) {
                                throw e
                            } catch (e: JSONException) {
                                AppLog.logError(actionName, e.toString())
                                throw DeserializeFail()
                            }
                        } catch (e: DeserializeFail) {
                            deferred.reject(e)
                            return
                        }

                        deferred.resolve(monthlyBookings)
                    } else {
                        deferred.reject(err)
                    }
                }

                override fun onError(error: Error) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + error)

                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && background) {
                        if (userId != null && userId == ralridex.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())

                            val expired = SessionExpired()
                            AppLog.logDebug(actionName, name + " - " + null)
                            deferred.reject(expired)
                            return
                        }
                    }

                    if (error.detailMessage.contains("UnknownHostException")) {
                        val unknown = UnknownHost()
                        AppLog.logDebug(actionName, name + " - " + null)
                        deferred.reject(unknown)
                    } else {
                        AppLog.logDebug(actionName, name + " - " + null)
                        deferred.reject(err)
                    }
                }
            }
        )

        // failUi and successUi run their handlers on the UI thread. The store gets either the
        // error or the list, and the callback gets the error or null.
        deferred.promise.failUi {
            store.dispatch(AppStore2.Action.MonthlyBookingsResult(it, null))
            callback?.invoke(it)
        }
        deferred.promise.successUi { result ->
            store.dispatch(AppStore2.Action.MonthlyBookingsResult(null, result))
            callback?.invoke(null)
        }
    }

    /**
     * Loads renewable monthly services into store.authStore, but only when the auth state lists
     * outstanding payments. The callback is only invoked on failure.
     */
    @JvmOverloads
    fun listRenewable(
        store: PromotionStore,
        container: RalridexContainer,
        callback: ((ServerError?) -> Unit)? = null
    ) {
        // With no outstanding payments, nothing happens: no request, no store action and no
        // callback. The cast assumes authStore holds an AppStore2.State.
        if ((store.authStore.state as AppStore2.State).outstandingPayments.isEmpty()) {
            return
        }
        // The renewable actions go to store.authStore, while SessionExpiredAction below goes to
        // store itself.
        store.authStore.dispatch(AppStore2.Action.ListRenewableRequest())

        val name = "customer-service:list-renewable"
        val background = true

        val argument = JSONObject()
        // The window runs from the first day of last month to the last day of next month. For
        // example, on the 15th of any month it spans three whole calendar months.
        val start = LocalDate.now().minusMonths(1).dayOfMonth().withMinimumValue().toDate()
        // Both bounds are sent as ISO strings in the user's time zone.
        argument.put("start_date", DateUtils2.companion.formatDateIso(start, DateUtils2.companion.userTimeZone))
        val end = LocalDate.now().plusMonths(1).dayOfMonth().withMaximumValue().toDate()
        argument.put("end_date", DateUtils2.companion.formatDateIso(end, DateUtils2.companion.userTimeZone))

        val actionName = "ClientCustomerServiceAction"
        AppLog.logDebug(actionName, "$name - $argument")

        AppLog.logDebug(DeviceTokenHelper.TAG, name + " ==> " + argument)

        val userId = container.getCurrentUser()?.getId()
        container.callLambda(
            name,
            arrayOf(argument),
            object : ApiCallback() {
                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + result)

                    val err = ServerError.factory.fromResponse(result)
                    if (err is Unauthorized && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        }
                    }
                    AppLog.logDebug(actionName, "$name - $result")
                    if (err == null) {
                        try {
                            // Any parse exception, including one from a single bad element,
                            // becomes DeserializeFail, and no partial list is dispatched.
                            val array = result.getJSONArray("renewable_monthly_bookings")
                            val list = ArrayList<RenewableMonthlyServiceInfo>()
                            (0 until array.length()).forEach {
                                val obj = array.getJSONObject(it)
                                val temp = RenewableMonthlyServiceInfo.Companion(null).fromJson(obj)
                                list.add(temp)
                            }
                            store.authStore.dispatch(AppStore2.Action.RenewableResult(list))
                        } catch (e: Exception) {
                            AppLog.logDebug(actionName, "Failed to parse list renewable: " + e)

                            val deserialize = DeserializeFail()
                            callback?.invoke(deserialize)
                            store.authStore.dispatch(AppStore2.Action.RenewableFailure())
                        }
                    } else {
                        // The callback is always told before RenewableFailure is dispatched, in
                        // every failure branch.
                        callback?.invoke(err)
                        store.authStore.dispatch(AppStore2.Action.RenewableFailure())
                    }
                }

                override fun onError(error: Error) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + error)

                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())

                            // Unlike the change-car path, a session expiry here also dispatches
                            // RenewableFailure, so the auth store leaves its request state.
                            val expired = SessionExpired()
                            AppLog.logDebug(actionName, "$name - ${null}")
                            callback?.invoke(expired)
                            store.authStore.dispatch(AppStore2.Action.RenewableFailure())
                            return
                        }
                    }

                    if (error.detailMessage.contains("UnknownHostException")) {
                        val unknown = UnknownHost()
                        AppLog.logDebug(actionName, "$name - ${null}")
                        callback?.invoke(unknown)
                        store.authStore.dispatch(AppStore2.Action.RenewableFailure())
                    } else {
                        AppLog.logDebug(actionName, "$name - ${null}")
                        callback?.invoke(err)
                        store.authStore.dispatch(AppStore2.Action.RenewableFailure())
                    }
                }
            }
        )
    }

    /**
     * Lists bookings for the same three-month window that listRenewable uses: the first day of
     * last month to the last day of next month. There is no callback, so results reach the store
     * only.
     */
    fun listCurrentMonthBookings(store: PromotionStore, ralridex: RalridexContainer) {
        val now = LocalDate()
        val startDate = now.minusMonths(1).dayOfMonth().withMinimumValue()
        val endDate = now.plusMonths(1).dayOfMonth().withMaximumValue()

        val args = ListMonthlyBookingArgs.ListMonthlyBookingArgsBuilder()
            .setStartDate(startDate, true)
            .setEndDate(endDate, true)
            .build()

        listMonthlyBookings(store, ralridex, args)
    }

    /**
     * Terminates one monthly service and, on success, refreshes the booking list. No request
     * action is dispatched, and the callback is only invoked on failure.
     */
    @JvmOverloads
    fun terminateService(
        store: PromotionStore,
        container: RalridexContainer,
        booking: MonthlyBookingRecord,
        callback: ((ServerError?) -> Unit)? = null
    ) {
        val name = "customer-service:terminate"
        val background = true

        val argument = JSONObject()
        // The booking's bookingId is sent under the key customer_service_id.
        argument.put("customer_service_id", booking.bookingId)

        AppLog.logDebug(DeviceTokenHelper.TAG, name + " ==> " + argument)

        val userId = container.getCurrentUser()?.getId()
        container.callLambda(
            name,
            arrayOf(argument),
            object : ApiCallback() {
                override fun onSuccess(result: JSONObject) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + result)

                    // Declared var because a status that fails to decode replaces it with
                    // DeserializeFail below.
                    var err = ServerError.factory.fromResponse(result)
                    if (err is Unauthorized && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())
                        }
                    }

                    val actionName = "ClientCustomerServiceAction"
                    AppLog.logDebug(actionName, "$name - $result")
                    if (err == null) {
                        try {
                            // The decoded status is discarded; the call only checks that fromCode
                            // accepts it. A code it rejects by throwing is reported as
                            // DeserializeFail, and no refresh runs.
                            ApiStatus.Companion(null).fromCode(result.optString("status"))
                            // Refreshes with args that carry no date bounds and a null callback,
                            // so the outcome of the refresh reaches the store only and never this
                            // call's caller.
                            listMonthlyBookings(store, container, ListMonthlyBookingArgs(null, null), null)
                        } catch (e: Exception) {
                            AppLog.logDebug(
                                actionName,
                                "Failed to parse service termination status: $e"
                            )

                            err = DeserializeFail()
                            callback?.invoke(err)
                        }
                    } else {
                        callback?.invoke(err)
                    }
                }

                override fun onError(error: Error) {
                    AppLog.logDebug(DeviceTokenHelper.TAG, name + " <== " + error)

                    val err = RalridexError.errorFactory.fromRalridexError(error)
                    // Here a session expiry, like every other failure, only reaches the callback,
                    // since this call dispatches no result action to the store.
                    if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(err.codeOrdinal) && background) {
                        if (userId != null && userId == container.getCurrentUser()?.getId()) {
                            // user did not change during split second
                            store?.dispatch(AppAction.PaymentAction.SessionExpiredAction())

                            val expired = SessionExpired()
                            AppLog.logDebug("ClientCustomerServiceAction", "$name - ${null}")
                            callback?.invoke(expired)
                            return
                        }
                    }

                    if (error.detailMessage.contains("UnknownHostException")) {
                        val unknown = UnknownHost()
                        AppLog.logDebug("ClientCustomerServiceAction", "$name - ${null}")
                        callback?.invoke(unknown)
                    } else {
                        AppLog.logDebug("ClientCustomerServiceAction", "$name - ${null}")
                        callback?.invoke(err)
                    }
                }
            }
        )
    }
}
