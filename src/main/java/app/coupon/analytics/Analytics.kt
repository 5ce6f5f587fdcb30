package app.coupon.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder

/**
 * The app's one analytics sink. MainActivity hands it the Firebase instance in onCreate; events
 * logged before that are dropped.
 */
object Analytics {

    private var analytics: FirebaseAnalytics? = null

    @JvmStatic
    fun init(analytics: FirebaseAnalytics) {
        this.analytics = analytics
    }

    /** Logs the event with the parameters that the block adds. */
    @JvmStatic
    fun logEvent(event: AnalyticsEvent, block: ParametersBuilder.() -> Unit) {
        val params = ParametersBuilder().apply(block)
        analytics?.logEvent(event.value, params.bundle)
    }

    /** Logs a coupon or vehicle event under its own name, with the parameters of its bundle. */
    @JvmStatic
    fun logEvent(event: AnalyticsEvent2) {
        analytics?.logEvent(event.eventName, event.toBundle())
    }
}
