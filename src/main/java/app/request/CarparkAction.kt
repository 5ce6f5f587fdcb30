package app.request

import app.api.ApiCallback
import app.booking.BaysOutput
import app.booking.CarParkQuery
import app.booking.CarParkResult
import app.booking.EvBaysResult
import app.booking.PaginationState
import app.booking.ScreenName
import app.model.Bay
import app.model.EvBayStatus
import app.model.WaitingList
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.Error
import io.ralridex.ralridex.RalridexContainer
import org.json.JSONObject

/**
 * Car park queries (carpark:query, by screen and page), live bay availability (carpark:bays,
 * carpark:ev-bays) and driving times (carpark:driving-time). Each call dispatches its start, then
 * one result that closes it.
 */
object CarparkAction {
    @JvmField
    val instance: CarparkAction = this

    private const val TAG = "ClientCarparkAction"
    private const val WAITING_LIST_PAGE = 20

    /** Asks for the first page (refresh true, as LandmarkActions' reset) or the next one; does nothing while the paginator is busy. */
    fun queryCarparks(
        store: PromotionStore,
        ralridex: RalridexContainer,
        screen: ScreenName,
        query: CarParkQuery,
        paginator: PaginationState,
        refresh: Boolean,
        callback: ((ServerError?) -> Unit)?,
    ) {
        val append = !refresh
        val ev = screen == ScreenName.LetsChargeEvBayScreen || screen == ScreenName.OtherEvBayScreen ||
            screen == ScreenName.LetsChargeMapScreen || screen == ScreenName.EvChargeMapScreen
        val args = paginator.buildRequest(refresh, CarParkQuery.Companion.toJson(query)) ?: return
        store.dispatch(AppStore2.Action.CarparkQueryStarted(screen, ev))
        call(store, ralridex, "carpark:query", args) { error, result ->
            var failure = error
            var carparks: List<app.model.Carpark>? = null
            if (result != null) {
                try {
                    paginator.applyResponse(result)
                    @Suppress("UNCHECKED_CAST")
                    carparks = CarParkResult.Companion(null).fromJson(result).carParks as List<app.model.Carpark>
                } catch (e: Exception) {
                    AppLog.logError(TAG, "carpark:query - ex: $e")
                    failure = DeserializeFail()
                }
            }
            if (failure != null) paginator.markFailed()
            store.dispatch(AppStore2.Action.CarparkQueryFinished(screen, ev, append, failure, carparks))
            callback?.invoke(failure)
        }
    }

    /** Forgets every screen's query, so the next query of each starts afresh. */
    fun resetQuery(store: PromotionStore, ralridex: RalridexContainer) {
        screenPaginators.clear()
        store.dispatch(AppStore2.Action.ResetCarparkQuery(null))
    }

    fun getAvailableBays(store: PromotionStore, ralridex: RalridexContainer) {
        call(store, ralridex, "carpark:bays", JSONObject()) { _, result ->
            if (result == null) return@call
            try {
                val bays = BaysOutput.Companion.parse(result).bays
                store.dispatch(AppStore2.Action.BaysLoaded(bays.associateBy { bay: Bay -> bay.carparkId }))
            } catch (e: Exception) {
                AppLog.logError(TAG, "carpark:bays - ex: $e")
            }
        }
    }

    fun getAvailableEvBays(store: PromotionStore, ralridex: RalridexContainer) {
        call(store, ralridex, "carpark:ev-bays", JSONObject()) { _, result ->
            if (result == null) return@call
            try {
                @Suppress("UNCHECKED_CAST")
                val bays = EvBaysResult.jsonParser.fromJson(result).evBays as List<EvBayStatus>
                store.dispatch(AppStore2.Action.EvBaysLoaded(bays.associateBy { it.carparkId }))
            } catch (e: Exception) {
                AppLog.logError(TAG, "carpark:ev-bays - ex: $e")
            }
        }
    }

    /** One page (numbered from 1) of the user's waiting lists: the callback gets the list, or the error. */
    fun listWaitingLists(store: PromotionStore, ralridex: RalridexContainer, page: Int, callback: ((List<WaitingList>?, ServerError?) -> Unit)?) {
        val pageArgs = JSONObject().put("size", WAITING_LIST_PAGE).put("cursor", ((page - 1) * WAITING_LIST_PAGE).toString())
        call(store, ralridex, "waiting-list:list", JSONObject().put("page_args", pageArgs)) { error, result ->
            if (result == null) {
                callback?.invoke(null, error)
                return@call
            }
            try {
                val array = result.getJSONArray("waiting_lists")
                val lists = (0 until array.length()).map { (WaitingList.Companion as WaitingList.Companion).fromJson(array.getJSONObject(it)) }
                callback?.invoke(lists, null)
            } catch (e: Exception) {
                AppLog.logError(TAG, "waiting-list:list - ex: $e")
                callback?.invoke(null, DeserializeFail())
            }
        }
    }

    /** Leaves one waiting list: the callback gets true, or the error. */
    fun cancelWaitingList(store: PromotionStore, ralridex: RalridexContainer, waitingList: WaitingList, callback: ((Boolean?, ServerError?) -> Unit)?) {
        call(store, ralridex, "waiting-list:cancel", JSONObject().put("id", waitingList.id)) { error, _ ->
            callback?.invoke(error == null, error)
        }
    }

