/*
 * Shows the inbox screen: a tab bar over a pager with three message lists (personal, promotion,
 * news), each fed from the settings store and paged through AnnouncementInboxActions. createView
 * builds the lists, their refresh and load-next hooks, and the layout. onAttach links the tabs to
 * the pager, restores the saved tab, subscribes each list to its slice of store state, marks
 * messages read and refreshes all three lists; onDetach clears those subscriptions. Cell taps go
 * through onNewsItemClick and onPromotionItemClick, which either push a detail or web screen or
 * leave the inbox and dispatch store actions that switch the app's main tab. Page changes are
 * written back to the store, so the chosen tab is restored on the next attach.
 */
package app.announcement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.carpark.list.EvBookingListScreen
import com.google.android.material.tabs.TabLayout
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.ui.base.BaseController
import io.reactivex.disposables.CompositeDisposable
import app.announcement2.Announcement
import app.announcement2.AudienceType as InboxPage
import app.announcement2.AudienceType as MessageCategory
import app.announcement2.InboxMessage as PersonalMessage
import app.language.LanguageAware
import app.model.AppLanguage
import app.model.AppSection as LinkDestination
import app.model.ServiceType2 as MainTab
import app.model.HistoryType
import app.model.PaymentMethod2 as ServiceType
import app.services.ProfileMenuItem as MyPageTab
import com.pelmero.wilsonparking.ui.myPage.payment.PaymentController
import app.booking.CarParkQuery
import app.booking.PaginationState as Pagination
import app.booking.ScreenName
import io.reactivex.android.schedulers.AndroidSchedulers
import app.carpark.map.BriteZaFragment as CarParkDetailController
import app.carpark.map.WebPageFragment
import app.request.AnnouncementInboxActions
import app.request.AppStore
import app.request.AppStore2
import io.reactivex.Observable
import app.request.CarparkAction
import app.request.FilterActions
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.ui.layout.ErrorDialogs
import app.ui.layout.getStringOrNull
import app.ui.layout.LayoutBuilders as LayoutParamsFactory
import app.ui.layout.ResourceHelper
import app.parking.ui2.IconTextView
import app.parking.ui2.HeaderBar
import app.parking.ui2.LoadingView
import app.parking.ui2.TabPagerAdapter

/**
 * Its lateinit views are assigned only in createView, so onAttach and every click handler depend
 * on createView having run first.
 */
class InboxFragment : BaseController(), LanguageAware {

    private var tabLayout: TabLayout? = null
    /**
     * A full-size loading view that starts hidden and is shown only while showCarPark resolves a
     * car park.
     */
    private var emptyView: LoadingView? = null
    private lateinit var personalView: RefreshableMessageList
    private lateinit var promotionView: ClickableMessageList
    private lateinit var newsView: MessageListView
    private lateinit var actionBar: HeaderBar
    /**
     * Each page resource pairs a tab title resource with its list view; their order in the adapter
     * array fixes the tab positions.
     */
    private lateinit var personalResource: TabPagerAdapter.PageResource
    private lateinit var promotionResource: TabPagerAdapter.PageResource
    private lateinit var newsResource: TabPagerAdapter.PageResource
    private lateinit var viewPager: ViewPager

    /**
     * Holds every subscription made in onAttach. It is cleared, not disposed, in onDetach, so the
     * same instance can take new subscriptions on the next attach.
     */
    private val disposables = CompositeDisposable()
    /**
     * There is one paging state per list. Refresh calls pass true with the pager, load-next calls
     * pass false, and load-next only fetches while hasNextPage is set.
     */
    private val personalPager = Pagination()
    private val promotionPager = Pagination()
    private val newsPager = Pagination()
    /**
     * Used as the header's left button; it ignores the view and pops this controller.
     */
    private val onBackClickListener = View.OnClickListener { view ->
        this.navigateBack(view)
    }
    private val pageChangeListener = InboxPageListener()
    private val onPromotionClickListener = View.OnClickListener { view ->
        onPromotionItemClick(view)
    }
    private val onNewsClickListener = View.OnClickListener { view ->
        onNewsItemClick(view)
    }
    /**
     * Given to the promotion list, so links inside promotions open in an in-app WebPageFragment
     * under the "url" bundle key. News WEBSITE links instead leave the app through an ACTION_VIEW
     * intent.
     */
    private val onOpenLinkListener: (String) -> Unit = { url: String ->
        val webController = WebPageFragment(android.os.Bundle().apply { putString("url", url) })
        this.pushController(webController)
    }

