/*
 * Shows the user's monthly bookings as a swipe-to-refresh card list inside a one-page ViewPager
 * under a header bar, and offers a popup menu of actions for a chosen booking. On attach, the
 * screen subscribes to the monthlyBookings and changeCars slices of the auth store and then
 * requests both lists. Whenever either slice changes, updateUi pushes the results into
 * BookingListAdapter. A card's action button stores the booking in bookingToShow and sets which
 * BookingMenu rows are visible; picking a row then reads bookingToShow to cancel, renew, change,
 * remove or open the top-up page. The selected page is kept in the settings store as a
 * SegmentType, read when the view is built and written back on detach.
 */
package app.services

import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.booking.ListMonthlyBookingArgs
import app.carpark.list3.BookingFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.ui.base.BasePopup
import com.pelmero.wilsonparking.ui.base.PopupController
import app.language.LanguageAware
import app.licenseplate.ChangeLicensePlate
import app.licenseplate.ChangeLicensePlateRequest
import app.licenseplate.LicenseChangeType
import app.model.AppLanguage
import app.model.MonthlyBookingRecord
import org.joda.time.LocalDate
import app.carpark.map.WebPageFragment
import app.request.AppStore2
import app.booking.AppConfig
import app.request.BookingActionCreator
import app.request.CustomerServiceActions
import app.request.AppStore
import app.ui.layout.ErrorDialogs
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import app.ui.layout.DeviceTokenHelper
import app.parking.ui2.IconTextView
import io.reactivex.Observable
import app.parking.ui2.BookingCardView
import app.parking.ui2.HeaderBar
import app.parking.ui2.SpacingItemDecoration
import java.util.ArrayList
import java.util.HashSet

class ServicesScreen : BaseController, LanguageAware {

  /**
   * Generated once per instance so the RelativeLayout rules in createView can place the tabs below
   * the toolbar, and the pager below the tabs, by id.
   */
  private val toolbarId = View.generateViewId()
  private val tabLayoutId = View.generateViewId()
  /**
   * Holds both store subscriptions made in onAttach. onDetach calls clear rather than dispose, so
   * the same container can take new subscriptions on the next attach.
   */
  private val disposables = io.reactivex.disposables.CompositeDisposable()

  /**
   * Ordinals double as ViewPager page indexes: createView selects the page at the stored segment's
   * ordinal, and onDetach maps the current page back through values().
   */
  enum class SegmentType {
    Service, Contactless,
  }

  /**
   * These views are built in createView; reading any of them before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var hourlyLayout: LinearLayout

  private lateinit var pageAdapter: HourlyPagerAdapter
  private lateinit var viewPager: ViewPager
  private lateinit var tabLayout: TabLayout
  private var toolbar: HeaderBar? = null

  private lateinit var bookingAdapter: BookingListAdapter
  private lateinit var refreshView: SwipeRefreshLayout
  private lateinit var bookingRecyclerView: RecyclerView
  private lateinit var layoutManager: LinearLayoutManager
  /**
   * Set by onActionClick before the menu is shown. Every menu handler and cancelFromMenu act on
   * this booking, so a row picked before any card action would throw.
   */
  private lateinit var bookingToShow: MonthlyBookingRecord
  private lateinit var bookingMenuView: BookingMenu

  /**
   * Leaves the stored segment untouched, so the page last saved by onDetach is reused.
   */
  constructor() : super()