    /**
     * Applies for the waiting list of a car park's service with one vehicle (waiting-list:apply,
     * the arguments ApplyWaitingListService sends): the callback gets the new entry, or the error.
     */
    fun addToWaitingList(store: PromotionStore, ralridex: RalridexContainer, service: app.model.CarPark, vehicle: app.model.VehicleProfile, callback: ((app.model.CreateWaitingListResponse?, ServerError?) -> Unit)?) {
        val args = JSONObject()
            .put("service_id", service.id)
            .put("vehicle_id", vehicle.id)
            .put("registration_mark", vehicle.registrationMark)
        call(store, ralridex, "waiting-list:apply", args) { error, result ->
            if (result == null) {
                callback?.invoke(null, error)
                return@call
            }
            try {
                callback?.invoke((app.model.CreateWaitingListResponse.Companion as app.model.CreateWaitingListResponse.Companion).fromJson(result), null)
            } catch (e: Exception) {
                AppLog.logError(TAG, "waiting-list:apply - ex: $e")
                callback?.invoke(null, DeserializeFail())
            }
        }
    }

    /**
     * Calls one lambda and hands on its answer or its error, mapped as every action maps them: an
     * auth failure while the same user is signed in is SessionExpired (and marks the session expired), a
     * missing host is UnknownHost.
     */
    private fun call(
        store: PromotionStore,
        ralridex: RalridexContainer,
        name: String,
        args: JSONObject,
        done: (ServerError?, JSONObject?) -> Unit,
    ) {
        val userId = ralridex.currentUser?.id
        AppLog.logDebug(DeviceTokenHelper.TAG, "$name ==> $args")
        ralridex.callLambda(name, arrayOf(args), object : ApiCallback() {
            override fun onError(error: Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $error")
                val err = RalridexError.errorFactory.fromRalridexError(error)
                if (err.codeOrdinal in DeviceTokenHelper.AUTH_ERROR_CODES && userId != null && userId == ralridex.currentUser?.id) {
                    store.dispatch(AppStore.Action.ClearSearch())
                    done(SessionExpired(), null)
                } else if (error.detailMessage.contains("UnknownHostException")) {
                    done(UnknownHost(), null)
                } else {
                    done(err, null)
                }
            }

            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $result")
                val error = ServerError.factory.fromResponse(result)
                if (error is Unauthorized && userId != null && userId == ralridex.currentUser?.id) {
                    store.dispatch(AppStore.Action.ClearSearch())
                }
                if (error != null) done(error, null) else done(null, result)
            }
        })
    }

    private val screenPaginators = HashMap<ScreenName, PaginationState>()

    /**
     * A screen's query (queryCarparks) on a paginator that this object keeps per screen: refresh
     * starts the screen's paging over with this query, otherwise the page after the screen's last
     * one is asked for. Disposing the result drops the callback of an answer not yet in, so a query
     * that a newer one replaced, or whose screen went away, reports nothing.
     */
    @JvmOverloads
    fun queryCarparksFor(
        store: PromotionStore,
        ralridex: RalridexContainer,
        screen: ScreenName,
        query: CarParkQuery,
        refresh: Boolean,
        callback: ((ServerError?) -> Unit)? = null,
    ): io.reactivex.disposables.Disposable {
        val paginator = if (refresh) PaginationState().also { screenPaginators[screen] = it }
            else screenPaginators.getOrPut(screen) { PaginationState() }
        val request = io.reactivex.disposables.Disposables.empty()
        queryCarparks(store, ralridex, screen, query, paginator, refresh) { error ->
            if (!request.isDisposed) callback?.invoke(error)
        }
        return request
    }

    /**
     * One car park by id (carpark:query with that id): the store gets it, with its announcement;
     * the callback gets null, or the error (CarParkUnavailable when no car park has that id).
     */
    fun fetchCarpark(store: PromotionStore, ralridex: RalridexContainer, carparkId: String, callback: ((ServerError?) -> Unit)?) {
        store.dispatch(AppStore2.Action.CarparkRequested(carparkId))
        val args = JSONObject().put("carpark_ids", org.json.JSONArray().put(carparkId))
        call(store, ralridex, "carpark:query", args) { error, result ->
            var failure = error
            var carpark: app.model.Carpark? = null
            if (result != null) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    carpark = (CarParkResult.Companion(null).fromJson(result).carParks as List<app.model.Carpark>)
                        .firstOrNull { it.carparkId == carparkId }
                    if (carpark == null) failure = com.pelmero.wilsonparking.error.CarParkUnavailable()
                } catch (e: Exception) {
                    AppLog.logError(TAG, "carpark:query - ex: $e")
                    failure = DeserializeFail()
                }
            }
            store.dispatch(AppStore2.Action.CarparkLoaded(carparkId, failure, carpark))
            callback?.invoke(failure)
        }
    }

    /**
     * The driving time from the user's location to a car park (carpark:driving-time): the car
     * park's entry gets the DrivingTime, or the error, and so does the callback.
     */
    fun fetchDrivingTime(
        store: PromotionStore,
        ralridex: RalridexContainer,
        location: com.google.android.gms.maps.model.LatLng?,
        carpark: app.model.Carpark,
        callback: ((ServerError?) -> Unit)?,
    ) {
        val args = JSONObject().put("carpark_id", carpark.carparkId)
            .put("location", location?.let { JSONObject().put("latitude", it.latitude).put("longitude", it.longitude) })
        call(store, ralridex, "carpark:driving-time", args) { error, result ->
            store.dispatch(AppStore2.Action.DrivingTimeLoaded(carpark.carparkId, error, result?.let { (app.model.DrivingTime.Companion as app.model.DrivingTime.Companion).fromJson(it) }))
            callback?.invoke(error)
        }
    }
}
