package app.carpark.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.announcement.InboxFragment
import app.announcement2.AudienceType
import app.booking.CarParkQuery
import app.booking.PaginationState
import app.booking.ScreenName
import app.carpark.list.CarParkMapFragment
import app.coupon.CouponListFragment2
import app.coupon.CouponPageFragment
import app.model.ActionEffect
import app.model.AppSection
import app.model.AuthState
import app.model.CampaignBanner
import app.model.DeepLinkHandler.DeepLinkTarget
import app.model.IntentNotifier
import app.model.Weather
import app.carpark.list.EvBookingListScreen
import app.coupon.CouponRedeemScreen
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.model.Coupon
import app.model.CouponRepository
import app.request.AnnouncementInboxActions
import app.request.CouponAction
import app.request.OrderActions
import app.request.PromotionService
import app.request.WeatherActions
import io.reactivex.Observable as RxObservable
import app.login.ParkingHomeFragment
import app.model.ServiceType2
import app.request.AppStore
import app.request.`AppStore$Reducer`
import app.request.AppStore2
import app.request.CarparkAction
import app.rx.RxStore
import app.services.ProfileMenuItem
import app.services.ProfileScreen
import app.services.ServicesScreen
import app.services.SettingsFragment
import io.reactivex.disposables.CompositeDisposable
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import io.reactivex.android.schedulers.AndroidSchedulers
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.receiver.NotificationActionReceiver.NotificationAction
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.ui.myPage.payment.PaymentController
import java.util.Observable
import java.util.Observer

/**
 * The home screen (MainActivity's root once the walkthrough has run): it shows a HomeView and
 * opens the screen of each card tapped on it. Screens that need a signed-in user while logged out
 * hand it their request through requestNavigation, which opens sign-up and runs the request once
 * sign-up succeeds. Wherever it is in the stack it also opens, over itself, the screens that deep
 * links and tapped notifications name (MainActivity sends them to NotificationActionReceiver,
 * which passes them on through IntentNotifier).
 */
class HomeFragment : BaseController(), HomeView.HomeViewDelegate, Observer {

    /** Holds the car park map over home: the map opens a car park's detail through its parent controller. */
    private var mapContainer: ViewGroup? = null
    /** One id for the map's container in every view of home, so its child router (the map, back from a detail) is found again. */
    private val mapContainerId = View.generateViewId()
    private var homeView: HomeView? = null
    /** Home's data from the stores, while it is attached. */
    private val content = CompositeDisposable()

    init {
        // Links and notifications reach home wherever it is in the stack.
        IntentNotifier.getShared().addObserver(this)
    }

    override fun createView(context: Context): View = FrameLayout(context).apply {
        addView(HomeView(context).also { it.setHomeViewDelegate(this@HomeFragment); homeView = it })
        addView(ChangeHandlerFrameLayout(context).also { it.id = mapContainerId; mapContainer = it })
    }

    fun currentActivity(): Activity? = activity

    override fun onAttach(view: View) {
        super.onAttach(view)
        showContent(homeView ?: return)
    }

    override fun onDetach(view: View) {
        content.clear()
        super.onDetach(view)
    }

    override fun onDestroy() {
        IntentNotifier.getShared().deleteObserver(this)
        requests.dispose()
        super.onDestroy()
    }

