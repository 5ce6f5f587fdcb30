/*
 * Builds the parking screen. A header bar with back button and title sits at the top, a two-tab
 * TabLayout sits below it, and a pager fills the rest with a status list at position 0 and a
 * vehicle list at position 1. The constructor creates the views, links the tabs to the pager,
 * attaches the adapter and opens the segment saved in the app store; TabPageChangeListener writes
 * each newly selected page back to the store. setTabsVisible either hides the tabs, blocks swiping
 * and forces the vehicle page, or restores them and the saved segment. Data reaches the pages
 * through updateParkingStatus and updateVehicles, which forward to the adapter's two list
 * adapters.
 */
package app.parking.ui2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.announcement2.InboxMessage
import app.login.ParkingHomeFragment.Segment
import app.model.Activation
import app.model.AppLanguage
import app.model.ParkingStatus
import app.request.AppStore
import app.ui.layout.LayoutBuilders
import app.ui.layout.PressFeedback
import app.ui.layout.ResourceHelper
import com.google.android.material.tabs.TabLayout
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R

class MainTabsView : RelativeLayout {
    var mActionbar: HeaderBar
    /**
     * Set from the constructor; while it is null, back taps are ignored.
     */
    private var backListener: BackClickListener? = null
    var mLeftDrawable: LinearLayout
    var delegate: RefreshListener? = null
    var mTabLayout: TabLayout
    var mViewPager: SwipeablePager
    private val pagerAdapter: TabPagerAdapter
    /**
     * The IDs are generated at runtime so the RelativeLayout rules can place the tabs below the
     * action bar and the pager below the tabs.
     */
    private val actionBarId: Int
    private val tabLayoutId: Int
    private fun onBackClick(view: View) {
        if (backListener != null) {
            backListener!!.onBackClicked()
        }
    }

