/*
 * Handles the result of a server request tied to one car park id. An error is shown through
 * ErrorDialogs. On success the car park is looked up in the auth store's AppStore2 state, selected
 * in the app store, and its detail screen is pushed. If the id is not found, a car park query
 * error dialog is shown instead.
 */
package app.carpark.map

import app.request.AppStore
import app.request.AppStore2
import app.ui.layout.ErrorDialogs
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.ServerError

class BookingResultLambda(
    private val homeFragment: HomeFragment,
    private val carParkId: String
) : (ServerError?) -> Unit {

    override fun invoke(error: ServerError?) {
        if (error != null) {
            // Returns without showing anything when the fragment has no current activity.
            val activity = homeFragment.currentActivity() ?: return
            val hostActivity = homeFragment.currentActivity() ?: return
            ErrorDialogs.reportError(activity, hostActivity, error)
        } else {
            val authState = MainApplication.requireContainer().authStore.state as AppStore2.State
            val carPark = authState.carparksById[carParkId]
            
            if (carPark != null) {
                val requireContainer = MainApplication.requireContainer()
                requireContainer.appStore.dispatcher.invoke(AppStore.Action.SelectCarPark(carPark))
                val detailFragment = BriteZaFragment.newInstance(carPark)
                homeFragment.pushController(detailFragment)
            } else {
                val activity = homeFragment.currentActivity() ?: return
                val hostActivity = homeFragment.currentActivity() ?: return
                ErrorDialogs.showErrorIfAllowed(activity, hostActivity, R.string.carpark_query_error, null)
            }
        }
    }
}
