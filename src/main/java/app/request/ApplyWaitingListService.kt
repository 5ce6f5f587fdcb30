package app.request

import app.api.ApiCallback
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.Error
import io.ralridex.ralridex.RalridexContainer
import org.json.JSONObject

/**
 * A waiting-list application the user started while signed out (the settings state's
 * hasPendingWaitingList, with the picked service and vehicle) is sent once the user has signed in.
 */
object ApplyWaitingListService {

    /**
     * Sends the pending application as `waiting-list:apply` and clears the pending flag. With
     * nothing pending (or no service or vehicle picked) nothing is sent and the callback gets null.
     */
    fun applyWaitingList(store: PromotionStore, ralridex: RalridexContainer, callback: ((ServerError?) -> Unit)?) {
        val settings = store.settingsStore.state as AppStore.State
        val service = settings.service
        val vehicle = settings.vehicle
        // The state's vehicle is an empty one (no id) until a car is picked.
        if (!settings.hasPendingWaitingList || service == null || vehicle?.id == null) {
            callback?.invoke(null)
            return
        }
        store.dispatch(AppStore.Action.SetPendingWaitingList(false))

        val name = "waiting-list:apply"
        val args = JSONObject()
            .put("service_id", service.id)
            .put("vehicle_id", vehicle.id)
            .put("registration_mark", vehicle.registrationMark)
        AppLog.logDebug(DeviceTokenHelper.TAG, "$name ==> $args")
        ralridex.callLambda(name, arrayOf(args), object : ApiCallback() {
            override fun onError(error: Error) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $error")
                store.dispatch(AppStore.Action.SetPendingWaitingList(true))
                callback?.invoke(
                    if (error.detailMessage.contains("UnknownHostException")) UnknownHost()
                    else RalridexError.errorFactory.fromRalridexError(error)
                )
            }

            override fun onSuccess(result: JSONObject) {
                AppLog.logDebug(DeviceTokenHelper.TAG, "$name <== $result")
                val error = try {
                    ServerError.factory.fromResponse(result)
                } catch (e: Exception) {
                    DeserializeFail()
                }
                if (error != null) store.dispatch(AppStore.Action.SetPendingWaitingList(true))
                callback?.invoke(error)
            }
        })
    }
}