    /**
     * Loads weather and the campaign banners, and for a signed-in user the inbox's unread count and
     * the active coupons (again on each sign-in), and keeps home's cards showing them from the stores.
     */
    private fun showContent(home: HomeView) {
        val container = MainApplication.requireContainer()
        val settings = RxStore.observe(container.settingsStore).map { it as AppStore.State }
        val auth = RxStore.observe(container.authStore).map { it as AppStore2.State }
        fun language() = (container.settingsStore.state as AppStore.State).appLanguage
        fun <T : Any> show(values: RxObservable<T>, setter: (T) -> Unit) =
            content.add(values.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe { setter(it) })
        WeatherActions.INSTANCE.loadWeather(container, ralridexContainer)
        PromotionService.INSTANCE.fetchBanners(container, ralridexContainer, ErrorLambda(this))
        show(auth.map { it.isLoggedIn }) { loggedIn ->
            if (loggedIn) {
                AnnouncementInboxActions.fetchUnreadCount(container, ralridexContainer)
                CouponAction.INSTANCE.reloadActiveCouponsForBadge(container, applicationContext ?: return@show, apiHandler)
            } else container.dispatch(AppStore.Action.SetInboxUnreadCount(0))
        }
        show(auth.map { it.weather }) { (it.data as? Weather)?.let(home::setWeather) }
        show(settings.map(TotalLambda())) { home.setInboxMessageCount(it) }
        show(RxObservable.combineLatest(auth.map { listOf(it.userProfile) }, settings.map { it.appLanguage }) { p, l -> p to l }) {
            home.setGreeting(it.first[0], it.second)
        }
        show(auth.map { listOf(it.userId, it.activeCouponBadgeIDs) }) {
            val seen = CouponRepository.Companion(null).obtain(applicationContext ?: return@show)
            home.setCouponBadgeCount(seen.countNewCoupons(it[0] as String?, it[1] as List<*>), language())
        }
        show(auth.map { it.banners }) { banners ->
            (banners.data as? List<*>)?.firstOrNull()?.let { home.setBanner(it as CampaignBanner, language()) }
        }
    }

    /**
     * Asks for sign-in (ConfirmBooking, as BriteZaFragment does) and pushes the sign-up screen,
     * which shows its phone form for it. An ActionEffect's callback runs once sign-up is done, in
     * place of the sign-up screen when the login state becomes LoggedIn: for a known user once the
     * profile is fetched, for a new one (the pending action) once the profile form (LogoutLambda)
     * is saved; any other request (EmptyResponse) only opens sign-up.
     */
    fun requestNavigation(request: Any) {
        MainApplication.requireContainer().dispatch(AppStore.Action.ConfirmBooking())
        val signUp = SignUpFragment()
        val callback = (request as? ActionEffect)?.callback
        val done = { signUp.router.popController(signUp); callback?.invoke(); Unit }
        signUp.pendingAction = LogoutLambda(signUp)
        val signedIn = RxStore.observe(MainApplication.requireContainer().settingsStore)
            .filter { (it as AppStore.State).loginState == AuthState.LoggedIn }.take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { done() }
        signUp.addLifecycleListener(object : Controller.LifecycleListener() {
            override fun postDestroy(controller: Controller) = signedIn.dispose()
        })
        pushController(signUp)
    }

    /** Opens the screen, first through sign-up when it needs a signed-in user and nobody is. */
    private fun open(signedIn: Boolean, screen: () -> Controller) {
        val loggedIn = (MainApplication.requireContainer().authStore.state as AppStore2.State).isLoggedIn
        if (signedIn && !loggedIn) {
            requestNavigation(ActionEffect { pushController(screen()) })
        } else {
            pushController(screen())
        }
    }

    private fun openInbox(tab: AudienceType) {
        MainApplication.requireContainer().dispatch(AppStore.Action.SelectInboxTab(tab))
        open(tab == AudienceType.Personal) { InboxFragment() }
    }

    private fun openPayments(tab: PaymentController.PaymentTab) {
        MainApplication.requireContainer().dispatch(AppStore.Action.SelectPaymentHistorySegment(tab))
        open(true) { PaymentController() }
    }

    /** A car park named by a link or notification: fetched by id, then its detail (BookingResultLambda). */
    private fun openCarPark(id: String) {
        val query = CarParkQuery.Builder().setCarparkIds(arrayOf(id)).build()
        val page = PaginationState().apply { setPageSize(1) }
        CarparkAction.queryCarparks(MainApplication.requireContainer(), ralridexContainer, ScreenName.TabScreen, query, page, true, BookingResultLambda(this, id))
    }

    /** My Page; its header action opens the settings. */
    override fun onMenuClicked() = open(true) {
        ProfileScreen().apply { setScreenDelegate { pushController(SettingsFragment()) } }
    }

