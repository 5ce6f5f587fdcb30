/*
 * Builds a payment screen from a header bar with a back button, a tab strip and a two-page
 * ViewPager whose pages each get their own child router: outstanding payments on page 0 and
 * payment history on page 1. The selected page lives in the app store: the pager starts at the
 * stored segment's ordinal, and each page selection dispatches SelectPaymentHistorySegment back to
 * the store. Clicking a history item opens a popup that holds a PaymentHistoryView2, and each of
 * its three actions dismisses it. handleBack closes an open popup before falling back to the
 * default back handling.
 */
package com.pelmero.wilsonparking.ui.myPage.payment

import com.bluelinelabs.conductor.RouterTransaction

import com.bluelinelabs.conductor.Router

import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.ui.base.PopupController
import app.language.LanguageAware
import app.model.AppLanguage
import app.model.PaymentHistory
import app.login.RecordsFragment
import app.request.AppStore
import app.ui.tabs.TabLayoutFactory
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView

/**
 * LanguageAware lets BaseController's language subscription call onLanguageChanged on this
 * controller whenever the stored app language changes.
 */
class PaymentController : BaseController(), LanguageAware {
    /**
     * Set while a history popup is open, and checked first in handleBack.
     */
    private var historyPopup: PopupController? = null

    /**
     * Each history item opens a new popup. Every action dismisses it and clears historyPopup, so
     * handleBack no longer sees it as showing.
     */
    private val paymentHistoryListener = object : PaymentHistoryFragment.HistoryClickListener {

        override fun onPaymentHistoryClick(screen: PaymentHistoryFragment, paymentHistory: PaymentHistory) {
            // No popup is shown without an activity.
            val hostActivity = activity ?: return
            // The view is filled with the clicked item before the popup is shown.
            val historyView = PaymentHistoryView2(hostActivity).also { it.showPaymentHistory(paymentHistory) }
            val popup = PopupController(historyView)
            this@PaymentController.historyPopup = popup
            // The !! throws if the view is null when an item is clicked.
            popup.showAt(view!!)
            historyView.setDelegate(object : PaymentHistoryView2.Delegate {
                override fun onFirstAction(v: PaymentHistoryView2) {
                    popup.dismiss()
                    historyPopup = null
                }

                override fun onSecondAction(v: PaymentHistoryView2) {
                    popup.dismiss()
                    historyPopup = null
                }

                // Pushes RecordsFragment filtered by the item's vehicle, carpark, payment and
                // parking status ids, each null when contactlessData is null.
                // BaseController.pushController gives horizontal transitions and a class-name tag.
                override fun onThirdAction(v: PaymentHistoryView2) {
                    pushController(RecordsFragment()
                            .also {
                                it.setFilters(paymentHistory.contactlessData?.vehicleId
                                        , paymentHistory.contactlessData?.carparkId
                                        , paymentHistory.contactlessData?.paymentId
                                        , paymentHistory.contactlessData?.parkingStatusId)
                            })
                    popup.dismiss()
                    historyPopup = null
                }
            })
        }
    }
    /**
     * Checked second in handleBack, after historyPopup.
     */
    private var popup: PopupController? = null
    private var toolbar: HeaderBar? = null

    /**
     * Only page selection matters here, so both scroll callbacks are empty.
     */
    private class TabPageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {
            // position indexes PaymentTab.values(), so the page order must match the enum order:
            // page 0 is Outstanding and page 1 is History. getCount returns 2, so position is
            // always 0 or 1.
            MainApplication.requireContainer().appStore
                    .dispatcher
                    .invoke(AppStore.Action.SelectPaymentHistorySegment(PaymentTab.values()[position]))
        }
    }

    /**
     * Returns true when it consumes the back press. Otherwise the default router handling takes
     * over.
     */
    override fun handleBack(): Boolean {
        if (historyPopup?.isShowing() == true) {
            historyPopup?.dismiss()
            return true
        }
        popup?.let {
            if (it.isShowing()) {
                it.dismiss()
                return true
            }
        }
        return super.handleBack()
    }

    override fun onLanguageChanged(language: AppLanguage) {
        // Sets the toolbar title again on each change of the stored language, on the main thread
        // through BaseController's subscription.
        toolbar?.setTitle(2131821743)
    }

    override fun createView(context: Context): View {
        val pager = ViewPager(context).apply {
            // The pages' routers are kept by their container's id (Conductor's getChildRouter).
            id = View.generateViewId()
            val adapter = object : RouterPagerAdapter(this@PaymentController) {
                override fun getCount(): Int = 2

                // Each title is read at call time in the store's current language. For example,
                // position 1 yields the second tab's string in that language.
                override fun getPageTitle(position: Int): CharSequence? {
                    val language = (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
                    return when (position) {
                        0 -> ResourceHelper.getStringFor(language, 2131821798)
                        1 -> ResourceHelper.getStringFor(language, 2131821787)
                        else -> null
                    }
                }

                // Page 0 hosts OutstandingPaymentController. Page 1 hosts PaymentHistoryFragment
                // wired to paymentHistoryListener. setRoot runs only while the router has no root.
                override fun configureRouter(router: Router, position: Int) {
                    when (position) {
                        0 -> if (!router.hasRootController()) {
                            router.setRoot(RouterTransaction.with(OutstandingPaymentsFragment.newInstance()))
                        }
                        1 -> if (!router.hasRootController()) {
                            router.setRoot(RouterTransaction.with(PaymentHistoryFragment().also {
                                it.setListener(paymentHistoryListener)
                            }))
                        }
                    }
                }
            }
            // The adapter is set before setCurrentItem, so the initial item has a page to select.
            setAdapter(adapter)
            // The initial page is the stored segment's ordinal, the same mapping that
            // TabPageChangeListener dispatches.
            setCurrentItem((MainApplication.requireContainer().appStore.state as AppStore.State).paymentHistorySegmentIndex.ordinal, false)
            addOnPageChangeListener(TabPageChangeListener())
        }
        val pagerTab = TabLayoutFactory.create(context).apply { setupWithViewPager(pager, true) }

        // Kept in a field so onLanguageChanged can update the title. The left icon calls
        // popController with its default, which hides the keyboard before popping.
        toolbar = HeaderBar(activity as Context).apply {
            addLeftView(IconTextView(context), View.OnClickListener { popController() }, ResourceHelper.dpToPxInt(9))
        }

        // Logged each time createView runs, that is, each time this view is built.
        Analytics.logEvent(AnalyticsEvent.SCREEN_VIEW) {
            param(AnalyticsParam.SCREEN_NAME.key, "Payment_history")
        }

        // In these params -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The header has a fixed
        // height, the tab strip wraps its content, and weight 1 lets the pager take the remaining
        // height.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LayoutBuilders.linearParams(-1, ResourceHelper.getDimensionPixels(R.dimen.layout_header_height))
                    .build())
            addView(pagerTab, LayoutBuilders.linearParams(-1, -2).build())
            addView(pager, LayoutBuilders.linearParams(-1, -2).weight(1).build())
        }
    }

    enum class PaymentTab {
        Outstanding
        , History
    }

    companion object {

        private val TAG: String = PaymentController::class.java.simpleName
    }
}
