/*
 * Shows a list of saved cards and online payment methods, lets the user pick one, and then drives
 * order creation and the payment hand-off for that choice. The controller reads two stores from
 * the container: settingsStore (AppStore.State, which holds the choice and the proceeding payment
 * id) and authStore (AppStore2.State, which holds order, status, wallet and car park method
 * results). onViewBound subscribes to eight slices of these stores, and each slice feeds one
 * handler on the main thread. Picking a row cancels any open payment first, then stores the new
 * choice. Continue starts an order, and later store updates route the result by its proceed method
 * or final status to checkout, external apps, a status screen or the dashboard.
 */
package app.payment.ui

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import io.reactivex.functions.Function

import io.reactivex.functions.Consumer

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView
import app.parking.ui2.LoadingView

import app.login.PaymentFragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.CarPlateChangeError
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.WebAPICarPlateChangeError
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.widget.Button

import app.booking.WeChatPayHelper
import app.booking.OrderStatusResult
import app.booking.WalletsOutput
import app.booking.AppConfig

import app.request.AppActions
import app.request.AppStore
import app.request.AppStore2
import app.request.CustomerServiceActions
import app.request.EVChargeActions
import app.request.VehicleActions2
import app.request.PromotionStore

import app.model.ParkingStatus
import app.model.PaymentMethodInfo
import app.model.PaymentChannel
import app.model.CreateOfflineOrderResp
import app.model.ProceedMethod
import app.model.CreateOnlineOrderResp
import app.model.OrderStatus
import app.model.CreateOrderCartResp
import app.model.PaymentMethod
import app.model.SuggestedVehicle
import app.model.Wallet
import app.model.CardBrand
import app.model.OrderPaymentStatus
import app.model.ConnectionType
import app.model.PaymentChoice
import app.model.CarparkPaymentMethod

import app.coupon.analytics.FeatureFlags
import app.coupon.analytics.RequestCode

import app.core.DateUtils2
import app.core.MainThreadRunner

import app.carpark.map.IdGenerator

import app.launcher.AppInstallChecker

import payment.PaymentCreatorType

import app.ui.layout.ErrorDialogs
import app.ui.layout.LayoutBuilders
import app.ui.layout.NullableValue
import app.ui.layout.ResourceHelper

import org.joda.time.LocalDateTime

import java.util.Timer
import java.util.TimerTask

/**
 * Implements both row listeners so that wallet and method rows report taps straight back to this
 * controller.
 */