    override fun onLanguageChanged(language: AppLanguage) {
        // The header title is set only here, because createActionBar sets none; it re-reads the
        // string resource each time the language changes.
        actionBar.setTitle(R.string.inbox_title)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // This runs on attach, after createView has built both the tab layout and the pager it
        // links.
        tabLayout?.setupWithViewPager(viewPager)

        val container = MainApplication.requireContainer()
        // Restores the saved inbox tab by its ordinal. This only lands on the right page if the
        // adapter order (personal 0, promotion 1, news 2) matches the enum's declaration order,
        // which onPageSelected also relies on when mapping back.
        viewPager.setCurrentItem((container.settingsStore.state as AppStore.State).inboxTabIndex.ordinal)

        // distinctUntilChanged compares whole states before the map, so setMessage runs whenever
        // any field of the state changes, not only the personal message.
        disposables.add((container.toObservable(container.settingsStore) as Observable<AppStore.State>)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.personalMessage }
                .subscribe {
                    this.personalView.setMessage(it)
                }
        )

        disposables.add((container.toObservable(container.settingsStore) as Observable<AppStore.State>)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.promotionMessage }
                .subscribe {
                    this.promotionView.setMessage(it)
                }
        )

        disposables.add((container.toObservable(container.settingsStore) as Observable<AppStore.State>)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.newsMessage }
                .subscribe {
                    this.newsView.setMessage(it)
                }
        )

        disposables.add(this.personalView.onMessageRead.subscribe {
            // A personal read passes the message itself, so its id reaches markRead.
            markMessageRead(it as PersonalMessage?, MessageCategory.Personal)
        })
        disposables.add(this.promotionView.onMessageRead.subscribe {
            // Promotion and news reads send a null message, so markRead gets no id. They count
            // only when their own page is showing (index 1 here, 2 for news); a read raised by an
            // off-screen page is dropped.
            if (viewPager.currentItem == 1) {
                markMessageRead(null, MessageCategory.Promotion)
            }
        })
        disposables.add(this.newsView.onMessageRead.subscribe {
            if (viewPager.currentItem == 2) {
                markMessageRead(null, MessageCategory.News)
            }
        })
        // Opens the announcement that the UI state asks for, then clears the request
        disposables.add((container.toObservable(container.settingsStore) as Observable<AppStore.State>)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    val entity = state.inboxSelectedPromotionId
                    if (entity != null) {
                        // The request is cleared before the push. The cleared state then reaches
                        // this subscriber with a null id, so the detail opens once instead of
                        // again on each later state change.
                        MainApplication.requireContainer().dispatch(AppStore.Action.SetInboxPromotion(null))
                        val controller = AnnouncementDetailFragment()
                        this.pushController(controller)
                        // Only the id is passed, after the push; onPromotionItemClick instead
                        // binds a full message before pushing.
                        controller.loadAnnouncement(entity)
                    }
                }
        )
        // The refreshes start after the subscriptions above exist, so their results reach the
        // views; every attach refreshes all three lists.
        this.personalView.startRefresh()
        this.promotionView.startRefresh()
        this.newsView.startRefresh()
    }

    override fun createView(context: Context): View {
        val rootContainer = LinearLayout(context)

        emptyView = LoadingView(context).apply {
            visibility = View.GONE
        }

        personalView = RefreshableMessageList(context).apply {
            // For personal messages, a target opens the point tab and closes the inbox, and a
            // charge action opens the charging tab with the given code. A dismissal asks for
            // sign-in, and link clicks do nothing here.
            setDelegate(object : PersonalMessage.MessageActionListener {
                override fun openTarget(s: String?) {
                    this@InboxFragment.openThePointAndClose()
                }

                override fun openLetsCharge(s: String?) {
                    this@InboxFragment.openLetsCharge(s)
                }

                override fun onDismiss() {
                    this@InboxFragment.requestLogin()
                }

                override fun onLinkClicked(s: String) {
                }
            })
            // Pull-to-refresh passes true, the pager and the fixed "seq" map, and hands the list's
            // callback on as the completion, so the list learns when the fetch ends.
            setOnRefresh { callback ->
                AnnouncementInboxActions.fetchPersonalMessages(MainApplication.requireContainer(),
                        ralridexContainer, mapOf("seq" to "desc"), personalPager, true) { callback.invoke() }
            }
            // Load-next passes false and no completion, and is skipped once the pager reports no
            // further page.
            setOnLoadNext {
                if (personalPager.hasNextPage) {
                    AnnouncementInboxActions.fetchPersonalMessages(MainApplication.requireContainer(),
                            ralridexContainer, mapOf("seq" to "desc"), personalPager, false, null)
                }
            }
        }
        personalResource = TabPagerAdapter.PageResource(R.string.inbox_tab_personal, personalView)

        newsView = MessageListView(context).apply {
            setOnCellClickListener(onNewsClickListener)
            // Uses the same refresh and paging scheme as the personal list, but calls
            // fetchAnnouncements with the NEWS type and its own pager.
            setOnRefresh { callback ->
                AnnouncementInboxActions.fetchAnnouncements(MainApplication.requireContainer(),
                        ralridexContainer, Announcement.AnnouncementType.NEWS, newsPager, true) { (callback as Function0<*>).invoke() }
            }
            setOnLoadNext {
                if (newsPager.hasNextPage) {
                    AnnouncementInboxActions.fetchAnnouncements(MainApplication.requireContainer(),
                            ralridexContainer, Announcement.AnnouncementType.NEWS, newsPager, false, null)
                }
            }
        }
        newsResource = TabPagerAdapter.PageResource(R.string.inbox_tab_news, newsView)

        promotionView = ClickableMessageList(context).apply {
            setOnCellClickListener(onPromotionClickListener)
            // Only the promotion list gets the in-app link handler; the news list does not.
            setOpenLinkByWebView(onOpenLinkListener)
            setOnRefresh { callback ->
                AnnouncementInboxActions.fetchAnnouncements(MainApplication.requireContainer(),
                        ralridexContainer, Announcement.AnnouncementType.PROMOTION, promotionPager, true) { callback.invoke() }
            }
            setOnLoadNext {
                if (promotionPager.hasNextPage) {
                    AnnouncementInboxActions.fetchAnnouncements(MainApplication.requireContainer(),
                            ralridexContainer, Announcement.AnnouncementType.PROMOTION, promotionPager, false, null)
                }
            }
        }
        promotionResource = TabPagerAdapter.PageResource(R.string.inbox_tab_promotion, promotionView)

        // The array order sets the tab positions: personal 0, promotion 1, news 2, which are the
        // indices that onAttach checks before marking promotion or news read.
        val pageAdapter = TabPagerAdapter(
                context,
                arrayOf(personalResource,
                promotionResource,
                newsResource)
        )

        // Built with the activity rather than the given context, cast directly, so an activity
        // must be present when createView runs.
        viewPager = ViewPager(activity as Context).apply {
            adapter = pageAdapter
            addOnPageChangeListener(pageChangeListener)
        }

        // Both calls must run before the addView calls below, because they assign actionBar and
        // tabLayout; reading the lateinit actionBar earlier would throw.
        createActionBar()
        createTabLayout()
        rootContainer.apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ResourceHelper.getColor(R.color.screenBackground))
            // The loading view is added first, so when visible it sits above the header in this
            // vertical stack; while GONE it takes no space.
            addView(emptyView, LayoutParamsFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build())
            addView(actionBar, LayoutParamsFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).build())
            addView(tabLayout, LayoutParamsFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixels(R.dimen.tabLayoutHeight)).build())
            // The pager takes the height left below the header and the fixed-height tab bar.
            addView(viewPager, LayoutParamsFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build())
        }
        return rootContainer
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Drops the store and read-event subscriptions, so a detached view gets no updates;
        // onAttach adds fresh ones.
        this.disposables.clear()
    }

    /**
     * Pops the current controller and switches the main tab to car parks. It then pushes the
     * detail from the car parks cached in the auth store state, or first queries that single id
     * with a page size of 1 and reads the cache again.
     */
    private fun showCarPark(carParkId: String) {
        // The loading view is shown before any lookup and hidden on every path: at once on a cache
        // hit, or in the query callback whatever the result.
        emptyView?.visibility = View.VISIBLE
        popCurrentController()
        val container = MainApplication.requireContainer()
        container.dispatch(AppStore.Action.SelectTab(MainTab.CarParks))
        val carParkResult = (container.authStore.state as AppStore2.State).carparks[carParkId]
        if (carParkResult != null) {
            emptyView?.visibility = View.GONE
            val controller = CarParkDetailController.newInstance(carParkResult)
            pushController(controller)
        } else {
            val query = CarParkQuery.Builder().setCarparkIds(arrayOf(carParkId)).build()
            val pagination = Pagination()
            pagination.setPageSize(1)
            CarparkAction.queryCarparks(container, ralridexContainer, ScreenName.TabScreen,
                    query, pagination, true) { serverError: ServerError? ->
                emptyView?.visibility = View.GONE
                // A server error is reported. A successful query that still leaves the id missing
                // from the cache shows the not-found message instead.
                if (serverError != null) {
                    val act = activity
                    if (act != null) {
                        val currentActivity = activity
                        if (currentActivity != null) {
                            ErrorDialogs.reportError(act, currentActivity, serverError)
                        }
                    }
                } else {
                    val result = (MainApplication.requireContainer().authStore.state as AppStore2.State).carparks[carParkId]
                    if (result != null) {
                        pushController(CarParkDetailController.newInstance(result))
                    } else {
                        val act = activity
                        if (act != null) {
                            val currentActivity = activity
                            if (currentActivity != null) {
                                ErrorDialogs.showErrorIfAllowed(act, currentActivity, R.string.error_database_carPark_not_found, null)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openCarParks() {
        this.popCurrentController()
        val container = MainApplication.requireContainer()
        container.dispatch(AppStore.Action.SelectTab(MainTab.CarParks))
    }

    private fun openThePoint() {
        this.popCurrentController()
        val container = MainApplication.requireContainer()
        container.dispatch(AppStore.Action.SelectTab(MainTab.ThePoint))
    }

    private fun openThePointAndClose() {
        // Unlike openThePoint, this pops this controller through the router rather than via
        // popCurrentController; it is used from the personal message delegate.
        router.popController(this)
        MainApplication.requireContainer().dispatch(AppStore.Action.SelectTab(MainTab.ThePoint))
    }

    private fun openMonthlyBooking() {
        this.popCurrentController()
        val container = MainApplication.requireContainer()
        container.dispatch(AppStore.Action.SelectTab(MainTab.MonthlyBooking))
    }

    /**
     * Replaces the current controller with a fresh inbox. Callers dispatch the wanted tab or
     * promotion first, and the new instance picks it up in onAttach.
     */
    private fun openInbox() {
        this.popCurrentController()
        pushController(InboxFragment())
    }

    /**
     * An optional posCode is dispatched as a promotion selection after the tab switch. News taps
     * call this with none, so only the tab changes.
     */
    private fun openLetsCharge(posCode: String? = null) {
        router.popController(this)
        val container = MainApplication.requireContainer()
        container.dispatch(AppStore.Action.SelectTab(MainTab.LetsCharge))
        if (posCode != null) {
            container.dispatch(AppStore.Action.SelectPromotion(posCode))
        }
    }

    private fun openPayments(page: MyPageTab?) {
        this.popCurrentController()
        val container = MainApplication.requireContainer()
        // A null page falls back to MyPageTab.NONE.
        container.dispatch(AppStore.Action.SelectMyPageTab(if (page != null) page else MyPageTab.NONE))
    }

    private fun openOtherEvBay() {
        this.popCurrentController()
        val container = MainApplication.requireContainer()
        // Switches to the charging tab first, then selects the other EV bay section inside it.
        container.dispatch(AppStore.Action.SelectTab(MainTab.LetsCharge))
        container.dispatch(AppStore.Action.SelectEvChargingTab(EvBookingListScreen.Section.OtherEvBay))
    }

    private fun openPost(postId: String?) {
        this.popCurrentController()
        // The post id is dispatched as is, including null when the payload has no post_id.
        MainApplication.requireContainer().dispatch(AppStore.Action.OpenPhone(postId))
    }

    private fun markMessageRead(message: PersonalMessage?, category: MessageCategory) {
        // The id is null for promotion and news reads, and also for a personal read that carries
        // no message.
        AnnouncementInboxActions.markRead(
                MainApplication.requireContainer(),
                ralridexContainer,
                message?.id,
                category
        )
    }

    /**
     * Asks for sign-in and opens sign-up over the inbox (no file held requestLogin;
     * HomeFragment.requestNavigation opens the same screen).
     */
    private fun requestLogin() {
        MainApplication.requireContainer().dispatch(AppStore.Action.ConfirmBooking())
        pushController(app.carpark.map.SignUpFragment())
    }

    private fun navigateBack(view: View?) {
        router.popController(this)
    }

    private fun onNewsItemClick(view: View) {
        // Clicks from views other than ChargeMessageView, or from cells with no message, are ignored.
        val newsCard = view as? ChargeMessageView ?: return
        val message = newsCard.message ?: return
        // Each title parameter is logged only when a title exists in that language. News taps
        // reuse the promotion detail click event and are told apart by the NEWS_TITLE keys.
        Analytics.logEvent(AnalyticsEvent.PROMOTION_INBOX_DETAIL_BUTTON_CLICK) {
            message.title.forLanguage(AppLanguage.English)?.let { param(AnalyticsParam.NEWS_TITLE_EN.key, it) }
            message.title.forLanguage(AppLanguage.TradChinese)?.let { param(AnalyticsParam.NEWS_TITLE_ZH.key, it) }
        }

        // The destination path comes from the "destination" entry of pushExtra. A missing payload,
        // missing key or unknown path gives null, which falls to the empty else branch, so the tap
        // does nothing.
        val type = message.pushExtra
                ?.let { payload -> payload.getStringOrNull("destination") }
                ?.let { destination -> LinkDestination.lookup.fromPath(destination) }
        when (type) {
            LinkDestination.WEBSITE -> {
                // Opens the URL outside the app through an ACTION_VIEW intent; with no "url"
                // entry, nothing happens.
                message.pushExtra?.getStringOrNull("url")?.let { Uri.parse(it) }?.let { uri ->
                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.setData(uri)
                    startActivity(webIntent)
                }
            }
            LinkDestination.CARPARK_MAP -> this.openCarParks()
            LinkDestination.CARPARK_DETAILS -> {
                // Needs a "carpark_id" entry in the payload; without it the tap is ignored.
                message.pushExtra?.let { payload -> payload.getStringOrNull("carpark_id") }?.let { carParkId ->
                    this.showCarPark(carParkId)
                }
            }
            LinkDestination.CONTACTLESS -> this.openThePoint()
            LinkDestination.LETS_CHARGE -> openLetsCharge()
            LinkDestination.OTHER_EV -> this.openOtherEvBay()
            LinkDestination.I_MONTHLY -> openMonthlyBooking()
            LinkDestination.PARK_JETSO -> {
                val postId = message.pushExtra?.getStringOrNull("post_id")
                this.openPost(postId)
            }
            LinkDestination.MY_PROFILE_SERVICES -> this.openPayments(MyPageTab.BOOKINGS)
            LinkDestination.MY_PROFILE_PAYMENT_RECORDS_HISTORY -> {
                val container = MainApplication.requireContainer()
                // The history segment and the IMonthly payment-history filter are both in the
                // state before openPayments switches to the payments page.
                container.dispatch(AppStore.Action.SelectPaymentHistorySegment(PaymentController.PaymentTab.History))
                FilterActions.INSTANCE.setFilter(container, ServiceType.IMonthly, HistoryType.PaymentHistory)
                this.openPayments(MyPageTab.PAYMENTS)
            }
            LinkDestination.MY_PROFILE_PAYMENT_RECORDS_OUTSTANDING -> {
                val container = MainApplication.requireContainer()
                container.dispatch(AppStore.Action.SelectPaymentHistorySegment(PaymentController.PaymentTab.Outstanding))
                this.openPayments(MyPageTab.PAYMENTS)
            }
            LinkDestination.INBOX_PERSONAL -> {
                val container = MainApplication.requireContainer()
                // The tab is selected before openInbox, so the new inbox restores it by ordinal in
                // onAttach.
                container.dispatch(AppStore.Action.SelectInboxTab(InboxPage.Personal))
                this.openInbox()
            }
            LinkDestination.INBOX_NEWS -> {
                MainApplication.requireContainer().dispatch(AppStore.Action.SelectInboxTab(InboxPage.News))
                this.openInbox()
            }
            LinkDestination.INBOX_PROMOTIONS -> {
                // Stores the promotion id, possibly null, before reopening the inbox. The new
                // instance's selected-promotion subscription then opens that detail and clears the
                // id; a null id just reopens the inbox.
                val promotionId = message.pushExtra?.getStringOrNull("promotion_id")
                MainApplication.requireContainer().dispatch(AppStore.Action.SetInboxPromotion(promotionId))
                this.openInbox()
            }
            else -> {
            }
        }
    }

    private fun onPromotionItemClick(view: View) {
        // Clicks from anything but a MessageItemView are ignored. The detail screen is pushed even
        // when the cell holds no message; only the analytics and the binding are skipped then.
        val promoCard = view as? MessageItemView ?: return
        val controller = AnnouncementDetailFragment()
        val msg = promoCard.message
        if (msg != null) {
            Analytics.logEvent(AnalyticsEvent.PROMOTION_INBOX_DETAIL_BUTTON_CLICK) {
                msg.title.forLanguage(AppLanguage.English)?.let { param(AnalyticsParam.PROMOTION_TITLE_EN.key, it) }
                msg.title.forLanguage(AppLanguage.TradChinese)?.let { param(AnalyticsParam.PROMOTION_TITLE_ZH.key, it) }
            }
            controller.bindAnnouncement(msg)
        }
        pushController(controller)
    }

    private fun createActionBar() {
        actionBar = HeaderBar(activity as Context).apply {
            // Puts the back button on the left, passing 9 dp converted to pixels as the third
            // argument.
            addLeftView(IconTextView(context), onBackClickListener, ResourceHelper.dpToPxInt(9))
        }
    }

    private fun createTabLayout() {
        // activity!! throws if the controller has no activity when createView calls this.
        tabLayout = TabLayout(activity!!).apply {
            // Unselected tabs use the neutral colour; the selected tab text and its indicator use
            // the highlight colour.
            setTabTextColors(ResourceHelper.getColor(R.color.inbox_neutral), ResourceHelper.getColor(R.color.inbox_highlight))
            setSelectedTabIndicatorColor(ResourceHelper.getColor(R.color.inbox_highlight))
            setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Only onPageSelected acts; the two scroll callbacks are left empty.
     */
    private inner class InboxPageListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Maps the pager position straight to the tab enum by index. For example, position 1
            // gives values()[1], which is Promotion only if the enum declares Personal, Promotion,
            // News first and in that order.
            val page = InboxPage.values()[position]
            Analytics.logEvent(AnalyticsEvent.SCREEN_VIEW) {
                when (page) {
                    InboxPage.Personal -> param(AnalyticsParam.SCREEN_NAME.key, "Inbox_personal")
                    InboxPage.Promotion -> param(AnalyticsParam.SCREEN_NAME.key, "Inbox_promotion")
                    InboxPage.News -> param(AnalyticsParam.SCREEN_NAME.key, "Inbox_news")
                    else -> {
                    }
                }
            }
            // Writes the tab to the store so the next onAttach, here or in a fresh inbox, opens on
            // it. The dispatch happens even for a page the analytics branch leaves unnamed.
            MainApplication.requireContainer().dispatch(AppStore.Action.SelectInboxTab(page))
        }
    }

}