    /**
     * Convenience constructor with no attributes and a default style of 0.
     */
    constructor(
        context: Context,
        delegate: BackClickListener,
        notificationDelegate: InboxMessage.MessageActionListener,
        statusListDelegate: StatusListAdapter.StatusListDelegate,
        vehicleListDelegate: BookingListAdapter.Callback
    ) : this(context, null, 0, delegate, notificationDelegate, statusListDelegate, vehicleListDelegate)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        delegate: BackClickListener,
        notificationDelegate: InboxMessage.MessageActionListener,
        statusListDelegate: StatusListAdapter.StatusListDelegate,
        vehicleListDelegate: BookingListAdapter.Callback
    ) : super(context, attrs, defStyle) {
        // These views and IDs must exist before setupActionBar, which fills mLeftDrawable, gives
        // mActionbar its ID and adds it to this layout.
        mActionbar = HeaderBar(getContext())
        mLeftDrawable = LinearLayout(getContext())
        mTabLayout = TabLayout(getContext())
        actionBarId = generateViewId()
        tabLayoutId = generateViewId()
        setupActionBar(context)
        backListener = delegate
        mViewPager = SwipeablePager(context)


        // The tab layout follows the pager's adapter once it is set below and takes its tab labels
        // from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager)
        pagerAdapter = TabPagerAdapter(
            context,
            notificationDelegate,
            statusListDelegate,
            vehicleListDelegate
        )
        // Page changes, whether from a swipe or from setCurrentItem, reach the listener and are
        // dispatched to the store.
        mViewPager.addOnPageChangeListener(TabPageChangeListener())
        mViewPager.setAdapter(pagerAdapter)

        // Configuring layout ...
        mTabLayout.id = tabLayoutId
        mTabLayout.setBackgroundColor(Color.WHITE)
        // The tab strip is 37 dp high and sits directly under the action bar.
        addView(
            mTabLayout,
            LayoutBuilders.relativeParams(
                LayoutParams.MATCH_PARENT,
                ResourceHelper.dpToPxInt(37)
            )
                .below(actionBarId)
                .build()
        )
        // The pager takes all the remaining height below the tabs.
        addView(
            mViewPager, LayoutBuilders.relativeParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
                .below(tabLayoutId)
                .build()
        )
        // Runs after the adapter is attached, because the tabs it restyles are created from that
        // adapter.
        styleTabs()


        // Maps the saved segment to a page index, the reverse of onPageSelected; setTabsVisible
        // uses ordinal instead, which gives the same index only while Status is declared before
        // Vehicles.
        val currentSegment = when ((MainApplication.requireContainer()
            .store.state as AppStore.State).contactlessParkingSegmentIndex) {
            Segment.Status -> 0
            Segment.Vehicles -> 1
        }
        // Passing false jumps to the page without a scroll animation.
        mViewPager.setCurrentItem(currentSegment, false)
    }

    private fun styleTabs() {

        // Configure tab styles
        mTabLayout.setSelectedTabIndicatorColor(ResourceHelper.getColor(R.color.white))
        mTabLayout.setTabTextColors(
            ResourceHelper.getColor(R.color.secondaryGrey),
            ResourceHelper.getColor(R.color.white)
        )
        val tabsCount: Int = mTabLayout.getTabCount()
        for (i in 0 until tabsCount) {
            // The casts assume TabLayout's child 0 is a LinearLayout strip holding one
            // LinearLayout per tab, with the tab's TextView at child 1.
            val vgTab =
                (mTabLayout.getChildAt(0) as LinearLayout).getChildAt(i) as LinearLayout
            val tabTextView: TextView = vgTab.getChildAt(1) as TextView
            tabTextView.isAllCaps = false
            tabTextView.typeface = ResourceHelper.getTypeface(R.font.proxima_nova_regular)
            tabTextView.textSize = 14f
        }
    }

    private fun setupActionBar(context: Context) {


        // Config color and typefaces
        mActionbar.setId(actionBarId)
        // Left/back button
        val backImageView = ImageView(context)
        backImageView.setImageResource(R.drawable.ic_back_arrow)
        val backTextView = TextView(context)
        backTextView.typeface = ResourceHelper.getTypeface(R.font.proxima_nova_regular)
        backTextView.textSize = 17f
        backTextView.setTextColor(ResourceHelper.getColor(R.color.ticketBlue))
        backTextView.setText(R.string.Back)
        // The arrow and the label share mLeftDrawable, so they form one tap target with one press
        // effect.
        val containerLayout: ViewGroup = mLeftDrawable


        containerLayout.addView(
            backImageView,
            LayoutBuilders.linearParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
                .gravity(Gravity.CENTER_VERTICAL)
                .build()
        )
        containerLayout.addView(
            backTextView,
            LayoutBuilders.linearParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
                .margins(ResourceHelper.dpToPxInt(3), 0, 0, 0)
                .gravity(Gravity.CENTER_VERTICAL)
                .build()
        )

        PressFeedback.attachPressFeedback(containerLayout)
        // Taps on the left group go through onBackClick to backListener.
        mActionbar.addLeftView(mLeftDrawable, { view -> onBackClick(view) },
            ResourceHelper.dpToPxInt(9))

        // Center title
        val mTitleTextView = TextView(context)
        mTitleTextView.typeface = ResourceHelper.getTypeface(R.font.proxima_nova_bold)
        mTitleTextView.textSize = 17f
        mTitleTextView.setTextColor(Color.parseColor("#484848"))
        mTitleTextView.setText(R.string.ParkingTitle)
        mActionbar.setTitleView(mTitleTextView)

        // Configuring layout ...
        addView(
            mActionbar, LayoutBuilders.relativeParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
                .alignParentTop()
                .build()
        )
    }

    fun setTabsVisible(visible: Boolean) {
        if (visible) {
            mTabLayout.visibility = View.VISIBLE
            mViewPager.setPagingEnabled(true)
            val savedSegment = (MainApplication.requireContainer()
                .store.state as AppStore.State).contactlessParkingSegmentIndex
            // Showing the tabs re-enables swiping and returns to the segment stored in the app
            // store.
            mViewPager.setCurrentItem(savedSegment.ordinal, false)
        } else {
            mTabLayout.visibility = View.GONE
            mViewPager.setPagingEnabled(false)
            // With the tabs hidden, swiping is blocked and only the vehicle page stays reachable.
            mViewPager.setCurrentItem(Segment.Vehicles.ordinal, false)
        }
    }

    fun updateParkingStatus(
        appLanguage: AppLanguage, currentParkingStatusList: List<ParkingStatus>,
        pastParkingStatusList: List<ParkingStatus>
    ) {
        pagerAdapter.updateParkingStatus(appLanguage, currentParkingStatusList, pastParkingStatusList)
    }

    fun updateVehicles(
        activation: Activation?,
        vehicles: List<ListItem>
    ) {
        pagerAdapter.updateVehicleList(activation, vehicles)
    }

    /**
     * Supplies exactly two pages. The two list adapters are created once in init and kept for the
     * adapter's life, so data updates reach them even when the page views are rebuilt.
     */
    class TabPagerAdapter(
        private val context: Context,
        notificationDelegate: InboxMessage.MessageActionListener,
        val statusListDelegate: StatusListAdapter.StatusListDelegate,
        val vehicleListDelegate: BookingListAdapter.Callback
    ) :
        PagerAdapter() {
        private val statusPage: StatusListAdapter
        private val vehiclePage: BookingListAdapter

        override fun getCount(): Int {
            return 2
        }

        /**
         * Each page's key object is its view, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Position 0 uses a title looked up by numeric resource ID; every other position gets the
         * right-hand segment string.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                context.getString(2131820915)
            } else context.getString(R.string.contactless_booking_mainlist_segmentcontrol_right)
        }

        /**
         * A new list view is built on each call around the shared adapter, and its pull-to-refresh
         * is forwarded to the matching delegate. Positions other than 0 and 1 get an empty View.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            when (position) {
                0 -> {
                    val list = PullRefreshList(context, statusPage)
                    list.setDelegate(object : RefreshListener {
                        override fun onRefresh() {
                            statusListDelegate.onPrimaryAction()
                        }
                    })
                    container.addView(list)
                    return list
                }
                1 -> {
                    val recyclerView = SwipeRecyclerView(context, vehiclePage)
                    recyclerView.setDelegate(object : RefreshListener {
                        override fun onRefresh() {
                            vehicleListDelegate.onRefresh()
                        }
                    })
                    container.addView(recyclerView)
                    return recyclerView
                }
                else -> return View(context)
            }
        }

        /**
         * The page view is removed from the container, which is cast to ViewPager.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as View)
        }

        fun updateParkingStatus(
            appLanguage: AppLanguage,
            currentParkingStatusList: List<ParkingStatus>,
            lastParkingStatusList: List<ParkingStatus>
        ) {
            statusPage.setStatuses(
                appLanguage,
                currentParkingStatusList, lastParkingStatusList
            )
        }

        fun updateVehicleList(
            activation: Activation?,
            dataSet: List<ListItem>
        ) {
            vehiclePage.setData(activation, dataSet)
        }

        /**
         * Runs after the constructor properties are assigned, so context and both delegates are
         * available here.
         */
        init {
            statusPage = StatusListAdapter(context, statusListDelegate, notificationDelegate)
            vehiclePage = BookingListAdapter(context, vehicleListDelegate)
        }
    }

    /**
     * Only page selection matters; scroll progress and scroll-state changes are ignored.
     */
    private class TabPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float, positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Position 0 maps to Status, and any other position maps to Vehicles.
            val segment: Segment =
                if (position == 0) Segment.Status else Segment.Vehicles
            MainApplication.requireContainer()
                .dispatch(AppStore.Action.SelectContactlessSegment(segment))
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    interface BackClickListener {
        fun onBackClicked()
    }

    /**
     * An inner class, so each pager keeps a reference to its MainTabsView.
     */
    inner class SwipeablePager(context: Context) :
        ViewPager(context) {
        private var pagingEnabled = true

        /**
         * While paging is disabled, the pager neither intercepts nor consumes touches, so children
         * still receive taps and setCurrentItem still changes pages.
         */
        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            return pagingEnabled && super.onInterceptTouchEvent(event)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            return pagingEnabled && super.onTouchEvent(event)
        }

        fun setPagingEnabled(pagingEnabled: Boolean) {
            this.pagingEnabled = pagingEnabled
        }
    }
}