class PaymentMethodsFragment : BaseController(), PaymentMethodListener,
    WalletItemListener {
    /**
     * The three constants are the RecyclerView view types; getItemViewType picks one from the
     * class of each list entry.
     */
    companion object {
        private val TAG = PaymentMethodsFragment::class.java.simpleName
        private const val TYPE_PAIR_TEXT = 0x0000
        private const val TYPE_PAYMENT_METHOD = 0x0001
        private const val TYPE_CARD = 0x0002

        /**
         * Calls AppActions.resetPaymentState on the container before building the controller, then
         * stores the arguments in fields that are read later. A non-null carTypeGroupId turns on
         * the car park method fetch and the filtering. A non-null ticketId selects the cart
         * checkout calls and the expiry timer.
         */
        fun newInstance(carTypeGroupId: String? = null, isEVCharging: Boolean = false,
                        plateNumber: String? = null, ticketId: String? = null): PaymentMethodsFragment {
            AppActions.resetPaymentState(MainApplication.requireContainer())
            return PaymentMethodsFragment().apply {
                this.carTypeGroupId = carTypeGroupId
                this.plateNumber = plateNumber
                this.ticketId = ticketId
            }
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var mPaymentMethodsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var mPaymentMethodsLayoutManager: LinearLayoutManager
    /**
     * Holds header Pairs, Wallet entries and PaymentMethodInfo entries in display order.
     * updatePaymentList replaces it, and the adapter reads it by position, so it must be assigned
     * before the adapter is first asked for its size.
     */
    private lateinit var mAvailablePaymentList: List<Any>
    private lateinit var mContinueButton: Button
    private lateinit var mLoadingView: LoadingView
    /**
     * Set in createView from the parkingStatus data, and only when that data is non-null.
     */
    private var cartInfo: ParkingStatus? = null
    private var carTypeGroupId: String? = null
    /**
     * Registered in createView and unregistered through releaseResultReceiver.
     */
    private var resultReceiver: BroadcastReceiver? = null
    private var plateNumber: String? = null
    private var ticketId: String? = null
    /**
     * Non-null only while an expiry task is scheduled; cancelRefreshTimer stops it and clears the
     * field.
     */
    private var refreshTimer: Timer? = null
    /**
     * Collects all store subscriptions made in onViewBound; clear() disposes them while still
     * allowing new ones on the next bind.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null and empty filter differently in updatePaymentList. When filtering applies, null clears
     * every online method but leaves cards shown. An empty list also removes every method, and it
     * hides cards too, because no entry maps to CREDIT_CARD.
     */
    private var paymentMethods: List<CarparkPaymentMethod>? = emptyList()
    /**
     * Used only to delay the cancel that follows a WeChat Pay error.
     */
    private val handler = Handler()

    /**
     * Wraps the choice in NullableValue because RxJava streams cannot emit null;
     * distinctUntilChanged then compares the wrappers.
     */
    private val paymentUiSelector = Function { state: AppStore.State -> NullableValue(state.paymentChoice) }
    /**
     * This consumer only ever enables the button, which createView creates disabled. It also
     * redraws the list so that the selected row highlight moves to the new choice.
     */
    private val continueButtonConsumer = Consumer { t: NullableValue ->
        if (!t.isNull) {
            mContinueButton.isEnabled = true
            mPaymentMethodsAdapter.notifyDataSetChanged()
        }
    }
    /**
     * The onlineOrderState slice. Once a created online order carries a paymentId, it goes to
     * handlePaymentAction.
     */
    private val paymentStatusSelector = Function { state: AppStore2.State -> state.onlineOrderState }
    private val orderUpdateConsumer = Consumer { apiState: AppStore2.APIState ->
        val orderResult = apiState.data as CreateOnlineOrderResp?
        if (orderResult != null && orderResult.paymentId != null) {
            handlePaymentAction(orderResult)
        }
    }
    /**
     * The offlineOrderState slice. An offline order with a paymentId moves straight to the
     * checkout screen, with swap transitions in both directions.
     */
    private val cardStatusSelector = Function { state: AppStore2.State -> state.offlineOrderState }
    private val navigateResultConsumer = Consumer { apiState: AppStore2.APIState ->
        val orderResult = apiState.data as CreateOfflineOrderResp?
        if (orderResult != null && orderResult.paymentId != null)
            pushControllerWithEffects(CheckoutFragment.Companion.newInstance(), SimpleSwapChangeHandler(), SimpleSwapChangeHandler())
    }
    /**
     * The paymentStatusState slice feeds handleFirstDataResult.
     */
    private val cardInfoSelector = Function { state: AppStore2.State -> state.paymentStatusState }
    private val firstDataResultConsumer = Consumer { apiState: AppStore2.APIState -> handleFirstDataResult(apiState) }
    /**
     * The orderStatusState slice feeds handleCarPlateResult, which carries the order status result
     * on to the gateway routing.
     */
    private val paymentMethodsSelector = Function { state: AppStore2.State -> state.orderStatusState }
    private val carPlateResultConsumer = Consumer { apiState: AppStore2.APIState -> handleCarPlateResult(apiState) }
    /**
     * The carparkPaymentMethods slice replaces paymentMethods and rebuilds the list.
     */
    private val loadingSelector = Function { state: AppStore2.State -> state.carparkPaymentMethods }
    private val paymentMethodListConsumer = Consumer { apiState: AppStore2.APIState -> updatePaymentMethodList(apiState) }
    /**
     * The walletsState slice rebuilds the list with the newly loaded wallets.
     */
    private val finalStatusSelector = Function { state: AppStore2.State -> state.walletsState }
    private val refreshPaymentListConsumer = Consumer { apiState: AppStore2.APIState -> refreshPaymentList(apiState) }
    /**
     * The onlineOrderStatusState slice uses the same handling as onlineOrderState. The
     * proceedingPaymentId check in handlePaymentAction skips an order id that is already being
     * processed.
     */
    private val orderStatusSelector = Function { state: AppStore2.State -> state.onlineOrderStatusState }
    private val orderCompleteConsumer = Consumer { apiState: AppStore2.APIState ->
        val orderResult = apiState.data as CreateOnlineOrderResp?
        if (orderResult != null && orderResult.paymentId != null) handlePaymentAction(orderResult)
    }
    private val continueClickListener = View.OnClickListener { onContinueClicked(it) }

    /**
     * Fully qualified because the simple name PaymentFragment is imported from app.login, and that
     * one is used elsewhere in this controller.
     */
    private val pushPaymentFragment = {
        pushController(app.payment.ui.PaymentFragment())
    }
    /**
     * Takes the URL from the stored onlineOrderState, not from the order passed to
     * handlePaymentAction. Nothing opens when that URL is null.
     */
    private val openBrowserPayment = {
        val urlInfo =
            (MainApplication.requireContainer().authStore.state as AppStore2.State).onlineOrderState.data as CreateOnlineOrderResp?
        val url = urlInfo?.url
        if (url != null) openUrl(url)
    }
    /**
     * Reloads the order. On error it hides the loader, closes the payment and shows an alert. On
     * success it continues to handleConfirmedPayment through refreshPage.
     */
    private val loadOrderForPay = {
        AppActions.reloadOrder(MainApplication.requireContainer(), this.ralridexContainer) { error ->
            if (error != null) {
                mLoadingView.visibility = View.GONE
                AppActions.closePayment(MainApplication.requireContainer(), this.ralridexContainer)
                this.showAlert(R.string.err_general, error.localize(activity))
            }
            if (error == null) this.refreshPage()
        }
    }
    /**
     * Reads prepayId from onlineOrderStatusState. The request is sent only when both prepayId and
     * the activity are present.
     */
    private val launchWeChatPayment = {
        val orderResult =
            (MainApplication.requireContainer().authStore.state as AppStore2.State).onlineOrderStatusState.data as CreateOnlineOrderResp?
        val prepayId = orderResult?.prepayId
        if (prepayId != null) {
            val acty = activity
            if (acty != null)
                WeChatPayHelper.sendWeChatPayRequest(acty, prepayId)
        }
    }

    /**
     * Starts a cancel of any open payment without waiting for it, then lets the default back
     * handling run at once.
     */
    override fun handleBack(): Boolean {
        this.checkAndRefreshPayment(null)
        return super.handleBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Posted to the main thread because the handling dispatches store actions. Only the
        // OCTOPUS_APP request code is handled.
        MainThreadRunner.postToMainThread {
            if (requestCode == RequestCode.OCTOPUS_APP.code) {
                handleCallbackResult(resultCode, MainApplication.requireContainer())
            }
        }
    }

    private fun refreshPage() {
        handleConfirmedPayment()
    }

    /**
     * A permanent failure gets a contact-us alert titled with the plate-change title. Any other
     * failure gets a plain error alert.
     */
    private fun showCarPlateChangeError(error: WebAPICarPlateChangeError) {
        if (error.isPermanentFailure) {
            showContactUsAlert(activity?.getString(R.string.title_change_car_plate), error.localize(activity))
        } else {
            showErrorAlert(error.localize(activity))
        }
    }

    /**
     * The callback handles only the error case. A success shows up only through this controller's
     * store subscriptions.
     */
    private fun fetchOrderStatus() {
        AppActions.fetchOrderStatus(MainApplication.requireContainer(), ralridexContainer) { error ->
            if (error != null) {
                mLoadingView.visibility = View.GONE
                this.showAlert(R.string.err_general, error.localize(activity))
            }
        }
    }

    /**
     * Syncs the order first. The payment method fetch runs only when a car type group was given,
     * and its errors are only logged.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        val c = MainApplication.requireContainer()
        AppActions.syncOrder(c, ralridexContainer)
        carTypeGroupId?.let {
            EVChargeActions.getPaymentMethods(
                c, ralridexContainer,
                it
            ) { error ->
                Log.e(
                    "PaymentMetods",
                    error?.message ?: "-"
                )
            }
        }

        // Observed on the main thread because the consumers touch views. distinctUntilChanged
        // passes a slice only when it differs, by equals, from the previous one. The consumers use
        // mContinueButton and the adapter, so these subscriptions must come after createView has
        // set them.
        this.disposables.add(
            c.toObservable(c.settingsStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(paymentUiSelector)
                .distinctUntilChanged()
                .subscribe(continueButtonConsumer)
        )
        // The remaining seven subscriptions follow the same pattern, each on its own authStore
        // slice.
        this.disposables.add(
            c.toObservable(c.authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(paymentStatusSelector)
                .distinctUntilChanged()
                .subscribe(orderUpdateConsumer)
        )
        this.disposables.add(
            c.toObservable(c.authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(cardStatusSelector)
                .distinctUntilChanged()
                .subscribe(navigateResultConsumer)
        )
        this.disposables.add(
            c.toObservable(c.authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(cardInfoSelector)
                .distinctUntilChanged()
                .subscribe(firstDataResultConsumer)
        )
        this.disposables.add(
            c.toObservable(c.authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(paymentMethodsSelector)
                .distinctUntilChanged()
                .subscribe(carPlateResultConsumer)
        )
        this.disposables.add(
            c.toObservable(c.authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(loadingSelector)
                .distinctUntilChanged()
                .subscribe(paymentMethodListConsumer)
        )
        this.disposables.add(
            c.toObservable(c.authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(finalStatusSelector)
                .distinctUntilChanged()
                .subscribe(refreshPaymentListConsumer)
        )

        this.disposables.add(
            c.toObservable(c.authStore)
                .observeOn(AndroidSchedulers.mainThread())
                .map(orderStatusSelector)
                .distinctUntilChanged()
                .subscribe(orderCompleteConsumer)
        )
        // When an online order already exists as the view binds, checkPpsAndFetch may poll its
        // status.
        if ((c.authStore.state as AppStore2.State).onlineOrderState.data != null)
            checkPpsAndFetch()
        // The expiry timer is used only in the ticket flow, and only when the cart has a validity
        // time.
        val cartResult = (c.authStore.state as AppStore2.State).cartState.data as CreateOrderCartResp?
        val validUntil = cartResult?.cartValidUntil
        if (ticketId != null && validUntil != null) {
            scheduleRefresh(validUntil)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        // While the activity is only paused, the receiver is left registered so the payment result still arrives.
        if (activity!=null && !activity!!.isFinishing) return
        // Reached only when the activity is finishing, so the receiver is released before the
        // activity goes away.
        releaseResultReceiver()
    }

    /**
     * Clearing the field makes a second call do nothing. Both onActivityPaused and onDestroyView
     * can call this, and unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private fun releaseResultReceiver() {
        resultReceiver?.let { activity?.unregisterReceiver(it) }
        resultReceiver = null
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Subscriptions are cleared before clearOrderSelection, so any store change it makes is
        // not delivered to this view's handlers.
        this.disposables.clear()
        AppActions.clearOrderSelection(MainApplication.requireContainer())
        cancelRefreshTimer()
        releaseResultReceiver()
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // When returning from another app with an online order present, checkOepayAndRedirect may
        // confirm that order.
        if ((MainApplication.requireContainer().authStore.state as AppStore2.State).onlineOrderState.data != null)
            checkOepayAndRedirect()
    }

    // Shows the expiry dialog once the cart's validity time has passed.
    private fun scheduleRefresh(validUntil: LocalDateTime) {
        // For example, a validUntil two minutes ahead gives 120000 ms and schedules the dialog. A
        // time already past gives zero or less, so nothing is scheduled and no dialog ever
        // appears.
        val remainingMs = DateUtils2.companion.millisUntil(validUntil)
        if (remainingMs > 0) {
            refreshTimer = Timer()
            refreshTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so the dialog has to be posted to
                    // the main thread.
                    MainThreadRunner.postToMainThread {
                        showCartExpiredDialog()
                    }
                }
            }, remainingMs)
        }
    }

    private fun cancelRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * The left button first starts a cancel of any open payment, the same as handleBack, and then
     * pops this controller.
     */
    private fun createHeader(context: Context): HeaderBar {
        val header = HeaderBar(context)
        header.setTitle(R.string.title_payment_methods)
        header.id = IdGenerator.nextId()
        header.addLeftView(IconTextView(context), View.OnClickListener {
            checkAndRefreshPayment(null)
            popController()
        }, ResourceHelper.dpToPx(12))
        header.requestLayout()
        return header
    }

    override fun createView(ctx: Context): View {
        // Caches the parking status only if the store already holds one.
        val cartResult = (MainApplication.requireContainer().authStore.state as AppStore2.State).parkingStatus.data as ParkingStatus?
        if (cartResult != null) {
            this.cartInfo = cartResult
        }

        val layout = RelativeLayout(ctx)
        layout.setBackgroundColor(Color.WHITE)
        val header = createHeader(ctx)
        layout.addView(
            header,
            LayoutBuilders.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build()
        )

        val buttonContainer = LinearLayout(ctx)
        buttonContainer.orientation = LinearLayout.VERTICAL
        val button = Button(ctx)
        val background = GradientDrawable()
        background.cornerRadius = ResourceHelper.dpToPx(4).toFloat()
        background.setColor(ResourceHelper.getColor(R.color.booking_button_color))
        button.background = background
        button.setTypeface(ResourceHelper.getTypeface(R.font.basel_grotesk_std_medium))
        button.setTextSize(18f)
        button.setLabelPadding(
            ResourceHelper.dpToPx(12), ResourceHelper.dpToPx(10),
            ResourceHelper.dpToPx(12), ResourceHelper.dpToPx(12)
        )
        button.setAllCaps(false)
        button.setTextColor(Color.WHITE)
        val label = button.resources.getString(R.string.confirm_and_click_to_pay_alipay)
        button.setText(label)
        button.setOnClickListener(this.continueClickListener)
        // Stays disabled until continueButtonConsumer sees a non-null payment choice.
        button.isEnabled = false
        button.id = IdGenerator.nextId()
        this.mContinueButton = button
        buttonContainer.addView(
            button,
            LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .margins(
                    ResourceHelper.dpToPx(15), ResourceHelper.dpToPx(15),
                    ResourceHelper.dpToPx(15), ResourceHelper.dpToPx(15)
                ).build()
        )

        // Must run before the adapter exists, because getItemCount reads the lateinit list. With
        // null, no wallets are added, so the list starts with only the method header and the
        // online methods.
        updatePaymentList(null)
        mPaymentMethodsLayoutManager = LinearLayoutManager(ctx)
        mPaymentMethodsAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                return mAvailablePaymentList.size
            }

            // Chosen by runtime class: a Pair is a section header, a Wallet is a card row, and
            // anything else is bound as PaymentMethodInfo.
            override fun getItemViewType(position: Int): Int {
                val item = mAvailablePaymentList[position]
                return when (item) {
                    is Pair<*, *> -> TYPE_PAIR_TEXT
                    is Wallet -> TYPE_CARD
                    else -> TYPE_PAYMENT_METHOD
                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder.itemViewType) {
                    TYPE_PAIR_TEXT -> {
                        val p = holder as PairViewHolder
                        p.headerView.bind(mAvailablePaymentList[position] as Pair<String?, String?>)
                    }
                    TYPE_CARD -> {
                        val p = holder as CardViewHolder
                        // The row is highlighted when the stored choice's wallet equals this
                        // entry. A method row below is highlighted the same way against the stored
                        // paymentMethod.
                        val paymentItem = mAvailablePaymentList[position] as? Wallet
                        val t =
                            (MainApplication.requireContainer().settingsStore.state as AppStore.State).paymentChoice
                        if (paymentItem != null) {
                            p.walletView.bind(paymentItem, t?.wallet == paymentItem)
                        }
                    }
                    else -> {
                        val p = holder as PaymentMethodViewHolder
                        val paymentItem = mAvailablePaymentList[position] as? PaymentMethodInfo
                        val t =
                            (MainApplication.requireContainer().settingsStore.state as AppStore.State).paymentChoice
                        if (paymentItem != null) {
                            p.methodView.bind(paymentItem, t?.paymentMethod == paymentItem)
                        }
                    }
                }
            }

            // The delegates route taps on card and method rows to onWalletSelected and
            // onPaymentMethodSelected.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    TYPE_PAIR_TEXT -> {
                        PairViewHolder(
                            PaymentHeaderView(
                                ctx
                            )
                        )
                    }
                    TYPE_CARD -> {
                        val walletItemView = WalletItemView(
                            ctx
                        )
                        walletItemView.setDelegate(this@PaymentMethodsFragment)
                        CardViewHolder(
                            walletItemView
                        )
                    }
                    else -> {
                        val methodView = PaymentMethodView(
                            ctx
                        )
                        methodView.setDelegate(this@PaymentMethodsFragment)
                        PaymentMethodViewHolder(methodView)
                    }
                }
            }
        }
        // Placed below the header and above the Continue button by view id, so both ids must be
        // set before these params are built.
        val list = RecyclerView(ctx)
        list.layoutManager = mPaymentMethodsLayoutManager
        list.adapter = mPaymentMethodsAdapter
        list.setBackgroundColor(Color.WHITE)
        list.id = IdGenerator.nextId()
        list.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView = list
        layout.addView(
            list,
            LayoutBuilders.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .below(header.id)
                .above(mContinueButton.id)
                .build()
        )

        // WeChat Pay reports its result code through a broadcast.
        resultReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // getIntExtra returns -1 when the extra is missing. handleWeChatError treats 0 as
                // success and any other code as an error.
                val m = intent?.getIntExtra(WeChatPayHelper.getErrorCodeKey(), -1)
                if (m != null) handleWeChatError(m)
            }
        }
        // RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from being delivered to this
        // receiver.
        activity?.registerReceiver(resultReceiver, IntentFilter(WeChatPayHelper.getPaymentType()), Context.RECEIVER_NOT_EXPORTED)

        layout.addView(
            buttonContainer,
            LayoutBuilders.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .alignParentBottom()
                .build()
        )
        // Added last so that, once visible, it covers the list and the button.
        val loading = LoadingView(ctx)
        loading.visibility = View.GONE
        mLoadingView = loading
        layout.addView(
            loading,
            LayoutBuilders.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build()
        )
        return layout
    }

    /**
     * Any open payment is cancelled before the new choice is stored. The cancel error is ignored,
     * so the selection happens either way. A wallet choice carries no method.
     */
    override fun onWalletSelected(sender: WalletItemView, wallet: Wallet?) {
        checkAndRefreshPayment {
            AppActions.selectPaymentChoice(
                MainApplication.requireContainer(),
                ralridexContainer,
                PaymentChoice(null, wallet)
            )
        }
    }

    /**
     * Same flow as a wallet tap, but the choice carries only the method and no wallet.
     */
    override fun onPaymentMethodSelected(sender: PaymentMethodView, method: PaymentMethodInfo?) {
        checkAndRefreshPayment {
            AppActions.selectPaymentChoice(
                MainApplication.requireContainer(),
                ralridexContainer,
                PaymentChoice(method, null)
            )
        }
    }

    /**
     * Rebuilds mAvailablePaymentList from the stored available methods and the given wallets. It
     * does not redraw, so callers notify the adapter themselves. The resulting order is: card
     * header and sorted cards when there are cards, then a second header, then the online methods.
     */
    private fun updatePaymentList(cardList: List<Wallet>?) {
        val c = MainApplication.requireContainer()
        val state =
            (c.authStore.state as AppStore2.State).bookingState
        state.bookingFlow
        // Works on a mutable copy so the stored list itself is never changed.
        val oldList = ((c.settingsStore.state as AppStore.State).availablePaymentMethods as List<PaymentMethodInfo>).toMutableList()
        val appConfigState =
            (c.authStore.state as AppStore2.State).appConfigState.data as AppConfig?
        val systemSetting = appConfigState?.setting
        // Only keep the methods that the car park accepts.
        if (FeatureFlags.config.isEnabled && this.carTypeGroupId != null) {
            val filteredPayment = this.paymentMethods
            if (filteredPayment == null) {
                oldList.clear()
            } else {
                // Walks indices from last to first, so removeAt never shifts an entry that has not
                // been checked yet. For example, if the methods are [CREDIT_CARD, PPS, OEPAY] and
                // the car park accepts only the PPS code, CREDIT_CARD and OEPAY are removed.
                oldList.indices.reversed().forEach {
                    val item = oldList[it]
                    val f = filteredPayment.any {
                        val methodType = PaymentChannel.Companion.fromCode(it.methodId, PaymentChannel.UNKNOWN)
                        methodType == item.methodType
                    }
                    if (!f) {
                        oldList.removeAt(it)
                    }
                }
            }
        }
        // OEPAY stays only when the app config exists and its setting enables it.
        if (systemSetting == null || !systemSetting.octopusOePayEnabled) {
            oldList.indices.reversed().forEach {
                val item = oldList[it]
                if (item.methodType == PaymentChannel.OEPAY) oldList.removeAt(it)
            }
        }
        // WECHAT_PAY is always removed from the list at this step.
        oldList.indices.reversed().forEach {
            val item = oldList[it]
            if (item.methodType == PaymentChannel.WECHAT_PAY) oldList.removeAt(it)
        }
        val paymentList = oldList.toList()
        val l = mutableListOf<Any>()
        val res = resources!!

        val list1 = mutableListOf<Wallet>()
        // Cards are allowed when there is no car type group, or when paymentMethods is null.
        // Otherwise they are allowed only if some car park method maps to CREDIT_CARD.
        val paymentFiltered = if (this.carTypeGroupId == null) true else {
            this.paymentMethods?.any {
                val methodType = PaymentChannel.Companion.fromCode(it.methodId, PaymentChannel.UNKNOWN)
                methodType == PaymentChannel.CREDIT_CARD
            } ?: true
        }
        if (paymentFiltered && cardList != null) {
            list1.addAll(cardList)
        }
        // For example, two Visa cards ending 1234 and 0456 sort with 0456 first, because the
        // brands tie and the last four digits compare as strings.
        list1.sortWith(kotlin.Comparator { c1, c2 ->
            comparePaymentMethods(
                c1,
                c2
            )
        })
        if (!list1.isEmpty()) {
            l.add(Pair(res.getString(R.string.bank_payment_option), null))
            l.addAll(list1)
        }
        // This second header is always added. Its wording depends on whether the card section
        // above is shown.
        l.add(
            Pair(
                res.getString(if (list1.isEmpty()) R.string.paid_payment_option else R.string.paid_payment_option_no_card),
                null
            )
        )
        val list2 = mutableListOf<Any>()
        paymentList.forEach {
            // Only ONLINE methods are listed, so methods in other categories never appear even
            // when they pass the filters above.
            if (it.category == ConnectionType.ONLINE) list2.add(it)
        }
        l.addAll(list2)
        mAvailablePaymentList = l.toList()
    }

    /**
     * Orders by the CardBrand enum position first. takeLast(4) returns the whole string when a
     * card number is shorter than four characters.
     */
    private fun comparePaymentMethods(c1: Wallet, c2: Wallet): Int {
        if (c1.cardBrand.ordinal < c2.cardBrand.ordinal) return -1
        if (c1.cardBrand.ordinal > c2.cardBrand.ordinal) return 1
        val n1 = c1.cardNumber
        val n2 = c2.cardNumber
        return n1.takeLast(4).compareTo(n2.takeLast(4))
    }

    /**
     * Hides the loader that onContinueClicked showed. The text uses the app's language setting
     * rather than the device locale.
     */
    private fun showNoPaymentStub() {
        mLoadingView.visibility = View.GONE
        val appLanguage =
            (MainApplication.requireContainer().settingsStore.state as AppStore.State).appLanguage
        val message = ResourceHelper.getStringFor(appLanguage, R.string.no_payment_methods_message)
        val btnMsg = ResourceHelper.getStringFor(appLanguage, R.string.btn_label_ok)
        AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_Dialog_Alert))
            .setMessage(message)
            .setPositiveButton(btnMsg) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * The payment id comes from authStore's currentPaymentId, falling back to settingsStore's
     * proceedingPaymentId. With an id, the loader shows while the order is cancelled and the
     * callback gets the cancel error. Without one, the callback runs at once with null.
     */
    private fun checkAndRefreshPayment(callback: ((err: LocalizedError?) -> Unit)?) {
        val c = MainApplication.requireContainer()
        var id = (c.authStore.state as AppStore2.State).currentPaymentId
        if (id == null) id = (c.settingsStore.state as AppStore.State).proceedingPaymentId
        if (id != null) {
            mLoadingView.visibility = View.VISIBLE
            AppActions.cancelOrder(
                MainApplication.requireContainer(),
                ralridexContainer,
                id
            ) { error ->
                mLoadingView.visibility = View.GONE
                callback?.invoke(error)
            }
        } else {
            callback?.invoke(null)
        }
    }

    /**
     * Confirms the order only when the stored online order's paymentId equals proceedingPaymentId
     * and the chosen method is OEPAY.
     */
    private fun checkOepayAndRedirect() {
        val containerPaymentId =
            (MainApplication.requireContainer().authStore.state as AppStore2.State).onlineOrderState.data as CreateOnlineOrderResp?
        val redirectedPayment = containerPaymentId?.paymentId
        val paymentChoice = (MainApplication.requireContainer().settingsStore.state as AppStore.State).paymentChoice
        val proceedingPaymentId = (MainApplication.requireContainer().settingsStore.state as AppStore.State).proceedingPaymentId
        if (redirectedPayment != null && redirectedPayment == proceedingPaymentId) {
            if (paymentChoice?.paymentMethod?.methodType == PaymentChannel.OEPAY)
                AppActions.confirmOrderPaid(
                    MainApplication.requireContainer(),
                    ralridexContainer,
                    redirectedPayment
                )
        }
    }

    /**
     * Same matching rule as checkOepayAndRedirect, but for PPS it polls the order status instead.
     */
    private fun checkPpsAndFetch() {
        val containerPaymentId =
            (MainApplication.requireContainer().authStore.state as AppStore2.State).onlineOrderState.data as CreateOnlineOrderResp?
        val redirectedPayment = containerPaymentId?.paymentId
        val paymentChoice = (MainApplication.requireContainer().settingsStore.state as AppStore.State).paymentChoice
        val proceedingPaymentId = (MainApplication.requireContainer().settingsStore.state as AppStore.State).proceedingPaymentId
        if (redirectedPayment != null && redirectedPayment == proceedingPaymentId) {
            if (paymentChoice?.paymentMethod?.methodType == PaymentChannel.PPS)
                fetchOrderStatus()
        }
    }

    /**
     * A payment creator holder whose type is not Order takes over payment creation, and the choice
     * must be non-null here. Otherwise an existing payment id means only its status is fetched.
     * Without an id, the choice decides the call: online with a ticket renews the checkout cart,
     * online without one creates a renew order, offline with a ticket checks out the cart, and
     * offline without one creates an order.
     */
    private fun checkPaymentAndNavigate() {
        val c = MainApplication.requireContainer()
        val paymentChoice = (c.settingsStore.state as AppStore.State).paymentChoice
        val paymentId = (c.authStore.state as AppStore2.State).currentPaymentId
        val paymentHolder = (c.settingsStore.state as AppStore.State).paymentCreatorHolder
        if (paymentHolder != null && paymentHolder.type != PaymentCreatorType.Order) {
            paymentHolder.createPayment(c, ralridexContainer, paymentChoice!!) { error ->
                if (error != null) {
                    mLoadingView.visibility = View.GONE
                    activity?.let {
                        // Plate-change failures get their own dialog. Any other error goes to the
                        // shared error reporter.
                        if (error is CarPlateChangeError) {
                            this.showCarPlateChangeError(error.apiError)
                        } else {
                            ErrorDialogs.reportError(
                                it, it,
                                error
                            )
                        }
                    }
                }
            }
        } else {
            if (paymentChoice != null) {
                if (paymentId != null) {
                    fetchOrderStatus()
                } else {
                    if (paymentChoice.isOnlineAvailable) {
                        if (ticketId != null) {
                            fetchGatewayPayment()
                        } else {
                            refreshPaymentMethod()
                        }
                    } else if (paymentChoice.isOffline) {
                        if (ticketId != null) {
                            fetchBankPayment()
                        } else {
                            refreshPaymentStatus()
                        }
                    }
                }
            }
        }
    }

    /**
     * Results of the created order arrive through the store subscriptions, so only errors are
     * handled here.
     */
    private fun refreshPaymentMethod() {
        val c = MainApplication.requireContainer()
        AppActions.createRenewOrder(c, ralridexContainer) { error ->
            if (error != null) {
                mLoadingView.visibility = View.GONE
                this.showAlert(R.string.err_general, error.localize(activity))
            }
        }
    }

    private fun refreshPaymentStatus() {
        val c = MainApplication.requireContainer()
        AppActions.createOrder(c, ralridexContainer) { error ->
            if (error != null) {
                mLoadingView.visibility = View.GONE
                this.showAlert(R.string.err_general, error.localize(activity))
            }
        }
    }

    /**
     * Both OK and CANCELED dismiss the payment, and any other result code is ignored. The
     * container is passed in as c.
     */
    private fun handleCallbackResult(resultCode: Int, c: PromotionStore) {
        when (resultCode) {
            Activity.RESULT_OK, Activity.RESULT_CANCELED -> AppActions.dismissPayment(
                c, ralridexContainer
            )
        }
    }

    /**
     * Skips an order whose paymentId already equals proceedingPaymentId, because two subscriptions
     * and repeated emissions can deliver the same order. Otherwise it records the id, then hands
     * off by proceed method. Unknown methods do nothing.
     */
    private fun handlePaymentAction(orderResult: CreateOnlineOrderResp) {
        val c = MainApplication.requireContainer()
        val proceedingPaymentId =
            (MainApplication.requireContainer().settingsStore.state as AppStore.State).proceedingPaymentId
        if (proceedingPaymentId == orderResult.paymentId) return
        AppActions.setPaymentId(c, orderResult.paymentId)
        when (orderResult.proceedMethod) {
            ProceedMethod.WEBVIEW -> pushPaymentFragment()
            ProceedMethod.BROWSER -> openBrowserPayment()
            ProceedMethod.PAY -> loadOrderForPay()
            ProceedMethod.WECHAT_PAY -> launchWeChatPayment()
            ProceedMethod.OEPAY -> handleOepayAction(orderResult)
            else -> {}
        }
    }

    /**
     * Nothing happens without a token or an activity. If the app cannot be opened with the token,
     * the order is submitted and the failure dialog offers a way to install the app.
     */
    private fun handleOepayAction(orderResult: CreateOnlineOrderResp) {
        val token = orderResult.token ?: return
        val acty = activity ?: return
        if (!AppInstallChecker.openApp(acty, token)) {
            AppActions.submitOrder(MainApplication.requireContainer(), ralridexContainer)
            showPaymentFailedDialog()
        }
    }

    /**
     * The positive button opens the store listing URL from the localized string resource,
     * restricted to the store app's package.
     */
    private fun showPaymentFailedDialog() {
        mLoadingView.visibility = View.GONE
        val dialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_Dialog_Alert))
            .setTitle(R.string.title_payment_failed)
            .setCancelable(true)
            .setNegativeButton(
                R.string.cancel_button_label
            ) { di, _ ->
                di.dismiss()
            }
            .setPositiveButton(
                R.string.open_oepay_button_label
            ) { di, _ ->
                di.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    ResourceHelper.getStringFor(
                        (MainApplication.requireContainer().settingsStore.state as AppStore.State).appLanguage,
                        R.string.oepay_androidGooglePlayApkUrl
                    )
                )
                intent.setPackage("com.android.vending")
                startActivity(intent)
            }.create()
        dialog.show()
    }

    private fun completePayment() {
        this.handleConfirmedPayment()
    }

    /**
     * Quietly does nothing when no activity can open the URL.
     */
    private fun openUrl(url: String) {
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(mapIntent)
        } catch (_: ActivityNotFoundException) {
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * becomes false.
     */
    private fun isWeChatInstalled(): Boolean =
        try {
            activity?.packageManager?.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (err: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * Only a contactless-activation booking with a choice can branch off. In that case, a
     * non-credit-card online method whose booked vehicle has a car type group adds the vehicle
     * before the login PaymentFragment. For example, a Visa wallet counts as credit card and
     * finishes, while an online PPS choice with a car type adds the vehicle. Every other case
     * finishes the flow.
     */
    private fun handleConfirmedPayment() {
        val c = MainApplication.requireContainer()
        val state =
            (c.authStore.state as AppStore2.State).bookingState
        val paymentChoice =
            (c.settingsStore.state as AppStore.State).paymentChoice
        Log.d("handleConfirmedPayment", state.isActivateContactless.toString())
        Log.d("handleConfirmedPayment", paymentChoice.toString())
        if (state.isActivateContactless && paymentChoice != null) {
            val vehicle = state.vehicle
            val carTypeId: String? = vehicle?.carTypeGroupId
            // A choice counts as credit card when its wallet brand is MasterCard or Visa, or when
            // its method type is CREDIT_CARD.
            val isCreditCard = listOf(CardBrand.MasterCard, CardBrand.Visa)
                .contains(paymentChoice.wallet?.cardBrand) || paymentChoice.paymentMethod?.methodType == PaymentChannel.CREDIT_CARD
            val isOnlineMethod = paymentChoice.isOnlineAvailable
            Log.d("carTypeGroupId", carTypeId ?: "null")
            Log.d("isCreditCard", isCreditCard.toString())
            Log.d("isOnlineMethod", isOnlineMethod.toString())
            if (!isCreditCard && isOnlineMethod && carTypeId != null) {
                VehicleActions2.INSTANCE.addVehicle(
                    c,
                    ralridexContainer,
                    SuggestedVehicle(null, carTypeId, plateNumber)
                ) { carparkVehicle, error ->
                    if (carparkVehicle == null) {
                        finishPaymentFlow()
                        // The labelled return leaves only the addVehicle callback, after the flow
                        // has been finished.
                        return@addVehicle Unit
                    }
                    // Selects the newly added vehicle before opening the login PaymentFragment in
                    // its true mode.
                    MainApplication.requireContainer().dispatch(AppStore.Action.SelectVehicle(carparkVehicle as app.model.Vehicle))
                    pushController(
                        PaymentFragment(true)
                    )
                }
            } else finishPaymentFlow()
        } else finishPaymentFlow()
    }

    /**
     * Resets the order state and reloads this month's bookings before showing the dashboard.
     */
    private fun finishPaymentFlow() {
        AppActions.resetOrderState(MainApplication.requireContainer())
        CustomerServiceActions.listCurrentMonthBookings(
            MainApplication.requireContainer(),
            ralridexContainer
        )
        pushController(
            DashboardScreen()
        )
    }

    /**
     * Used in the ticket flow for online choices. The cart result arrives through the store.
     */
    private fun fetchGatewayPayment() {
        AppActions.renewCheckoutCart(
            MainApplication.requireContainer(),
            ralridexContainer
        ) { error ->
            if (error != null) {
                mLoadingView.visibility = View.GONE
                showAlert(
                    R.string.err_general,
                    error.localize(activity)
                )
            }
        }
    }

    /**
     * Used in the ticket flow for offline choices.
     */
    private fun fetchBankPayment() {
        AppActions.checkoutCart(
            MainApplication.requireContainer(),
            ralridexContainer
        ) { error ->
            if (error != null) {
                mLoadingView.visibility = View.GONE
                showAlert(
                    R.string.err_general,
                    error.localize(activity)
                )
            }
        }
    }

    /**
     * FirstData opens the web payment only when html is present. handleCarPlateResult always
     * passes false, so on that path FirstData does nothing. PPS, WeChatPay and OePay go on to
     * final status handling, and any other gateway is ignored.
     */
    private fun handleGatewayResult(
        isImplied: Boolean,
        orderStatus: OrderStatus,
        paymentGateway: PaymentMethod
    ) {
        when (paymentGateway) {
            PaymentMethod.FirstData -> if (isImplied) pushPaymentFragment()
            PaymentMethod.PPS, PaymentMethod.WeChatPay, PaymentMethod.OePay -> handlePaymentStatus(
                orderStatus
            )
            else -> {}
        }
    }

    /**
     * Code 0 dismisses the payment. Any other code shows the code and, after 500 ms, cancels the
     * open payment.
     */
    private fun handleWeChatError(errorCode: Int) {
        if (errorCode == 0) {
            AppActions.dismissPayment(MainApplication.requireContainer(), ralridexContainer)
        } else {
            ErrorDialogs.showErrorMessage(
                this.activity,
                "WeChat errorCode ${errorCode}"
            )
            handler.postDelayed({
                this.checkAndRefreshPayment(null)
            }, 500)
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so the button is the only
     * way out.
     */
    private fun showCartExpiredDialog() {
        val builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_Dialog_Alert))
        builder.setTitle(R.string.cart_expired_title)
        builder.setMessage(R.string.cart_expired_message)
        builder.setPositiveButton(R.string.cart_expired_button) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                confirmExit()
            }
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Pops twice, removing this screen and the one beneath it.
     */
    private fun confirmExit() {
        this.popController()
        this.popController()
    }

    /**
     * Ignores wallet states with no data. Otherwise it rebuilds the list with the new wallets and
     * redraws.
     */
    private fun refreshPaymentList(apiState: AppStore2.APIState) {
        val orderStatus = apiState.data as WalletsOutput?
        if (orderStatus != null) {
            updatePaymentList(orderStatus.wallets)
            mPaymentMethodsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Waits until loading has finished, then routes the payment's status and method. Extra data
     * carrying html is what lets FirstData proceed.
     */
    private fun handleFirstDataResult(apiState: AppStore2.APIState) {
        if (!apiState.isLoading) {
            val f = apiState.data as OrderPaymentStatus?
            if (f != null) {
                val h = f.extraData
                handleGatewayResult(h?.html != null, f.payment.status, f.payment.method)
            }
        }
    }

    /**
     * Completed and Captured finish the payment. Timeout exits the payment and shows a
     * non-cancellable dialog whose retry opens the status screen for Timeout. Every other status
     * reports a failure and opens the status screen directly.
     */
    private fun handlePaymentStatus(result: OrderStatus) {
        when (result) {
            OrderStatus.Completed, OrderStatus.Captured -> {
                completePayment()
            }
            OrderStatus.Timeout -> {
                AppActions.exitPayment(MainApplication.requireContainer(), ralridexContainer)
                AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_Dialog_Alert))
                    .setCancelable(false)
                    .setTitle(R.string.oepay_transfer_slow_title)
                    .setMessage(R.string.oepay_transfer_slow_message)
                    .setPositiveButton(R.string.retry) { _, _ ->
                        this.pushController(BookingStatusFragment.newInstance(result))
                    }
                    .show()
            }
            else -> {
                AppActions.reportPaymentFailure(MainApplication.requireContainer(), ralridexContainer)
                pushController(BookingStatusFragment.newInstance(result))
            }
        }
    }

    /**
     * Acts only after loading ends and only on a result that has a paymentId.
     */
    private fun handleCarPlateResult(apiState: AppStore2.APIState) {
        if (!apiState.isLoading) {
            val orderStatus = apiState.data as OrderStatusResult?
            val result = orderStatus?.result
            if (result != null && result.paymentId != null)
                this.handleGatewayResult(
                    false,
                    result.status,
                    result.method
                )
        }
    }

    /**
     * Stores the car park methods, which may be null, then rebuilds the list with the wallets
     * already in the store, so that both inputs stay in step.
     */
    private fun updatePaymentMethodList(apiState: AppStore2.APIState) {
        this.paymentMethods = apiState.data as List<CarparkPaymentMethod>?
        val f =
            (MainApplication.requireContainer().authStore.state as AppStore2.State).walletsState.data as WalletsOutput?
        updatePaymentList(f?.wallets)
        mPaymentMethodsAdapter.notifyDataSetChanged()
    }

    /**
     * The loader shows right away. When WECHAT_PAY is chosen and its app is missing, a notice is
     * shown instead and the loader is hidden again. Every other choice proceeds to
     * checkPaymentAndNavigate.
     */
    private fun onContinueClicked(view: View) {
        mLoadingView.visibility = View.VISIBLE
        val paymentChoice =
            (MainApplication.requireContainer().settingsStore.state as AppStore.State).paymentChoice

        when (paymentChoice?.paymentMethod?.methodType) {
            PaymentChannel.WECHAT_PAY -> when (this.isWeChatInstalled()) {
                false -> showNoPaymentStub()
                else -> checkPaymentAndNavigate()
            }
            else -> checkPaymentAndNavigate()
        }
    }

    /**
     * Each holder only keeps its typed row view, so onBindViewHolder can bind it without casting
     * the itemView.
     */
    private class CardViewHolder(view: WalletItemView) : RecyclerView.ViewHolder(view) {
        val walletView: WalletItemView = view
    }

    private class PaymentMethodViewHolder(view: PaymentMethodView) : RecyclerView.ViewHolder(view) {
        val methodView: PaymentMethodView = view
    }

    private class PairViewHolder(view: PaymentHeaderView) : RecyclerView.ViewHolder(view) {
        val headerView: PaymentHeaderView = view
    }
}
