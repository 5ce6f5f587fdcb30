/*
 * Runs the app's single activity from locale setup through launch screen, startup data loads and
 * deep links. attachBaseContext wraps the base context in a LocaleContextWrapper, and every
 * resource lookup goes through it. onCreate builds the dialogs, configures the SDKs, attaches a
 * Conductor router showing LaunchScreen, and turns any incoming link or notification extras into
 * PendingIntents. Each onResume runs bindObservables, which watches the stores and loads the
 * manifest; once the manifest succeeds it loads user data, starts bay polling and sends the held
 * intents. The launchScreenShowing flag is shared by all of these and holds intents back until the
 * launch screen is replaced.
 */
package com.pelmero.wilsonparking

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import io.ralridex.ralridex.SessionCallback
import app.badge.MapViewCache
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.firebase.messaging.FirebaseMessaging
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.receiver.NotificationActionReceiver
import com.pelmero.wilsonparking.service.pushnotification.NotificationType
import com.pelmero.wilsonparking.ui.base.BaseController
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.coupon.analytics.Analytics
import app.coupon.analytics.FeatureFlags
import io.reactivex.disposables.CompositeDisposable
import app.booking.AppConfig
import app.booking.ListMonthlyBookingArgs
import intro.IntroFragment
import io.ralridex.ralridex.Config
import io.ralridex.ralridex.RalridexContainer
import app.parking.ui2.LocaleContextWrapper
import app.model.AppLanguage
import app.model.DeepLinkHandler
import app.model.AuthState as LoginState
import app.model.ServiceType2 as ServiceType
import app.model.Walkthrough
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import org.joda.time.LocalDate
import io.reactivex.android.schedulers.AndroidSchedulers
import app.carpark.map.HomeFragment
import screens.LaunchScreen
import com.google.firebase.Firebase
import app.request.AppStore
import app.request.AppStore2
import app.request.CarparkAction
import app.request.BookmarkActions
import app.request.ClientAppAction
import app.request.CustomerServiceActions
import app.request.OrderWorkflow
import app.request.UserProfileService
import app.rx.RxStore
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.ui.layout.ErrorDialogs
import app.ui.layout.ResourceHelper
import com.google.firebase.analytics.analytics
import app.core.MainThreadRunner
import app.core.ParkingMapHintStore
import app.core.PermissionRequester
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {

    /**
     * Cleared, not disposed, in onPause, so the same container takes the new subscriptions that
     * bindObservables adds on every onResume.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Built by prepareNotificationIntent and sent then nulled by sendPendingIntentsNow. Only one
     * is held, so a newer notification intent replaces an unsent one.
     */
    private var pendingNotificationIntent: PendingIntent? = null
    /**
     * Set by handleIntent for a recognised link. An unrecognised link or one missing its required
     * query parameter leaves the previous value in place.
     */
    private var pendingDeepLinkIntent: PendingIntent? = null
    /**
     * Becomes true at the end of setUpContent, which runs in onCreate, so onResume only binds
     * observables after the router and launch screen exist.
     */
    private var contentReady = false
    /**
     * True only when onCreate had no saved state. onStart consumes it once, so SetShowHome is not
     * dispatched again after a recreation.
     */
    private var isFirstLaunch = false
    /**
     * Both lateinit dialogs are built in onCreate and dismissed in onDestroy, so they must not be
     * touched before onCreate.
     */
    private lateinit var manifestFailedDialog: AlertDialog
    private lateinit var appVersionMismatchDialog: AlertDialog
    /**
     * Nullable but assigned in onCreate. It is shown only from the auth-state subscription in
     * bindObservables.
     */
    private var sessionDialog: AlertDialog? = null
    /**
     * Set before the dialog is shown and reset by its dismiss listener, so repeated store
     * emissions while it is up do not pop the router or show it again.
     */
    private var sessionDialogShowing = false
    /**
     * Conductor router attached in setUpContent. It is null before that, which is why most callers
     * use safe calls.
     */
    private var widgetController: Router? = null
    /**
     * Pairs MainApplication.acquire with release so each onStart acquire is matched by one onStop
     * release. It also gates the logout in the profile callback.
     */
    private var started = false

    // Content readiness / delay gate
    private var launchScreenShowing = false
    /**
     * Reset in every bindObservables and set once an accepted AppConfig has scheduled or shown
     * content, so later config emissions do not schedule again.
     */
    private var contentShown = false
    /**
     * Wall-clock milliseconds taken when the launch screen is rooted. The config subscription
     * measures the two-second minimum from it.
     */
    private var launchStartTime: Long = 0L
    /**
     * Assigned in attachBaseContext, which runs before onCreate. getAssets and getResources read
     * it, so they must not be reached earlier.
     */
    private lateinit var currentLocale: LocaleContextWrapper
    /**
     * Fetched lazily with the application context. setUpContent configures the same singleton
     * through getInstance(this) before any data load uses it.
     */
    private val ralridexContainer: RalridexContainer by lazy {
        RalridexContainer.getInstance(applicationContext)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the activity. It runs
     * the polling chain and the 500 ms delayed send.
     */
    private val refreshHandler = Handler()

    /**
     * Held as a field so onPause can remove exactly the instance posted on the decor view by the
     * config subscription.
     */
    private val showContentRunnable = Runnable { showMainContentNow() }

    /**
     * Reschedules itself every PERIODIC_REFRESH_INTERVAL_MILLIS. The chain only stops when it is
     * removed in onPause or onDestroy.
     */
    private val availableBayPollingRunnable: Runnable =
        object : Runnable {
            // With polling started at t=0, this runs at 30 s, 60 s and so on, fetching both bay
            // counts each time.
            override fun run() {
                CarparkAction.getAvailableBays(MainApplication.requireContainer(), ralridexContainer)
                CarparkAction.getAvailableEvBays(MainApplication.requireContainer(), ralridexContainer)
                // Reposting self is what keeps the chain alive; the removeCallbacks in
                // stopPeriodicAvailableBayPolling breaks it.
                refreshHandler.postDelayed(this, PERIODIC_REFRESH_INTERVAL_MILLIS)
            }
        }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun attachBaseContext(base: Context) {
        // The saved locale is applied to the wrapper before super.attachBaseContext, so the
        // activity's first resources already use the chosen language.
        val wrapper = LocaleContextWrapper(base)
        this.currentLocale = wrapper
        wrapper.setLocale(
            AppLanguage.MANAGER.loadSavedLocale(base),
        )
        super.attachBaseContext(wrapper)
    }

    /**
     * Assets come from the locale wrapper rather than the default context, matching getResources.
     */
    override fun getAssets(): AssetManager = currentLocale.assets

    /**
     * Every string and resource lookup in the activity goes through the wrapper, so applyLocale's
     * setLocale on it changes what is returned.
     */
    override fun getResources(): Resources = currentLocale.resources

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start rather than a restore after recreation.
        isFirstLaunch = savedInstanceState == null
        // Registering with the activity as lifecycle owner ties the callback to this activity's
        // lifecycle. The property is initialised at construction, before onCreate runs.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        ResourceHelper.setContext(this)

        // Registers the WeChat SDK with the app id from FeatureFlags on every create.
        WXAPIFactory
            .createWXAPI(
                this,
                FeatureFlags.weChatAppId,
            ).registerApp(FeatureFlags.weChatAppId)

        // Non-cancelable, so the user must exit or retry. Retry calls loadManifest with no
        // callback, so a successful retry does not run the follow-up loads chained in
        // bindObservables.
        manifestFailedDialog =
            AlertDialog
                .Builder(
                    ContextThemeWrapper(this, R.style.Base_Theme_MaterialComponents_Light_Bridge),
                ).setTitle(R.string.main_manifest_failed_title)
                .setMessage(R.string.main_manifest_failed_message)
                .setCancelable(false)
                .setNegativeButton(R.string.gen_exit) { _, _ -> finish() }
                .setPositiveButton(R.string.gen_retry) { _, _ ->
                    loadManifest()
                }.create()

        // Only the close button is set here. The update button is added in showAppVersionMismatch
        // once the store link is known.
        appVersionMismatchDialog =
            AlertDialog
                .Builder(
                    ContextThemeWrapper(this, R.style.Base_Theme_MaterialComponents_Light_Bridge),
                ).setTitle(R.string.main_app_version_mismatch_title)
                .setMessage(R.string.main_app_version_mismatch_message)
                .setCancelable(false)
                .setNegativeButton(R.string.gen_close) { _, _ -> finish() }
                .create()

        // Signing in asks the SDK to refresh the session. SessionChangeListener signs out on both
        // success and failure, so this button always ends in signOut.
        sessionDialog =
            AlertDialog
                .Builder(
                    ContextThemeWrapper(this, R.style.Base_Theme_MaterialComponents_Light_Bridge),
                ).setTitle(R.string.session_expired_title)
                .setMessage(R.string.session_expired_message_signin)
                .setCancelable(false)
                .setPositiveButton(R.string.gen_sign_in) { _, _ ->
                    ralridexContainer.currentUser.refreshSession(SessionChangeListener(this))
                }.create()
        // Resetting the flag on dismiss lets a later token expiry show the dialog again.
        sessionDialog!!.setOnDismissListener { sessionDialogShowing = false }

        // Analytics is initialised first, then the router and launch screen are built, and only
        // then is the launch intent handled. Its PendingIntents stay held until the launch screen
        // is gone.
        Analytics.init(Firebase.analytics)
        setUpContent(savedInstanceState)
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps no dialog attached to the destroyed window.
        manifestFailedDialog.dismiss()
        appVersionMismatchDialog.dismiss()
        sessionDialog?.dismiss()
        // Removes any queued polling run so the handler stops calling into this activity.
        stopPeriodicAvailableBayPolling()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The same release runs in onPause.
        MapViewCache.getInstance().releaseUnused()
    }

    /**
     * setIntent makes getIntent return the latest intent. handleIntent replaces the held
     * PendingIntents, and if the launch screen is already gone they are sent immediately.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        handleIntent(intent)
        if (!launchScreenShowing) {
            sendPendingIntentsNow()
        }
    }

    /**
     * Pausing stops polling, removes a queued content switch and drops all store subscriptions.
     * The next onResume rebuilds them and, because contentShown is reset, a queued switch removed
     * here is rescheduled from the next config emission.
     */
    override fun onPause() {
        super.onPause()
        stopPeriodicAvailableBayPolling()
        window.decorView.removeCallbacks(showContentRunnable)
        disposables.clear()
        MapViewCache.getInstance().releaseUnused()
    }

    override fun onResume() {
        super.onResume()
        // Guards against binding before setUpContent has run.
        if (!contentReady) return
        bindObservables()
    }

    override fun onStart() {
        // The started guard keeps acquire from running twice without a matching release.
        if (!started) {
            started = true
            MainApplication.acquire(this)
        }

        if (isFirstLaunch) {
            // Dispatched before super.onStart, and only on a fresh launch because isFirstLaunch is
            // cleared right after.
            MainApplication.requireContainer().settingsStore.dispatch(
                AppStore.Action.SetShowHome(true),
            )
            isFirstLaunch = false
        }

        super.onStart()

        // On Android 13 and above notification permission is requested on every start; the
        // callback only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionRequester.Companion.requestNotifications(this) {
                Log.d("MainActivity", "User granted push notification permission")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases only what onStart acquired.
        if (started) {
            started = false
            MainApplication.release(this)
        }
    }

    // ── Back press ────────────────────────────────────────────────────────────

    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // handleBack returns true when the router consumed the press. A null router or
                // nothing left to pop finishes the activity.
                if (widgetController?.handleBack() != true) {
                    finish()
                }
            }
        }

    /**
     * The top backstack entry is cast to BaseController. Callers need an attached router with at
     * least one controller, because a null top fails the cast with an exception.
     */
    fun getCurrentController(): BaseController =
        widgetController
            ?.backstack
            ?.lastOrNull()
            ?.controller as BaseController

    // ── Remote config + content setup ─────────────────────────────────────────

    private fun setUpContent(savedInstanceState: Bundle?) {
        // Places is initialised with the key from FeatureFlags before any screen can use it.
        Places.initialize(
            applicationContext,
            FeatureFlags.placesApiKey,
        )
        // Configures the Ralridex singleton with a persisted session, so a previous sign-in
        // survives restarts. This must happen before bindObservables reads currentUser.
        RalridexContainer.getInstance(this).configure(
            Config
                .Builder()
                .setApiKey(FeatureFlags.ralridexApiKey)
                .setEndpoint(FeatureFlags.ralridexApiEndpoint)
                .setSessionPersisted(true)
                .setVerboseLogging(false)
                .build(),
        )

        // Outer container carrying the app background colour. It is padded by the system-bar
        // insets so the router's content sits inside the bars.
        val viewGroup =
            FrameLayout(this).apply {
                setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.home_app_bg))
            }

        setContentView(viewGroup)

        val insetsController = WindowCompat.getInsetsController(window, viewGroup)
        // False means the bars draw light icons and text, meant for the dark app background.
        insetsController.isAppearanceLightStatusBars = false // Use light status bar content
        insetsController.isAppearanceLightNavigationBars = false // Use light navigation bar content
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Returning the insets unconsumed lets child views still see them.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Inner container that hosts the router. Its background follows the theme's
        // windowBackground.
        val innerContainer =
            FrameLayout(this).apply {
                val typedValue = android.util.TypedValue()
                val windowBgColor =
                    if (theme.resolveAttribute(
                            android.R.attr.windowBackground,
                            typedValue,
                            true,
                        )
                    ) {
                        // The TypedValue int-colour types lie in this closed range, so a plain
                        // colour attribute takes this branch and its data is the ARGB value.
                        if (typedValue.type >=
                            android.util.TypedValue.TYPE_INT_COLOR_ARGB8 &&
                            typedValue.type <=
                            android.util.TypedValue.TYPE_INT_COLOR_RGB4
                        ) {
                            typedValue.data
                        } else {
                            // A drawable or colour resource reference is applied with
                            // setBackgroundResource; returning null skips the setBackgroundColor
                            // below.
                            val resourceId = typedValue.resourceId
                            if (resourceId != 0) {
                                setBackgroundResource(resourceId)
                                null
                            } else {
                                // White is the fallback when the attribute is neither a colour nor
                                // a resource reference, and also when it cannot be resolved at
                                // all.
                                ContextCompat.getColor(
                                    this@MainActivity,
                                    R.color.white,
                                )
                            }
                        }
                    } else {
                        ContextCompat.getColor(this@MainActivity, R.color.white)
                    }
                windowBgColor?.let { setBackgroundColor(it) }
            }

        viewGroup.addView(
            innerContainer,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )

        // Passing savedInstanceState lets Conductor restore the previous backstack after
        // recreation.
        widgetController = Conductor.attachRouter(this, innerContainer, savedInstanceState)

        // From here until showMainContentNow flips it, sendPendingIntentsNow holds every
        // PendingIntent.
        launchScreenShowing = true

        launchStartTime = System.currentTimeMillis()

        // Show the launch screen until the app config arrives
        widgetController?.let { if (!it.hasRootController()) it.setRoot(RouterTransaction.with(LaunchScreen())) }

        // The token arrives asynchronously and may complete after the launch screen has gone.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            onFirebaseTokenReceived(task)
        }

        contentReady = true
    }

    private fun onFirebaseTokenReceived(task: Task<String>) {
        // A failed token task is ignored, so no device token is stored or sent in that case.
        if (!task.isSuccessful) return
        val token = task.result
        // Stores the token before updateDevice runs, so the device update can read it from the
        // container.
        MainApplication.requireContainer().dispatch(
            AppStore2.Action.SetDeviceToken(token),
        )
        DeviceTokenHelper.updateDevice(
            ralridexContainer,
            MainApplication.requireContainer(),
        )
    }

    /**
     * Accepts two link forms. An https URL whose path contains "/applink" is routed by the path
     * segment after the first; for example "/applink/carpark-detail?carpark_id=12" gives segments
     * [applink, carpark-detail], which drop(1) reduces to carpark-detail. An app-scheme URL is
     * routed by its lowercased host.
     */
    private fun handleIntent(intent: Intent?) {
        val scheme = if (intent?.data != null) intent.data?.scheme else null
        if (scheme == "https" && intent?.data?.path?.contains("/applink") == true) {
            val pathSegments = intent.data!!.pathSegments.drop(1)
            // Every matched https link is logged through logError with its raw segments, even when
            // it is valid.
            AppLog.logError("DeepLink", intent.data!!.pathSegments.toString())
            val deepLinkPage = pathSegments.firstOrNull()
            var clickIntent: Intent? = null

            // The https form is matched case-sensitively. "signup" exists only in this form and
            // "payment-failure" only in the app-scheme form.
            when (deepLinkPage) {
                "signup" -> {
                    clickIntent = Intent(DeepLinkTarget.SIGN_UP.getDeepLink())
                }

                "home" -> {
                    clickIntent = Intent(DeepLinkTarget.HOME.getDeepLink())
                }

                "carpark-map" -> {
                    clickIntent = Intent(DeepLinkTarget.CARPARK_MAP.getDeepLink())
                }

                "carpark-detail" -> {
                    // Without carpark_id no intent is built and only an error is logged, so
                    // nothing new is queued for this link.
                    val carparkId = intent.data?.getQueryParameter("carpark_id")
                    if (carparkId != null) {
                        clickIntent = Intent(DeepLinkTarget.CARPARK_DETAIL.getDeepLink())
                        clickIntent.putExtra("carparkId", carparkId)
                    } else {
                        AppLog.logError("DeepLink", "Carpark ID missing in deep link ${intent.data}")
                    }
                }

                "contactless" -> {
                    clickIntent = Intent(DeepLinkTarget.CONTACTLESS.getDeepLink())
                }

                "lets-charge" -> {
                    clickIntent = Intent(DeepLinkTarget.LETS_CHARGE.getDeepLink())
                }

                "other-ev" -> {
                    clickIntent = Intent(DeepLinkTarget.OTHER_EV.getDeepLink())
                }

                "i-monthly" -> {
                    clickIntent = Intent(DeepLinkTarget.I_MONTHLY.getDeepLink())
                }

                "park-jetso" -> {
                    val postId = intent.data?.getQueryParameter("post_id")
                    if (postId != null) {
                        clickIntent = Intent(DeepLinkTarget.PARK_JETSO.getDeepLink())
                        clickIntent.putExtra("postId", postId)
                    } else {
                        AppLog.logError("DeepLink", "Post ID missing in deep link ${intent.data}")
                    }
                }

                "my-profile-services" -> {
                    clickIntent = Intent(DeepLinkTarget.MY_PROFILE_SERVICES.getDeepLink())
                }

                "my-profile-payment-records-outstanding" -> {
                    clickIntent = Intent(DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING.getDeepLink())
                }

                "my-profile-payment-records-history" -> {
                    clickIntent = Intent(DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_HISTORY.getDeepLink())
                }

                "inbox-personal" -> {
                    clickIntent = Intent(DeepLinkTarget.INBOX_PERSONAL.getDeepLink())
                }

                "inbox-promotions" -> {
                    // The promotion id travels as the promotionId extra on the broadcast.
                    val promoId = intent.data?.getQueryParameter("promotion_id")
                    if (promoId != null) {
                        clickIntent = Intent(DeepLinkTarget.INBOX_PROMOTIONS.getDeepLink())
                        clickIntent.putExtra("promotionId", promoId)
                    } else {
                        AppLog.logError("DeepLink", "Promotion ID missing in deep link ${intent.data}")
                    }
                }

                "inbox-news" -> {
                    clickIntent = Intent(DeepLinkTarget.INBOX_NEWS.getDeepLink())
                }

                "coupon" -> {
                    // A coupon link without user_coupon_id falls back to the coupon list target
                    // instead of failing.
                    val userCouponId = intent.data?.getQueryParameter("user_coupon_id")
                    if (userCouponId != null) {
                        clickIntent = Intent(DeepLinkTarget.COUPON.getDeepLink())
                        clickIntent.putExtra("userCouponID", userCouponId)
                    } else {
                        clickIntent = Intent(DeepLinkTarget.COUPON_LIST.getDeepLink())
                    }
                }

                "coupon-history" -> {
                    clickIntent = Intent(DeepLinkTarget.COUPON_HISTORY.getDeepLink())
                }

                else -> {
                    AppLog.logError("DeepLink", "unrecognized deep link ${intent.data}")
                }
            }

            // Request code 0 with FLAG_UPDATE_CURRENT: an earlier PendingIntent with the same
            // action has its extras replaced, while a different action yields a separate
            // PendingIntent. FLAG_IMMUTABLE stops the sender from filling in the intent.
            if (clickIntent != null) {
                pendingDeepLinkIntent =
                    PendingIntent.getBroadcast(
                        this,
                        0,
                        clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
            }
        } else if (intent != null && DeepLinkHandler.INSTANCE.isAppScheme(intent.data?.scheme)) {
            // Lowercasing makes host matching case-insensitive for the app scheme.
            val host = intent.data?.host?.lowercase()
            var clickIntent: Intent? = null

            when (host) {
                "payment-failure" -> {
                    clickIntent = Intent(DeepLinkTarget.PAYMENT_FAILURE.getDeepLink())
                }
                "home" -> {
                    clickIntent = Intent(DeepLinkTarget.HOME.getDeepLink())
                }
                "carpark-map" -> {
                    clickIntent = Intent(DeepLinkTarget.CARPARK_MAP.getDeepLink())
                }
                "carpark-detail" -> {
                    val carparkId = intent.data?.getQueryParameter("carpark_id")
                    if (carparkId != null) {
                        clickIntent = Intent(DeepLinkTarget.CARPARK_DETAIL.getDeepLink())
                        clickIntent.putExtra("carparkId", carparkId)
                    } else {
                        AppLog.logError("DeepLink", "Carpark ID missing in deep link ${intent.data}")
                    }
                }
                "contactless" -> {
                    clickIntent = Intent(DeepLinkTarget.CONTACTLESS.getDeepLink())
                }
                "lets-charge" -> {
                    clickIntent = Intent(DeepLinkTarget.LETS_CHARGE.getDeepLink())
                }
                "other-ev" -> {
                    clickIntent = Intent(DeepLinkTarget.OTHER_EV.getDeepLink())
                }
                "i-monthly" -> {
                    clickIntent = Intent(DeepLinkTarget.I_MONTHLY.getDeepLink())
                }
                "park-jetso" -> {
                    val postId = intent.data?.getQueryParameter("post_id")
                    if (postId != null) {
                        clickIntent = Intent(DeepLinkTarget.PARK_JETSO.getDeepLink())
                        clickIntent.putExtra("postId", postId)
                    } else {
                        AppLog.logError("DeepLink", "Post ID missing in deep link ${intent.data}")
                    }
                }
                "my-profile-services" -> {
                    clickIntent = Intent(DeepLinkTarget.MY_PROFILE_SERVICES.getDeepLink())
                }
                "my-profile-payment-records-outstanding" -> {
                    clickIntent = Intent(DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING.getDeepLink())
                }
                "my-profile-payment-records-history" -> {
                    clickIntent = Intent(DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_HISTORY.getDeepLink())
                }
                "inbox-personal" -> {
                    clickIntent = Intent(DeepLinkTarget.INBOX_PERSONAL.getDeepLink())
                }
                "inbox-promotions" -> {
                    val promoId = intent.data?.getQueryParameter("promotion_id")
                    if (promoId != null) {
                        clickIntent = Intent(DeepLinkTarget.INBOX_PROMOTIONS.getDeepLink())
                        clickIntent.putExtra("promotionId", promoId)
                    } else {
                        AppLog.logError("DeepLink", "Promotion ID missing in deep link ${intent.data}")
                    }
                }
                "inbox-news" -> {
                    clickIntent = Intent(DeepLinkTarget.INBOX_NEWS.getDeepLink())
                }
                "coupon" -> {
                    val userCouponId = intent.data?.getQueryParameter("user_coupon_id")
                    if (userCouponId != null) {
                        clickIntent = Intent(DeepLinkTarget.COUPON.getDeepLink())
                        clickIntent.putExtra("userCouponID", userCouponId)
                    } else {
                        clickIntent = Intent(DeepLinkTarget.COUPON_LIST.getDeepLink())
                    }
                }
                "coupon-history" -> {
                    clickIntent = Intent(DeepLinkTarget.COUPON_HISTORY.getDeepLink())
                }
                else -> {
                    AppLog.logError("DeepLink", "unrecognized deep link ${intent.data}")
                }
            }

            if (clickIntent != null) {
                pendingDeepLinkIntent =
                    PendingIntent.getBroadcast(
                        this,
                        0,
                        clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
            }
        }

        // Any non-empty extras also build a notification PendingIntent, so one intent can leave
        // both a deep link and a notification action pending.
        if (intent?.extras != null && !intent.extras!!.isEmpty) {
            prepareNotificationIntent(intent)
        }
    }

    /**
     * Each target becomes the action string of a broadcast that a receiver must match.
     */
    enum class DeepLinkTarget {
        SIGN_UP,
        PAYMENT_FAILURE,
        HOME,
        CARPARK_MAP,
        CARPARK_DETAIL,
        CONTACTLESS,
        LETS_CHARGE,
        OTHER_EV,
        I_MONTHLY,
        PARK_JETSO,
        MY_PROFILE_SERVICES,
        MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING,
        MY_PROFILE_PAYMENT_RECORDS_HISTORY,
        INBOX_PERSONAL,
        INBOX_PROMOTIONS,
        INBOX_NEWS,
        COUPON_LIST,
        COUPON,
        COUPON_HISTORY,
        ;

        /**
         * For example COUPON yields the action "wilsonparking.deeplink.COUPON". Renaming a
         * constant changes the action it broadcasts.
         */
        fun getDeepLink(): String = "wilsonparking.deeplink.$name"
    }

    // ── PendingIntent sending with delay gate ────────────────────────────────

    /**
     * Sends the pending intents unless the launch screen is still showing.
     */
    fun sendPendingIntentsNow() {
        // The notification intent is sent before the deep link. Each is nulled only after being
        // sent, so a held intent survives until a call made after the launch screen is gone.
        pendingNotificationIntent?.let {
            if (!launchScreenShowing) {
                it.send()
                pendingNotificationIntent = null
            }
        }
        pendingDeepLinkIntent?.let {
            if (!launchScreenShowing) {
                it.send()
                pendingDeepLinkIntent = null
            }
        }
    }

    // ── Notification intent preparation ──────────────────────────────────────

    private fun prepareNotificationIntent(incomingIntent: Intent?) {
        // Explicit broadcast to NotificationActionReceiver. Two notification types get an int
        // "action" extra written into the incoming intent, and then all of its extras are copied
        // across.
        val updatedIntent = Intent(this, NotificationActionReceiver::class.java)
        if (incomingIntent != null) {
            val bundle = incomingIntent.extras
            if (bundle != null) {
                bundle.getString("type")?.let { typeRaw ->
                    when (NotificationType.find(typeRaw)) {
                        NotificationType.COUPON_DISTRIBUTED -> {
                            // The enum ordinal is what is sent, so reordering NotificationAction
                            // changes which action the receiver sees.
                            incomingIntent.putExtra(
                                "action",
                                NotificationActionReceiver.NotificationAction.COUPON.ordinal,
                            )
                        }
                        NotificationType.COUPON_REDEMPTION_PROCESSED -> {
                            incomingIntent.putExtra(
                                "action",
                                NotificationActionReceiver.NotificationAction.COUPON_HISTORY.ordinal,
                            )
                        }
                        else -> {}
                    }
                }
            }
            updatedIntent.putExtras(incomingIntent)
        }
        // Same request code and explicit component each time, so FLAG_UPDATE_CURRENT replaces the
        // extras of any earlier notification PendingIntent.
        pendingNotificationIntent =
            PendingIntent.getBroadcast(
                this,
                0,
                updatedIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
    }

    // ── App version mismatch ──────────────────────────────────────────────────

    private fun showAppVersionMismatch(storeLink: String) {
        // The positive button is rebound on every call with the current store link. Since the
        // dialog is non-cancelable, update and close are the only ways out.
        appVersionMismatchDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            resources.getString(R.string.gen_update),
        ) { _, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)))
            // Finishing after opening the link leaves the app on the store page.
            finish()
        }
        // The launch screen stays up behind this dialog because the caller returns before marking
        // content shown.
        appVersionMismatchDialog.show()
    }

    // ── Controller helpers ────────────────────────────────────────────────────

    private fun showMainContentNow() {
        // The guard makes this idempotent when both the delayed runnable and a direct call could
        // reach it.
        if (launchScreenShowing) {
            launchScreenShowing = false
            val initialFragment: BaseController =
                if (Walkthrough.Companion.hasRunWalkthrough(this)) HomeFragment() else IntroFragment()
            widgetController?.setRoot(RouterTransaction.with(initialFragment))

            // Held intents are sent after 500 ms only when the walkthrough has run. After
            // IntroFragment they wait for a later onNewIntent or manifest success.
            if (Walkthrough.Companion.hasRunWalkthrough(this)) {
                refreshHandler.postDelayed({ sendPendingIntentsNow() }, 500)
            }
        }
    }

    fun showManifestFailedDialog() {
        manifestFailedDialog.show()
    }

    // ── Periodic polling ──────────────────────────────────────────────────────

    private fun startPeriodicAvailableBayPolling() {
        // Fetches immediately and then schedules the chain. removeCallbacks first means repeated
        // starts, one per successful manifest load, still leave a single chain.
        CarparkAction.getAvailableBays(MainApplication.requireContainer(), ralridexContainer)
        CarparkAction.getAvailableEvBays(MainApplication.requireContainer(), ralridexContainer)
        refreshHandler.removeCallbacks(availableBayPollingRunnable)
        refreshHandler.postDelayed(availableBayPollingRunnable, PERIODIC_REFRESH_INTERVAL_MILLIS)
    }

    private fun stopPeriodicAvailableBayPolling() {
        refreshHandler.removeCallbacks(availableBayPollingRunnable)
    }

    // ── Data loading ──────────────────────────────────────────────────────────

    private fun loadManifest(callback: ((ServerError?) -> Unit)? = null) {
        // The bound handle reference is passed as the completion. ManifestLoadCallback holds the
        // activity weakly and forwards to the optional callback.
        ClientAppAction.instance.fetchManifest(
            MainApplication.requireContainer(),
            ralridexContainer,
            ManifestLoadCallback(this, callback)::handle,
        )
    }

    private fun loadBookmarks() {
        // Bookmarks need a signed-in user, so there is no call without a session token.
        if (ralridexContainer.currentUser.sessionToken == null) {
            return
        }
        // Failures are handled on the main thread. No error dialog is shown for SessionExpired,
        // Unauthorized or a store-flagged expired token, leaving those to the session-expired flow
        // in bindObservables.
        BookmarkActions
            .listBookmarks(
                MainApplication.requireContainer(),
                ralridexContainer,
            ).fail { error: Exception ->
                MainThreadRunner.postToMainThread {
                    AppLog.logError("Bookmark", "Error on fetching Bookmark, error: ${error.message ?: error}")
                    if (error !is SessionExpired && error !is Unauthorized &&
                        !(MainApplication.requireContainer().settingsStore.state as AppStore.State).isTokenExpired
                    ) {
                        ErrorDialogs.showResourceError(
                            this,
                            this,
                            R.string.parking_map_error_load_bookmark,
                        )
                    }
                }
            }
    }

    private fun loadContactlessBanner() {
        // No callback is passed, so a failure here raises nothing in this activity.
        ClientAppAction.instance.fetchContactlessParkingBanner(
            MainApplication.requireContainer(),
            ralridexContainer,
            null,
        )
    }

    private fun loadOrders() {
        // Orders are user-specific and are skipped without a session token.
        if (ralridexContainer.currentUser.sessionToken == null) {
            return
        }
        CustomerServiceActions.listCurrentMonthBookings(
            MainApplication.requireContainer(),
            ralridexContainer,
        )
        // Outstanding-payment failures are only logged; a null error returns early.
        OrderWorkflow.fetchOutstandingPayments(
            MainApplication.requireContainer(),
            ralridexContainer,
        ) { error: ServerError? ->
            if (error == null) return@fetchOutstandingPayments
            AppLog.logError(
                "OutstandingOrder",
                "Cannot fetch outstanding order for authenticated user, error: ${error.message ?: error}",
            )
        }
    }

    // Sign-up and phone verification count as auth steps
    private fun isAuthStep(
        loginState: LoginState,
        inAuthStep: Boolean,
    ): Boolean =
        loginState == LoginState.SigningUp || loginState == LoginState.VerifyingPhoneNumber || inAuthStep

    // ── Locale switching ──────────────────────────────────────────────────────

    private fun applyLocale(language: AppLanguage) {
        // Returns early when the language equals the saved one, so the first emission after each
        // resume does nothing unless the language changed.
        if (language == AppLanguage.MANAGER.loadSavedLanguage(currentLocale)) return
        AppLanguage.MANAGER.saveLanguage(currentLocale, language)
        // Updating the wrapper's locale is what makes getResources, getStringById and
        // getFormattedString return the new language.
        currentLocale.setLocale(language.locale)
        val configuration = resources.configuration
        configuration.setLocale(language.locale)
        createConfigurationContext(configuration)
    }

    // ── Reactive observables ──────────────────────────────────────────────────

    private fun bindObservables() {
        // 1. Push the current user into the store
        MainApplication.requireContainer().dispatch(
            AppStore2.Action.SetLogin(ralridexContainer.currentUser.sessionToken),
        )

        // 2. Settings store — locale only
        disposables.add(
            RxStore
                .observe(MainApplication.requireContainer().settingsStore)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map { state -> (state as AppStore.State).appLanguage }
                .distinctUntilChanged()
                .subscribe { language -> applyLocale(language) },
        )

        // 3. Home content delay gate:
        // once the app config arrives, leave the launch screen after at least 2 seconds

        contentShown = false

        // Launch gate. An AppConfig arriving at 700 ms posts the switch with a 1300 ms delay,
        // while one arriving at 2500 ms switches at once. Either way the launch screen lasts at
        // least 2000 ms.
        disposables.add(
            RxStore
                .observe(MainApplication.requireContainer().authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map { (it as AppStore2.State).appConfigState }
                .distinctUntilChanged()
                .subscribe { profile ->
                    if (profile.data is AppConfig && launchScreenShowing && !contentShown) {
                        val version = profile.data.protocolVersion
                        // A protocolVersion greater than 35 shows the mismatch dialog and returns
                        // with contentShown still false, so the launch screen stays.
                        if (35 < version) {
                            showAppVersionMismatch(profile.data.appStore.android)
                            return@subscribe
                        }
                        contentShown = true
                        val elapsed = System.currentTimeMillis() - launchStartTime
                        if (elapsed < 2000L) {
                            window.decorView.postDelayed(
                                showContentRunnable,
                                2000L - elapsed,
                            )
                        } else {
                            showMainContentNow()
                        }
                    }
                },
        )

        // 4. Auth state changes → session-expired dialog after popping to the root screen
        disposables.add(
            RxStore
                .observe(MainApplication.requireContainer().settingsStore)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map { state ->
                    (state as AppStore.State).let { Triple(it.isTokenExpired, it.loginState, it.isCreatingProfile) }
                }.distinctUntilChanged()
                .subscribe { (tokenExpired, loginState, inAuthStep) ->
                    if (tokenExpired && (MainApplication.requireContainer().authStore.state as AppStore2.State).isEmailVerified) {
                        if (!isAuthStep(loginState, inAuthStep) && !sessionDialogShowing) {
                            val dialog = sessionDialog
                            // Also checks the dialog itself, covering a showing dialog whose flag
                            // was already cleared.
                            if (dialog == null || !dialog.isShowing) {
                                sessionDialogShowing = true
                                widgetController?.popToRoot()
                                sessionDialog?.show()
                            }
                        }
                    }
                },
        )

        // On failure ManifestLoadCallback has already shown the retry dialog, so the chain stops
        // and polling, the manifest-loaded flag and sending are all skipped.
        loadManifest { serverError ->
            if (serverError != null) return@loadManifest

            loadContactlessBanner()
            loadOrders()
            loadBookmarks()

            // The profile fetch and monthly bookings run only with a session token.
            if (ralridexContainer.currentUser.sessionToken != null) {
                UserProfileService.fetchProfile(
                    MainApplication.requireContainer(),
                    ralridexContainer,
                ) { error: LocalizedError? ->
                    if (error != null && error !is Unauthorized) {
                        // These three Ralridex codes return without logging out. Unauthorized does
                        // nothing here. Any other error logs out, but only while the activity is
                        // started.
                        if (error is RalridexError &&
                            (
                                error.codeOrdinal == io.ralridex.ralridex.Error.Code.ACCESS_TOKEN_NOT_ACCEPTED.ordinal ||
                                    error.codeOrdinal == io.ralridex.ralridex.Error.Code.ACCESS_KEY_NOT_ACCEPTED.ordinal ||
                                    error.codeOrdinal == io.ralridex.ralridex.Error.Code.NOT_AUTHENTICATED.ordinal
                            )
                        ) {
                            return@fetchProfile
                        }
                        if (started) {
                            MainApplication.requireContainer().dispatch(AppStore.Action.Logout())
                        }
                    }
                }

                // The window runs from the first day of last month to the last day of next month;
                // for example 15 March gives 1 February to 30 April.
                val now = LocalDate()
                CustomerServiceActions.listMonthlyBookings(
                    MainApplication.requireContainer(),
                    ralridexContainer,
                    ListMonthlyBookingArgs
                        .ListMonthlyBookingArgsBuilder()
                        .setStartDate(now.minusMonths(1).dayOfMonth().withMinimumValue(), true)
                        .setEndDate(now.plusMonths(1).dayOfMonth().withMaximumValue(), true)
                        .build(),
                    ErrorDialogCallback(this)::handle,
                )
            } else if (MainApplication
                    .requireContainer()
                    .settingsStore
                    .state.let { it as AppStore.State }.loginState == LoginState.LoggedIn
            ) {
                MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.Retry())
            }

            // Polling starts only after a successful manifest load. SetManifestLoaded and the
            // intent send follow in that order.
            startPeriodicAvailableBayPolling()
            MainApplication.requireContainer().settingsStore.dispatch(
                AppStore.Action.SetManifestLoaded(true),
            )
            sendPendingIntentsNow()
        }
    }

    // ── SessionExpired dialog listener ────────────────────────────────────────

    class SessionChangeListener(
        context: MainActivity,
    ) : SessionCallback() {
        /**
         * The weak reference keeps the SDK callback from holding the activity. If it has been
         * collected, neither outcome signs out.
         */
        private val contextRef = WeakReference(context)

        /**
         * Success and failure both sign out, so tapping sign in always resets the session.
         */
        override fun onSuccess() {
            contextRef.get()?.signOut()
        }

        override fun onFailure(error: io.ralridex.ralridex.Error?) {
            contextRef.get()?.signOut()
        }
    }

    // ── SignOut ───────────────────────────────────────────────────────────────

    fun signOut() {
        // Signs out of the SDK, clears the stored parking hint ids, logs out the auth store,
        // resets settings, pops to the root and selects the car parks tab. The router must be
        // attached, because it is dereferenced with !!.
        ralridexContainer.currentUser.signOut(null, null)
        ParkingMapHintStore(this).clearActiveParkingStatusIds()
        MainApplication
            .requireContainer()
            .authStore
            .dispatch(AppStore2.Action.Logout())
        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.Retry())
        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.CancelBooking())
        widgetController!!.popToRoot()
        MainApplication
            .requireContainer()
            .settingsStore
            .dispatch(AppStore.Action.SelectTab(ServiceType.CarParks))
    }

    // ── i18n delegation ───────────────────────────────────────────────────────

    fun getStringById(id: Int): String = currentLocale.getString(id)

    /**
     * Formats with the same locale wrapper as getStringById.
     */
    fun getFormattedString(
        id: Int,
        vararg formatArgs: Any,
    ): String = currentLocale.getString(id, *formatArgs)

    // ── Callbacks ─────────────────────────────────────────────────────────────

    class ErrorDialogCallback(
        context: MainActivity,
    ) {
        private val contextRef = WeakReference(context)

        // A null error, a collected activity or a finishing activity produces no dialog.
        fun handle(error: ServerError?) {
            val activity = contextRef.get() ?: return
            if (error != null && !activity.isFinishing) {
                ErrorDialogs.reportError(activity, activity, error)
            }
        }
    }

    class ManifestLoadCallback(
        context: MainActivity,
        private val callback: ((ServerError?) -> Unit)?,
    ) {
        private val contextRef = WeakReference(context)

        /**
         * On error, the dialog shows only while the activity is alive and not finishing. If the
         * activity has been collected, the forwarded callback is skipped too. On success the
         * callback always runs.
         */
        fun handle(error: ServerError?) {
            if (error != null) {
                val activity = contextRef.get() ?: return
                if (!activity.isFinishing) {
                    AppLog.logDebug("MainActivity", "Failed to load manifest: $error")
                    activity.showManifestFailedDialog()
                }
            }
            callback?.invoke(error)
        }
    }

    companion object {
        /**
         * Thirty seconds between bay-availability refreshes.
         */
        private const val PERIODIC_REFRESH_INTERVAL_MILLIS = 30_000L
    }
}