  /**
   * Stores the requested segment in the payment store instead of a field, so the page choice
   * outlives this instance's views: createView reads it back to pick the page, and onDetach writes the
   * current page back.
   */
  constructor(defaultSegmentIndex: SegmentType) : this() {
    MainApplication.appStore.settingsStore
        .dispatch(AppStore.Action.SelectServiceSegment(defaultSegmentIndex))
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    // distinctUntilChanged before and after the map means updateUi runs only when the
    // monthlyBookings value itself changes by equals, not on every auth-store update.
    disposables.add((MainApplication.appStore.toObservable(MainApplication.appStore.authStore) as Observable<AppStore2.State>)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged()
        .map { state: AppStore2.State -> state.monthlyBookings }.distinctUntilChanged()
        .subscribe { updateUi() })

    // Same pattern for changeCars. Both subscriptions call the same updateUi, which reads both
    // slices, because the list needs bookings and plate changes together.
    disposables.add((MainApplication.appStore.toObservable(MainApplication.appStore.authStore) as Observable<AppStore2.State>)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged()
        .map { state: AppStore2.State -> state.changeCars }.distinctUntilChanged()
        .subscribe { updateUi() })
    // The requests start on each attach and after subscribing, so the loading and loaded states
    // they produce reach updateUi.
    loadMonthlyBookings()
  }

