package app.coupon.analytics

/**
 * Names of the analytics events that the screens log with parameters of their own
 * (Analytics.logEvent). The value is the name the event is logged under.
 */
enum class AnalyticsEvent(val value: String) {
    SCREEN_VIEW("screen_view"),
    HOME_PAGE_BANNER_CLICK("btn_click_Home_banner"),
    CARPARK_MAP_BANNER_CLICK("btn_click_Map_banner"),
    CARPARK_CAROUSEL_DETAIL_CLICK("btn_click_Map_carousel_detail"),
    CARPARK_CAROUSEL_DIRECTION_CLICK("btn_click_Map_carousel_direction"),
    CARPARK_CAROUSEL_MONTHLY_CLICK("btn_click_Map_carousel_monthly"),
    CARPARK_REFINED_SEARCH("filter_apply_Map_refined_search"),
    LETS_CHARGE_BOOK_CLICK("btn_click_LetsCharge_book"),
    PARK_JETSO_BANNER_CLICK("btn_click_ParkJetso_banner"),
    PROMOTION_INBOX_DETAIL_BUTTON_CLICK("btn_click_Inbox_promotion_detail"),
}
