package app.coupon.analytics

import com.google.android.gms.maps.model.LatLng

/**
 * The app's build settings: which features are on, the default map position, and the keys and
 * addresses of the services it talks to. The addresses come from the settings
 * `wilsonparking.apiBaseUrl` and `wilsonparking.ralridexEndpoint` (Java system properties, else
 * environment variables WILSONPARKING_API_BASE_URL and WILSONPARKING_RALRIDEX_ENDPOINT); unset,
 * they point at this machine.
 */
object FeatureFlags {

    /** Which features this build shows. */
    class Config(
        val isParkingEnabled: Boolean,
        val isHistoryEnabled: Boolean,
        val isGetHelpEnabled: Boolean,
        val isThePointEnabled: Boolean,
        val isThePointEvEnabled: Boolean,
        val isLetsChargeEnabled: Boolean,
        val isEvChargingEnabled: Boolean,
        val isHourlyEnabled: Boolean,
        /** Filtering payment methods by the car park's accepted ones. */
        val isEnabled: Boolean,
        /** The car park's static information (CarParkStaticInfoView) in the info window. */
        val isCarParkStaticInfoEnabled: Boolean = true,
        /** The waiting-list row of the profile menu (the stand-in serves waiting-list:*). */
        val isWaitingListEnabled: Boolean = true,
    )

    @JvmStatic
    val config =
        Config(
            isParkingEnabled = true,
            isHistoryEnabled = true,
            isGetHelpEnabled = true,
            isThePointEnabled = true,
            isThePointEvEnabled = true,
            isLetsChargeEnabled = true,
            isEvChargingEnabled = true,
            isHourlyEnabled = true,
            isEnabled = true,
        )

    /** Car type groups that the lists leave out, by English name. */
    val hiddenGroupName: Array<String> = arrayOf()

    /** Where the map starts before the user's own location is known (Central, Hong Kong). */
    val defaultLocation = LatLng(22.2820, 114.1588)

    val placeId: String = ""

    val areaName: String = "Hong Kong"

    val weChatAppId: String = setting("wilsonparking.weChatAppId", "WILSONPARKING_WECHAT_APP_ID", "")

    val placesApiKey: String = setting("wilsonparking.placesApiKey", "WILSONPARKING_PLACES_API_KEY", "local")

    val ralridexApiKey: String = setting("wilsonparking.ralridexApiKey", "WILSONPARKING_RALRIDEX_API_KEY", "local")

    val ralridexApiEndpoint: String
        get() = setting("wilsonparking.ralridexEndpoint", "WILSONPARKING_RALRIDEX_ENDPOINT", "http://127.0.0.1:8765/")

    /** Base URL of the mobile API (Retrofit). */
    @JvmStatic
    fun baseUrl(): String = setting("wilsonparking.apiBaseUrl", "WILSONPARKING_API_BASE_URL", "http://127.0.0.1:8765/")

    private fun setting(property: String, env: String, fallback: String): String =
        System.getProperty(property) ?: System.getenv(env) ?: fallback
}
