/*
 * Adds a campaign banner's titles and carousel position to an analytics parameter bundle when
 * invoked.
 */
package app.carpark.map

import app.coupon.analytics.AnalyticsParam
import app.model.AppLanguage
import app.model.CampaignBanner
import com.google.firebase.analytics.ParametersBuilder

class BannerLogLambda(private val banner: CampaignBanner) : (ParametersBuilder) -> Unit {

    override fun invoke(bundle: ParametersBuilder) {
        // A null translation skips that parameter, so a bundle may carry one, both or neither
        // title.
        banner.title.translate(AppLanguage.English)?.let {
            bundle.param(AnalyticsParam.BANNER_TITLE_EN.key, it)
        }
        banner.title.translate(AppLanguage.TradChinese)?.let {
            bundle.param(AnalyticsParam.BANNER_TITLE_ZH.key, it)
        }
        bundle.param(AnalyticsParam.CAROUSEL_POSITION.key, 0)
    }
}