  override fun createView(context: Context): View {
    bookingMenuView = BookingMenu(context)
    // Row ids 0 to 4 come from the order in which BookingMenu adds its rows.
    bookingMenuView.setItemListener { selectedItem: Int ->
      when (selectedItem) {
        0 -> { // cancel
          // The cancel itself runs only from the positive button, through cancelFromMenu.
          AlertDialog.Builder(ContextThemeWrapper(getActivity(), R.style.AppTheme_FontDefault))
              .setMessage(R.string.text_booking_cancel_question)
              .setPositiveButton(R.string.text_booking_cancel, ::cancelFromMenu)
              .setNegativeButton(R.string.text_go_back, null)
              .show()
        }
        1 -> { // battery boost
          val store = MainApplication.appStore
          val state = store.authStore.state as AppStore2.State
          val vProfile = state.configState.data as? AppConfig
          val systemSetting = vProfile?.setting
          // Any non-null result from validateRenewal, or a missing config setting, only shows the
          // cannot-boost dialog; renewal starts only when the check returns null.
          if (systemSetting == null || bookingToShow.validateRenewal(LocalDate.now(), systemSetting) != null) {
            AlertDialog.Builder(ContextThemeWrapper(getActivity(), R.style.AppTheme_FontDefault))
                    .setCancelable(false)
                    .setMessage(R.string.battery_boost_cannot_boost_dialog_text)
                    .setPositiveButton(R.string.text_ok, null).show()
          } else {
            try {
              // If startRenewal throws, BookingFragment is not pushed; the error is shown to the
              // user and also recorded in Crashlytics.
              BookingActionCreator.instance.startRenewal(store, bookingToShow, null, null)
              pushController(BookingFragment())
            } catch (e: Exception) {
              ErrorDialogs.reportError(context, getActivity(), e)
              FirebaseCrashlytics.getInstance().recordException(e)
            }
          }
        }
        2 -> { // top up
          try {
            // Same guard as renewal: the booking screen is pushed only after startChangeService
            // returns without throwing.
            BookingActionCreator.instance.startChangeService(MainApplication.appStore, bookingToShow)
            pushController(BookingFragment())
          } catch (e: Exception) {
            ErrorDialogs.reportError(getActivity(), getActivity(), e)
            FirebaseCrashlytics.getInstance().recordException(e)
          }
        }
        3 -> { // remove
          pushController(RemoveBookingScreen.newInstance(bookingToShow))
        }
        4 -> { // top-up web page
          // WebPageFragment reads the page from the "url" and "title" keys of this bundle.
          var bundle = Bundle()
          bundle.putString("url", DeviceTokenHelper.getStaticAssetUrl(ralridexContainer, getLocalizedString(R.string.url_topup)))
          bundle.putString("title", getLocalizedString(R.string.monthly_top_up))
          var topUpPage = WebPageFragment(bundle)
          pushController(topUpPage)
        }
      }
    }
    bookingAdapter = BookingListAdapter()
    // Set before the adapter is attached to the RecyclerView, because onCreateViewHolder hands
    // this listener to each new cell only when the cell is created.
    bookingAdapter.setCellListener(object : BookingCardView.BookingCardListener {
      override fun onDetailClick(booking: MonthlyBookingRecord) {
        pushController(BookingEditFragment(Bundle().apply { putString("bookingId", booking.bookingId) }))
      }

      override fun onGetHelpClicked(booking: MonthlyBookingRecord) {
        showRevertDialog(booking)
      }

      // No cell calls it (BookingCardView's buttons give onDetailClick and onActionClick, the
      // temporary-car row onGetHelpClicked); a card tap does nothing here.
      override fun onCardClick(booking: MonthlyBookingRecord) {
      }

      override fun onActionClick(booking: MonthlyBookingRecord) {
        bookingToShow = booking
        var today = LocalDate.now()
        try {
          val state = MainApplication.appStore.authStore.state as AppStore2.State
          // If config data is not loaded, the !! throws, the catch reports the error, and the menu
          // is not shown.
          val vProfile = (state.configState.data as AppConfig?)!!
          var systemSetting = vProfile.setting
          // Rows 0 to 3 are toggled per booking. Row 4 is never toggled here, so it keeps whatever
          // visibility it had and stays visible.
          bookingMenuView.setItemVisible(0, booking.isActiveOn(today)) // cancel

          bookingMenuView.setItemVisible(1, // battery boost
                  booking.canRenew(today, systemSetting))
          bookingMenuView.setItemVisible(2, // top up
                  booking.canChange(today, systemSetting))
          // Remove is hidden while a temporary plate change is pending for this booking, using the
          // same match the cards use to show their pending state.
          bookingMenuView.setItemVisible(3, // remove
                  booking.isWithinPeriod(today)
                          && !bookingAdapter.hasPendingRevert(booking))
          bookingMenuView.show(getView()!!)
        } catch (e: Exception) {
          ErrorDialogs.reportError(context, getActivity(), e)
        }
      }
    })

    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    bookingRecyclerView = RecyclerView(context)
    bookingRecyclerView.adapter = bookingAdapter
    bookingRecyclerView.layoutManager = layoutManager
    bookingRecyclerView.addItemDecoration(
        SpacingItemDecoration(
            ResourceHelper.dpToPxInt(8)
        )
    )
    bookingRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    bookingMenuView.dismiss()

    // The spinner is switched off only by updateUi, once neither slice is loading.
    refreshView = SwipeRefreshLayout(context)
    refreshView.setColorSchemeResources(
            R.color.ServicesScreenBooking_background,
            R.color.ServicesScreenTabLayout_background,
            R.color.FragmentHistory_booking)
    refreshView.addView(
        bookingRecyclerView,
        LayoutBuilders.viewParams(MATCH_PARENT, MATCH_PARENT).build())
    // A pull re-requests both lists, the same way attaching does.
    refreshView.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
      loadMonthlyBookings()
    })
    toolbar = HeaderBar(getActivity() as Context)
    toolbar!!.addLeftView(
        IconTextView(context), View.OnClickListener { popController() }, ResourceHelper.dpToPxInt(9))

    toolbar!!.id = toolbarId


    hourlyLayout = LinearLayout(context)
    hourlyLayout.orientation = LinearLayout.VERTICAL
    // add booking recycle view
    hourlyLayout.addView(refreshView,
        LayoutBuilders.linearParams(MATCH_PARENT, 0)
            .weight(1)
            .build())
    val controlPanelView: ViewGroup = RelativeLayout(context)
    controlPanelView.setBackgroundColor(ResourceHelper.getColor(R.color.activity_background))

    // The TabLayout is tied to the pager before the adapter is set, so the tabs are built from
    // getPageTitle when the adapter arrives.
    viewPager = ViewPager(context)
    tabLayout = TabLayout(context)
    tabLayout.setupWithViewPager(viewPager)
    pageAdapter = HourlyPagerAdapter(context)

    pageAdapter.setHourlyLayout(hourlyLayout)
    viewPager.adapter = pageAdapter


    // ViewPager clamps the index to the adapter's range. With one page, a stored Contactless
    // (ordinal 1) still opens page 0, and onDetach then stores Service.
    viewPager.setCurrentItem(
        (MainApplication.appStore.settingsStore.state as AppStore.State).serviceSegmentIndex.ordinal,
        false)
    controlPanelView.addView(toolbar, LayoutBuilders
        .relativeParams(
            MATCH_PARENT,
            ResourceHelper.getDimensionPixels(R.dimen.three_column_header_height)
        )
        .build())
    tabLayout.id = tabLayoutId
    tabLayout.setBackgroundColor(Color.WHITE)
    // The adapter reports one page, so the tab row is GONE.
    tabLayout.visibility = if (pageAdapter.count > 1) View.VISIBLE else View.GONE
    controlPanelView.addView(
        tabLayout, LayoutBuilders
        .relativeParams(
            MATCH_PARENT,
            ResourceHelper.getDimensionPixels(R.dimen.two_column_header_height)
        )
        .below(toolbarId)
        .build())
    controlPanelView.addView(
        viewPager, LayoutBuilders
        .relativeParams(MATCH_PARENT, MATCH_PARENT)
        .below(tabLayoutId)
        .build())
    // Must run after the tabs exist; it styles one tab per page title.
    styleTabs()

    Analytics.logEvent(AnalyticsEvent.SCREEN_VIEW) { param(AnalyticsParam.SCREEN_NAME.key, "MyServices") }
    return controlPanelView
  }

  /**
   * Reached from a card's get-help action. OK sends the revert, and dismiss only closes the
   * dialog.
   */
  private fun showRevertDialog(booking: MonthlyBookingRecord) {
    val alertBuilder = AlertDialog.Builder(ContextThemeWrapper(getActivity(), R.style.AppTheme_FontDefault))
    alertBuilder.setTitle(R.string.text_remove_temporary_plate)
    alertBuilder.setMessage(R.string.text_remove_temporary_plate_info)
    alertBuilder.setPositiveButton(R.string.text_ok
    ) { di: DialogInterface?, i: Int -> revertBooking(booking) }
    alertBuilder.setNegativeButton(R.string.title_dismiss
    ) { di: DialogInterface?, i: Int -> }
    alertBuilder.show()
  }

  private fun revertBooking(booking: MonthlyBookingRecord) {
    // A Temporary_Revert request for this booking and its current car, dated today.
    val change = ChangeLicensePlateRequest(
        LicenseChangeType.Temporary_Revert,
        null, null,
        booking,
        booking.myCar,
        LocalDate())
    CustomerServiceActions.changeLicensePlate(
        MainApplication.appStore, ralridexContainer, change,
            ChangeCarCallback(this@ServicesScreen)
    )
  }

  /**
   * Acts only on failure, showing a generic network-error dialog; on success it shows nothing.
   */
  private class ChangeCarCallback(private val fragment: ServicesScreen) : (ServerError?) -> Unit {
    override fun invoke(error: ServerError?) {
      if (error != null) {
        val alertBuilder = AlertDialog.Builder(ContextThemeWrapper(fragment.getActivity(), R.style.AppTheme_FontDefault))
        alertBuilder.setTitle(R.string.error_title_general_network_error)
        alertBuilder.setMessage(R.string.error_message_general_network_error)
        alertBuilder.setPositiveButton(R.string.text_close) { dialogInterface: DialogInterface, i: Int ->
          dialogInterface.dismiss()
        }
        alertBuilder.create().show()
      }
    }
  }

  /**
   * Issues the plate-change request and the booking request back to back, and each callback
   * handles only its own error.
   */
  private fun loadMonthlyBookings() {
    CustomerServiceActions.listChangeCars(
            MainApplication.appStore, ralridexContainer, ::handleLicensePlateChangesResponse)
    val today = LocalDate()
    // The window covers three whole calendar months, from the first day of last month to the last
    // day of next month. For example, a day in March asks for the 1st of February through the 30th
    // of April.
    val listReq = ListMonthlyBookingArgs.ListMonthlyBookingArgsBuilder()
            .setStartDate(today.minusMonths(1).dayOfMonth().withMinimumValue(), true)
            .setEndDate(today.plusMonths(1).dayOfMonth().withMaximumValue(), true)
            .build()

    CustomerServiceActions.listMonthlyBookings(
            MainApplication.appStore,
            ralridexContainer,
            listReq,
            ::handleMonthlyBookingsResponse)
  }

  private fun handleMonthlyBookingsResponse(serverError: ServerError?) {
    // Nothing is shown when getActivity() returns null, or when there is no error.
    getActivity()?.let { a ->
      serverError?.let {
        ErrorDialogs.reportError(a, getActivity(), serverError)
      }
    }
  }

  /**
   * Unlike the booking handler, this passes serverError on even when it is null, and it uses the
   * activity for both arguments.
   */
  private fun handleLicensePlateChangesResponse(serverError: ServerError?) {
    getActivity()?.let { a ->
      ErrorDialogs.reportError(a, a, serverError)
    }
  }

  /**
   * Reaches into TabLayout's child views: child 0 is the strip holding one view per tab. The casts
   * throw if that structure differs.
   */
  private fun styleTabs() {
    tabLayout.setSelectedTabIndicatorColor(ResourceHelper.getColor(R.color.main_highlight))
    tabLayout.setTabTextColors(
        ResourceHelper.getColor(R.color.main_text),
        ResourceHelper.getColor(R.color.main_highlight))
    val tabCount = tabLayout.tabCount
    for (i in 0 until tabCount) {
      // each tab is a LinearLayout whose second child holds the title
      val tabStrip = tabLayout.getChildAt(0) as LinearLayout
      val tabView = tabStrip.getChildAt(i) as LinearLayout
      val title = tabView.getChildAt(1) as TextView
      title.isAllCaps = false
      title.typeface = ResourceHelper.getTypeface(R.font.lato_regular)
      title.textSize = 14f
    }
  }

  /**
   * While either list is loading, the spinner shows and the list keeps its old rows. Once both are
   * done, the list is replaced only if both have data; if either is null, for example after one
   * request failed, the list is emptied.
   */
  private fun updateUi() {
    val state = MainApplication.appStore.authStore.state as AppStore2.State
    val bookingListState = state.monthlyBookings
    val lpChangeListState = state.changeCars
    if (bookingListState.isLoading || lpChangeListState.isLoading) {
      refreshView.isRefreshing = true
    } else {
      refreshView.isRefreshing = false
      if (bookingListState.data != null && lpChangeListState.data != null) {
        bookingAdapter.setBookings(bookingListState.data as Collection<MonthlyBookingRecord>, lpChangeListState.data as List<ChangeLicensePlate>)
      } else {
        bookingAdapter.setBookings(ArrayList(), ArrayList())
      }
    }
  }

  /**
   * Back first closes an open menu and is consumed. The base class handles back only when no menu
   * is showing.
   */
  override fun handleBack(): Boolean {
    return if (bookingMenuView.isShowing) {
      bookingMenuView.dismiss()
      true
    } else super.handleBack()
  }

  override fun onLanguageChanged(language: AppLanguage) {
    toolbar?.setTitle(R.string.title_section_battery_boost)
  }

  /**
   * Saves the current page before teardown so the next instance opens on it. It then closes the
   * menu and drops the subscriptions, so updateUi no longer runs for these views.
   */
  override fun onDetach(view: View) {
    val segments = SegmentType.values()
    // values() is indexed by ordinal, so page 0 maps to Service.
    val segmentIndex = segments[viewPager.currentItem]
    MainApplication.appStore.settingsStore.dispatch(
            AppStore.Action.SelectServiceSegment(
                    segmentIndex
            )
    )
    bookingMenuView.dismiss()
    disposables.clear()
    super.onDetach(view)
  }

  /**
   * Used by cancelFromMenu. When both the error and the activity are non-null, the error is shown
   * through ErrorDialogs.
   */
  class LocalizedErrorHandler(private val screen: ServicesScreen) : (LocalizedError?) -> Unit {
    override fun invoke(p1: LocalizedError?) {
      // A null error, or a null getActivity(), shows nothing.
      screen.getActivity()?.let { a ->
        p1?.let { ErrorDialogs.reportError(a, a, it) }
      }
    }
  }

  /**
   * Serves one page, the monthly list, whose view is the hourlyLayout given to setHourlyLayout,
   * wrapped in a RelativeLayout. setHourlyLayout must be called before the pager asks for a page,
   * or the lateinit read throws.
   */
  class HourlyPagerAdapter(private val context: Context) : PagerAdapter() {
    private
    lateinit var hourlyLayout: LinearLayout

    /**
     * Removes the wrapper that instantiateItem returned, which the pager passes back as the
     * object.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      (container as ViewPager).removeView(`object` as View)
    }

    override fun getCount(): Int {
      return 1
    }

    /**
     * Only position 0 has a title; any other position gets an empty string.
     */
    override fun getPageTitle(position: Int): CharSequence {
      return when (position) {
        0 -> context.getString(R.string.text_monthly)
        else -> ""
      }
    }

    /**
     * Position 0 builds a fresh wrapper around hourlyLayout and adds it to the container. Any
     * other position returns a bare view that is not added.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      return when (position) {
        0 -> {
          val layout = RelativeLayout(context)
          layout.setBackgroundColor(ResourceHelper.getColor(R.color.main_background))
          layout.addView(
              hourlyLayout, LayoutBuilders
              .relativeParams(
                  MATCH_PARENT,
                  MATCH_PARENT
              )
              .build())
          container.addView(layout)
          layout
        }
        else -> View(context)
      }
    }

    /**
     * Pages are keyed by the view itself, so a page matches only the exact wrapper that was
     * returned.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view == `object`
    }

    fun setHourlyLayout(hourlyLayout: LinearLayout) {
      this.hourlyLayout = hourlyLayout
    }
  }

  /**
   * Wraps a ui2 BookingCardView in a vertical LinearLayout inside a CardView, and bind forwards to
   * that inner cell. The inner cell is exposed as cell so the adapter can set its delegate.
   */
  class BookingCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
      CardView(context, attrs, defStyleAttr) {
    val cell = app.parking.ui2.BookingCardView(context, attrs, defStyleAttr)

    constructor(context: Context) : this(context, null, 0)

    init {
      val parent = LinearLayout(context, attrs)
      parent.orientation = LinearLayout.VERTICAL
      parent.addView(
              cell,
              LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).build())
      addView(parent, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).build())
    }

    fun bind(bookingRecord: MonthlyBookingRecord, isPending: Boolean, hasMenu: Boolean) {
      cell.bind(bookingRecord, isPending, hasMenu)
    }
  }

  /**
   * A popup list of five fixed text rows shown through PopupController. Each row's id is also its
   * index in itemViews, because rows are added in id order from 0 to 4, and setItemVisible relies
   * on this.
   */
  internal class BookingMenu(context: Context) {
    /**
     * Declared above the init block so they hold their values when it builds the rows; Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val smallPadding = ResourceHelper.dpToPxInt(8)
    private val padding = ResourceHelper.dpToPxInt(16)
    private val rowHeight = ResourceHelper.dpToPxInt(48)
    private val menuController: PopupController
    private val itemViews = ArrayList<View>()
    private val rootView: View
    private val overlay: MenuOverlay
    private var itemListener: ((Int) -> Unit)? = null
    private var itemBackgroundRes: Int


    fun dismiss() {
      menuController.dismiss()
    }

    val isShowing: Boolean
      get() = menuController.isShowing()

    /**
     * Each row is a single 48dp line, ellipsized at the end, that reports its id when clicked.
     */
    private fun addMenuItem(context: Context, parent: ViewGroup, textId: Int, id: Int): TextView {
      val view = TextView(context)
      view.setBackgroundResource(itemBackgroundRes)
      view.setPadding(padding, 0, padding, 0)
      view.gravity = Gravity.CENTER_VERTICAL
      view.textSize = 16f
      view.setTextColor(ResourceHelper.getColor(R.color.text_primary_dark))
      view.maxLines = 1
      view.ellipsize = TextUtils.TruncateAt.END
      view.setText(textId)
      view.setOnClickListener { onItemClicked(id) }
      itemViews.add(view)
      parent.addView(
          view, LayoutBuilders.linearParams(MATCH_PARENT, rowHeight)
          .build())
      return view
    }

    /**
     * Every row click closes the menu before the listener acts on the id.
     */
    private fun onItemClicked(id: Int) {
      overlay.animateVisibility(false)
      itemListener?.invoke(id)
    }

    fun show(anchorView: View) {
      menuController.showAt(anchorView)
    }

    /**
     * Its content is the row list built by BookingMenu; attaching and detaching need no extra
     * work.
     */
    class MenuOverlay(context: Context, private val menu: BookingMenu) : BasePopup(context, Gravity.CENTER) {
      override fun createContentView(context: Context): View {
        return menu.rootView
      }

      override fun onContentAttached(contentView: View) {}
      override fun onContentDetached(contentView: View) {}
    }

    /**
     * Closes the menu when the area outside the rows is tapped.
     */
    private class DismissOverlayAction(overlay: MenuOverlay) : () -> Unit {
      private val mOverlay: MenuOverlay

      init {
        mOverlay = overlay
      }

      override operator fun invoke() {
        mOverlay.animateVisibility(false)
      }
    }

    /**
     * itemId is the row id passed to addMenuItem; ids outside 0 to 4 throw
     * IndexOutOfBoundsException.
     */
    fun setItemVisible(itemId: Int, visible: Boolean) {
      itemViews[itemId].visibility = if (visible) View.VISIBLE else View.GONE
    }

    init {
      val attrs = intArrayOf(
              R.attr.selectableItemBackground
      )
      // Falls back to a color resource for the row background if the theme lacks
      // selectableItemBackground.
      val typedArray = context.obtainStyledAttributes(attrs)
      itemBackgroundRes = typedArray.getResourceId(0, R.color.text_primary_dark)
      typedArray.recycle()
      val rows: ViewGroup = LinearLayout(context)
      rows.setPadding(0, smallPadding, 0, smallPadding)
      rows.setBackgroundResource(R.color.dialog_background)
      (rows as LinearLayout).orientation = LinearLayout.VERTICAL
      rows.layoutParams = LayoutBuilders
          .viewParams(MATCH_PARENT, WRAP_CONTENT)
          .build()
      addMenuItem(context, rows, R.string.text_booking_cancel, 0)

      addMenuItem(context, rows, R.string.text_battery_boost, 1)
      addMenuItem(context, rows, R.string.menu_new_topup, 2)
      addMenuItem(context, rows, R.string.text_remove, 3)
      addMenuItem(context, rows, R.string.text_monthly_top_up, 4)
      // rootView must be set before MenuOverlay is built, because the overlay's content view is
      // this rootView.
      rootView = rows
      overlay = MenuOverlay(context, this)
      menuController = PopupController(overlay)
      overlay.setOnBackgroundClick(DismissOverlayAction(overlay))
    }

    fun setItemListener(itemListener: (Int) -> Unit) {
      this.itemListener = itemListener
    }
  }


  /**
   * Holds one card row per booking record plus the set of plate changes. Each card's pending state
   * comes from matching the booking against that set, and setBookings replaces both together and
   * redraws every row.
   */
  class BookingListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemHeight = ResourceHelper.dpToPxInt(48)
    private val cellHeight = ResourceHelper.dpToPxInt(48)
    private val textPadding = ResourceHelper.dpToPxInt(16)
    private val items = ArrayList<Pair<Int, MonthlyBookingRecord?>>()
    private val changeLicensePlateSet = HashSet<ChangeLicensePlate>()
    private var loaded = false
    private var cellListener: BookingCardView.BookingCardListener? = null
    /**
     * A booking counts as pending when some change has the same service id, carpark id and
     * from-car registration mark, and is of type Temporary. The comparisons are null-safe, so a
     * change with no fromCar matches a booking with no myCar. An empty set returns false at once.
     */
    fun hasPendingRevert(booking: MonthlyBookingRecord): Boolean {
      if (changeLicensePlateSet.isEmpty()) return false
      for (plate in changeLicensePlateSet) {
        if (plate.service?.id != booking.carparkServiceId) continue
        if (plate.carpark?.carparkId != booking.carPark.carparkId) continue
        if (plate.fromCar?.registrationMark != booking.myCar?.registrationMark) continue
        if (plate.type == LicenseChangeType.Temporary) {
          return true
        }
      }
      return false
    }



    fun setBookings(
            bookings: Collection<MonthlyBookingRecord>,
            changeLicensePlateList: List<ChangeLicensePlate>) {
      // Both collections are rebuilt from scratch, so rows and pending flags come from the same
      // call. Duplicate plate changes collapse in the HashSet by equals.
      items.clear()
      changeLicensePlateSet.clear()
      for (booking in bookings) {
        items.add(Pair(CELL_TYPE_BOOKING_RECORD, booking))
      }
      for (plate in changeLicensePlateList) {
        changeLicensePlateSet.add(plate)
      }
      notifyDataSetChanged()
      loaded = true
    }

    fun setCellListener(listener: BookingCardView.BookingCardListener) {
      cellListener = listener
    }

    override fun getItemCount(): Int {
      return items.size
    }

    override fun getItemViewType(position: Int): Int {
      return items[position].first
    }

    /**
     * Only record rows are bound, with hasMenu passed as false.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (holder.itemViewType) {
        CELL_TYPE_BOOKING_RECORD -> {
          val record = items[position].second
          (holder.itemView as BookingCardView).bind(
              record!!,
              hasPendingRevert(record),
              false)
        }
      }
    }

    /**
     * The listener is read at creation, so cells created before setCellListener keep a null
     * delegate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        CELL_TYPE_BOOKING_RECORD -> {
          val cell = BookingCardView(parent.context)
          cell.cell.setDelegate(cellListener)
          cell.layoutParams = LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).build()
          BookingViewHolder(cell)
        }
        CELL_TYPE_BOOKING_FOOTER -> {
          val textView = TextView(parent.context)
          textView.setPadding(textPadding, 0, textPadding, 0)
          textView.gravity = Gravity.CENTER
          textView.typeface = ResourceHelper.getTypeface(R.font.lato_regular)
          textView.textSize = 16f
          textView.setTextColor(ResourceHelper.getColor(R.color.text_primary_dark))
          textView.setText(R.string.payment_loading_more_history)
          textView.maxLines = 2
          textView.ellipsize = TextUtils.TruncateAt.END
          textView.layoutParams = LayoutBuilders.frameParams(MATCH_PARENT, itemHeight)
              .build()
          BookingViewHolder(textView)
        }
        else -> throw IllegalArgumentException("Unknown view type: $viewType")
      }
    }

    class BookingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
      private const val CELL_TYPE_BOOKING_RECORD = 0
      private const val CELL_TYPE_BOOKING_FOOTER = 1
    }

    /**
     * Starts empty, so getItemCount is 0 before the first store update.
     */
    init {
      setBookings(ArrayList(), ArrayList())
    }
  }

  /**
   * Positive-button handler for the cancel dialog. It ends the service of bookingToShow and shows
   * any localized error through LocalizedErrorHandler.
   */
  private fun cancelFromMenu(di: DialogInterface?, i1: Int) {
    CustomerServiceActions.terminateService(
      MainApplication.appStore, ralridexContainer, bookingToShow, LocalizedErrorHandler(this))
  }

  private companion object {
    private val TAG = ServicesScreen::class.java.simpleName
  }
}
