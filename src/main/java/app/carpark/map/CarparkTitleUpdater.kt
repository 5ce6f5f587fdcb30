/*
 * Opens a car park's custom redirect page as a web page screen pushed onto the map fragment's
 * parent controller, titled with the car park's name in the given language.
 */
package app.carpark.map

import app.model.AppLanguage
import app.model.CarPark
import app.carpark.list.CarParkMapFragment as CarparkMapFragment
import com.pelmero.wilsonparking.ui.base.BaseController

private class CarparkTitleUpdater(
    private val language: AppLanguage,
    private val carparkMap: CarparkMapFragment
) : (CarPark) -> Unit {
    override fun invoke(carpark: CarPark) {
        val url = carpark.customRedirectUrl.translate(language)
        val title = carpark.name.translate(language)
        // Both translations must exist; if either is null, nothing is opened.
        if (url != null && title != null) {
            val fragment = WebPageFragment.Factory.newInstance(
                url, title, false)
            // If the parent controller is not a BaseController, the push is skipped.
            val controller = carparkMap.getParentController() as? BaseController
            controller?.pushController(fragment)
        }
    }
}
