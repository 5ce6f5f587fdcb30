package app.carpark.map

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import app.model.AuthState
import app.model.CampaignBanner
import app.model.DeepLinkHandler.DeepLinkTarget
import app.model.IntentNotifier
import app.request.AppStore
import app.request.AppStore2
import app.request.CarparkAction
import app.rx.RxStore
import app.services.ServicesScreen
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import io.reactivex.android.schedulers.AndroidSchedulers
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.receiver.NotificationActionReceiver.NotificationAction
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.ui.myPage.payment.OutstandingPaymentsFragment
import com.pelmero.wilsonparking.ui.myPage.payment.PaymentController
import java.util.Observable
import java.util.Observer

/**
 * The home screen (MainActivity's root once the walkthrough has run): it shows a HomeView and
 * opens the screen of each card tapped on it. Screens that need a signed-in user while logged out
 * hand it their request through requestNavigation, which opens sign-up and runs the request once
 * sign-up succeeds. While attached it also opens the screens that deep links and tapped
 * notifications name (MainActivity sends them to NotificationActionReceiver, which passes them on
 * through IntentNotifier).
 */
class HomeFragment : BaseController(), HomeView.HomeViewDelegate, Observer {

    /** Holds the car park map over home: the map opens a car park's detail through its parent controller. */
    private var mapContainer: ViewGroup? = null

    override fun createView(context: Context): View = FrameLayout(context).apply {
        addView(HomeView(context).also { it.setHomeViewDelegate(this@HomeFragment) })
        addView(ChangeHandlerFrameLayout(context).also { it.id = View.generateViewId(); mapContainer = it })
    }

    fun currentActivity(): Activity? = activity

    override fun onAttach(view: View) {
        super.onAttach(view)
        IntentNotifier.getShared().addObserver(this)
    }

    override fun onDetach(view: View) {
        IntentNotifier.getShared().deleteObserver(this)
        super.onDetach(view)
    }

    /**
     * Asks for sign-in (ConfirmBooking, as BriteZaFragment does) and pushes the sign-up screen,
     * which shows its phone form for it. An ActionEffect's callback runs once sign-up is done, in
     * place of the sign-up screen: as its pending action (a user whose profile needs filling in),
     * or when the login state becomes LoggedIn (a known user, once the profile is fetched); any
     * other request (EmptyResponse) only opens sign-up.
     */
    fun requestNavigation(request: Any) {
        MainApplication.requireContainer().dispatch(AppStore.Action.ConfirmBooking())
        val signUp = SignUpFragment()
        val callback = (request as? ActionEffect)?.callback
        val done = { signUp.router.popController(signUp); callback?.invoke(); Unit }
        signUp.pendingAction = done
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
        open(true) { if (tab == PaymentController.PaymentTab.Outstanding) OutstandingPaymentsFragment() else PaymentController() }
    }

    /** A car park named by a link or notification: fetched by id, then its detail (BookingResultLambda). */
    private fun openCarPark(id: String) {
        val query = CarParkQuery.Builder().setCarparkIds(arrayOf(id)).build()
        val page = PaginationState().apply { setPageSize(1) }
        CarparkAction.queryCarparks(MainApplication.requireContainer(), ralridexContainer, ScreenName.TabScreen, query, page, true, BookingResultLambda(this, id))
    }

    override fun onMenuClicked() = open(true) { ServicesScreen() }
    override fun onInboxClicked() = openInbox(AudienceType.Personal)
    override fun onInboxBadgeClicked() = openInbox(AudienceType.Personal)
    override fun onHistoryClicked() = openPayments(PaymentController.PaymentTab.History)
    override fun onSheenCardClicked() = open(true) { CouponPageFragment() }
    /** The coupon list (active coupons); its header's history opens the tabs of used, expired and pending ones. */
    override fun onCouponClicked() = open(true) { CouponListFragment2() }
    override fun onParkingClicked() {
        val container = mapContainer ?: return
        getChildRouter(container).setPopRootControllerMode(Router.PopRootControllerMode.POP_ROOT_CONTROLLER_AND_VIEW)
            .setRoot(RouterTransaction.with(CarParkMapFragment()))
    }
    override fun onGiftClicked() = openInbox(AudienceType.Promotion)
    override fun onSecondActionClicked() = Unit
    override fun onBannerClicked(banner: CampaignBanner) = Unit
    override fun onBannerCardClicked() = Unit
    override fun onDismiss() = Unit

    /** A deep link's action (DeepLinkTarget) or a tapped notification's "action" extra. */
    override fun update(o: Observable?, arg: Any?) {
        val intent = arg as? Intent ?: return
        val target = DeepLinkTarget.values().firstOrNull { it.deepLinkUri() == intent.action }
        val action = NotificationAction.values().getOrNull(intent.getIntExtra("action", -1))
        when {
            target == DeepLinkTarget.HOME -> router.popToRoot()
            target == DeepLinkTarget.SIGN_UP -> requestNavigation(Unit)
            target == DeepLinkTarget.CARPARK_MAP -> onParkingClicked()
            target == DeepLinkTarget.CARPARK_DETAIL -> intent.getStringExtra("carparkId")?.let { openCarPark(it) }
            target == DeepLinkTarget.INBOX_PERSONAL || action == NotificationAction.INBOX -> openInbox(AudienceType.Personal)
            target == DeepLinkTarget.INBOX_PROMOTIONS -> openInbox(AudienceType.Promotion)
            target == DeepLinkTarget.INBOX_NEWS -> openInbox(AudienceType.News)
            target == DeepLinkTarget.COUPON_LIST || target == DeepLinkTarget.COUPON || action == NotificationAction.COUPON -> onCouponClicked()
            target == DeepLinkTarget.MY_PROFILE_SERVICES -> onMenuClicked()
            target == DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING -> openPayments(PaymentController.PaymentTab.Outstanding)
            target == DeepLinkTarget.MY_PROFILE_PAYMENT_RECORDS_HISTORY || action == NotificationAction.MONTHLY_PAYMENT_HISTORY -> onHistoryClicked()
        }
    }
}
