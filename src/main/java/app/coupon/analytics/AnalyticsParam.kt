/*
 * Parameter names for Analytics.logEvent: a caller passes the key to ParametersBuilder.param, as
 * in params.param(SCREEN_NAME.getKey(), value).
 */
package app.coupon.analytics

/**
 * Keys of the parameters logged with an AnalyticsEvent.
 */
enum class AnalyticsParam(val key: String) {
    SCREEN_NAME("screen_name"),
    ID("id"),
    CARPARK_CODE("carpark_code"),
    DISTRICT_ID("district_id"),
    CAROUSEL_POSITION("carousel_position"),
    SERVICE_TYPE_FILTERS("service_type_filters"),
    /**
     * Titles and image addresses have an _EN and a _ZH key each.
     */
    BANNER_TITLE_EN("banner_title_en"),
    BANNER_TITLE_ZH("banner_title_zh"),
    IMAGE_URL_EN("image_url_en"),
    IMAGE_URL_ZH("image_url_zh"),
    NEWS_TITLE_EN("news_title_en"),
    NEWS_TITLE_ZH("news_title_zh"),
    PROMOTION_TITLE_EN("promotion_title_en"),
    PROMOTION_TITLE_ZH("promotion_title_zh"),
}