    /** My Page's page asked for elsewhere (SelectMyPageTab), or the car parks tab (SelectTab): shown from home. */
    private fun observeRequests() = CompositeDisposable(
        RxStore.observe(MainApplication.requireContainer().settingsStore).map { (it as AppStore.State).myPageScreenIndex }
            .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
            .filter { it != ProfileMenuItem.NONE && router.backstack.lastOrNull()?.controller !is ProfileScreen }
            .subscribe { router.popToRoot(); onMenuClicked() },
        `AppStore$Reducer`.tabRequests.filter { it == ServiceType2.CarParks }.observeOn(AndroidSchedulers.mainThread())
            .subscribe { router.popToRoot(); onParkingClicked() })

    private val requests = observeRequests()

    override fun onInboxClicked() = openInbox(AudienceType.Personal)
    override fun onInboxBadgeClicked() = openInbox(AudienceType.Personal)
    override fun onHistoryClicked() = openPayments(PaymentController.PaymentTab.History)
    override fun onSheenCardClicked() = open(true) { CouponPageFragment() }
    /** The coupon list (active coupons); its header's history opens the tabs of used, expired and pending ones. */
    override fun onCouponClicked() = open(true) { CouponListFragment2() }
    /** The car park map over home; a map that shows stays (it holds the map's one view until its own view goes). */
    override fun onParkingClicked() {
        if (mapContainer?.let { getChildRouter(it).backstack.lastOrNull()?.controller } !is CarParkMapFragment) showOverHome(CarParkMapFragment())
    }

    /** A car park screen in home's child router: it opens a car park's detail and booking through its parent controller. */
    private fun showOverHome(screen: Controller) {
        val container = mapContainer ?: return
        getChildRouter(container).setPopRootControllerMode(Router.PopRootControllerMode.POP_ROOT_CONTROLLER_AND_VIEW)
            .setRoot(RouterTransaction.with(screen))
    }
    override fun onGiftClicked() = openInbox(AudienceType.Promotion)
    override fun onSecondActionClicked() = Unit
    /** Logs the click, then opens the banner's page through the server's promotion redirect. */
    override fun onBannerClicked(banner: CampaignBanner) {
        Analytics.logEvent(AnalyticsEvent.HOME_PAGE_BANNER_CLICK, BannerLogLambda(banner))
        val uri = banner.type.uri ?: return
        val container = MainApplication.requireContainer()
        PromotionService.INSTANCE.redirectToPromotion(container, ralridexContainer, uri.toString(),
            (container.settingsStore.state as AppStore.State).appLanguage, OpenUriLambda(uri, banner, this))
    }
    override fun onBannerCardClicked() = Unit
    override fun onDismiss() = Unit

