package app.carpark.map

import app.model.AppLanguage
import app.model.CarPark
import com.pelmero.wilsonparking.ui.base.BaseController

private class CarparkTitleUpdater(
    private val language: AppLanguage,
    private val carparkMap: CarparkMapFragment
) : (CarPark) -> Unit {
    override fun invoke(carpark: CarPark) {
        val url = carpark.customRedirectUrl.resolve(language)
        val title = carpark.name.resolve(language)
        // Both the redirect URL and the name must resolve for this language, or nothing is pushed.
        if (url != null && title != null) {
            val fragment = WebPageFragment.FACTORY.newInstance(
                url = url, title = title, useTitleAnimation = false)
            // If the result is not a BaseController, the web page is silently not shown.
            val controller = carparkMap.getParentController() as? BaseController
            controller?.pushController(fragment)
        }
    }
}
