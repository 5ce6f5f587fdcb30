/*
 * Opens a campaign banner's link once a URL lookup completes, using the returned URL when present
 * and the fallback Uri otherwise. Banners marked for an external browser launch an ACTION_VIEW
 * intent. Other banners open an in-app web page with fade transitions.
 */
package app.carpark.map

import android.content.Intent
import android.net.Uri
import app.model.CampaignBanner
import com.pelmero.wilsonparking.error.ServerError
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

class OpenUriLambda(
    private val fallbackUri: Uri,
    private val banner: CampaignBanner,
    private val homeFragment: HomeFragment
) : (String?, ServerError?) -> Unit {

    override fun invoke(url: String?, error: ServerError?) {
        val finalUri = if (url != null) Uri.parse(url) else fallbackUri
        if (banner.isOpenInExternalBrowser) {
            val intent = Intent(Intent.ACTION_VIEW, finalUri)
            homeFragment.startActivity(intent)
        } else {
            val parentFragment = homeFragment.parentController
            // Prefers the parent controller's router, and uses the fragment's own router only when
            // there is no parent controller.
            val host = parentFragment?.getRouter() ?: homeFragment.getRouter()
            host.pushController(
                RouterTransaction.with(WebPageFragment.Factory.newInstance(finalUri.toString(), "", true))
                    .pushChangeHandler(FadeChangeHandler())
                    .popChangeHandler(FadeChangeHandler())
            )
        }
    }
}