    /**
     * A deep link's action (DeepLinkTarget) or a tapped notification's "action" extra; a custom
     * notification's destination is the link of its name (AppSection, as the inbox maps it). Only
     * what opens a screen leaves the one that shows.
     */
    override fun update(o: Observable?, arg: Any?) {
        val intent = arg as? Intent ?: return
        val action = NotificationAction.values().getOrNull(intent.getIntExtra("action", -1))
        val section = intent.getStringExtra("destination")?.takeIf { action == NotificationAction.CUSTOM_NAVIGATION }?.let { AppSection.lookup.fromPath(it) }
        val target = DeepLinkTarget.values().firstOrNull { it.deepLinkUri() == intent.action || it.name == section?.name }
        fun extra(link: String, push: String) = intent.getStringExtra(link) ?: intent.getStringExtra(push)
        if (activity == null || readPaymentResult(target)) return
        val loggedIn = (MainApplication.requireContainer().authStore.state as AppStore2.State).isLoggedIn
        val show: () -> Unit = when {
            target == DeepLinkTarget.HOME -> ({ mapContainer?.let { getChildRouter(it).setBackstack(emptyList(), null) } })
            target == DeepLinkTarget.SIGN_UP && !loggedIn -> ({ requestNavigation(Unit) })
            target == DeepLinkTarget.CARPARK_MAP -> ::onParkingClicked
            target == DeepLinkTarget.CARPARK_DETAIL || section == AppSection.CARPARK_DETAILS || action == NotificationAction.VIEW_DETAILS ->
                ({ extra("carparkId", "carpark_id")?.let { openCarPark(it) } })
            section == AppSection.WEBSITE -> ({ intent.getStringExtra("url")?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } })
            action == NotificationAction.CONTACT_US -> ({ startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + intent.getStringExtra("phone")))) })
            action == NotificationAction.BOOKING_DETAILS -> ({ MainApplication.requireContainer().dispatch(AppStore.Action.SelectMyPageTab(ProfileMenuItem.BOOKINGS)) })
            target == DeepLinkTarget.INBOX_PERSONAL || action == NotificationAction.INBOX -> ({ openInbox(AudienceType.Personal) })
            target == DeepLinkTarget.INBOX_PROMOTIONS -> ({ openPromotion(extra("promotionId", "promotion_id")) })
            target == DeepLinkTarget.INBOX_NEWS -> ({ openInbox(AudienceType.News) })
            target == DeepLinkTarget.COUPON || action == NotificationAction.COUPON -> ({ openCoupon(intent.getStringExtra("userCouponID")) })
            target == DeepLinkTarget.COUPON_LIST -> ::onCouponClicked
            target == DeepLinkTarget.COUPON_HISTORY || action == NotificationAction.COUPON_HISTORY -> ::onSheenCardClicked
            target == DeepLinkTarget.PARK_JETSO -> ({ openPost(extra("postId", "post_id")) })
            target == DeepLinkTarget.LETS_CHARGE -> ({ openCharging(EvBookingListScreen.Section.LetsChargeEvBay) })
            target == DeepLinkTarget.OTHER_EV -> ({ openCharging(EvBookingListScreen.Section.OtherEvBay) })
            target == DeepLinkTarget.I_MONTHLY -> ({ open(true) { ServicesScreen() } })
            action == NotificationAction.CONTACTLESS_PAYMENT_HISTORY -> ::onHistoryClicked
            target == DeepLinkTarget.MY_PROFILE_SERVICES -> ({ open(true) { ServicesScreen() } })
            target == DeepLinkTarget.CONTACTLESS -> ({ open(true) { ParkingHomeFragment(ParkingHomeFragment.Segment.Status) } })
            target == DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING -> ({ openPayments(PaymentController.PaymentTab.Outstanding) })
            target == DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_HISTORY || action == NotificationAction.MONTHLY_PAYMENT_HISTORY -> ::onHistoryClicked
            else -> return
        }
        router.popToRoot()
        show()
    }

    /**
     * A payment's result (PAYMENT_SUCCESS / PAYMENT_FAILURE): the order's status is asked for, which
     * the payment screen that started the payment reads; that screen stays. False for other targets.
     */
    private fun readPaymentResult(target: DeepLinkTarget?): Boolean {
        if (target != DeepLinkTarget.PAYMENT_SUCCESS && target != DeepLinkTarget.PAYMENT_FAILURE) return false
        OrderActions.fetchOrderStatus(MainApplication.requireContainer(), ralridexContainer)
        return true
    }

    /** The promotions tab, opening the one promotion a link names (InboxFragment opens the id it finds in the store). */
    private fun openPromotion(id: String?) {
        MainApplication.requireContainer().dispatch(AppStore.Action.SetInboxPromotion(id))
        openInbox(AudienceType.Promotion)
    }

    /** The coupon a link or notification names, fetched by its id, then shown as the coupon list shows it; without an id, the list. */
    private fun openCoupon(id: String?) {
        if (id == null) return onCouponClicked()
        val container = MainApplication.requireContainer()
        val fetch = {
            CouponAction.INSTANCE.fetchCoupon(container, apiHandler, id) { coupon: Any?, _: Any? ->
                (coupon as? Coupon)?.let { pushController(CouponRedeemScreen(it)) }
            }
        }
        if ((container.authStore.state as AppStore2.State).isLoggedIn) fetch() else requestNavigation(ActionEffect { fetch() })
    }

    /** The Park Jetso posts, scrolled to the one named. */
    private fun openPost(id: String?) {
        MainApplication.requireContainer().dispatch(AppStore.Action.OpenPhone(id))
        pushController(JetsoBannerFragment())
    }

    private fun openCharging(section: EvBookingListScreen.Section) {
        MainApplication.requireContainer().dispatch(AppStore.Action.SelectEvChargingTab(section))
        showOverHome(EvBookingListScreen())
    }
}
