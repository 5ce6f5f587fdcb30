/*
 * Handles a tab selection. The tab's key is mapped to a service type, the auth store is reset, and
 * the tab is selected in the app store. Choosing monthly booking turns off the contactless
 * tutorial. Choosing ThePoint appends a filter option for that service to the current filter list.
 */
package app.carpark.map

import app.booking.AppConfig
import app.model.ServiceType
import app.model.ServiceType2
import app.parking.ui2.TabBarView2
import app.request.AppStore
import app.request.AppStore2
import com.pelmero.wilsonparking.MainApplication

class PlanSelectLambda(private val tabBar: TabBarView2) : (TabBarView2, Int) -> Unit {

    override fun invoke(p1: TabBarView2, p2: Int) {
        // Any exception is swallowed and skips the remaining steps, so a failure after the reset
        // leaves the tab unselected.
        try {
            val key = tabBar.keyAt(p2)
            val serviceType = ServiceType2.lookup.fromIndex(key)
            val requireContainer = MainApplication.requireContainer()
            requireContainer.authStore.dispatcher.invoke(AppStore2.Action.Reset())
            requireContainer.dispatch(AppStore.Action.SelectTab(serviceType))
            
            if (serviceType == ServiceType2.MonthlyBooking) {
                requireContainer.dispatch(AppStore.Action.SetShowContactlessTutorial(false))
            }
            if (serviceType == ServiceType2.ThePoint) {
                val config = (requireContainer.authStore.state as AppStore2.State).appConfig.value as? AppConfig
                val pointService = config?.findThePointService()
                val currentList = (requireContainer.authStore.state as AppStore2.State).filterOptions.toMutableList()
                currentList.add(ServiceType.FilterOption(pointService, null, null))
                requireContainer.dispatch(AppStore2.Action.SetFilterOptions(currentList))
            }
        } catch (e: Exception) {
            // Ignored
        }
    }
}
