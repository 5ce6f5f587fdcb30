/*
 * Shows the outcome screen after a coupon redemption attempt, picking a success or failure layout
 * by whether an error was passed to the constructor. createView builds a header bar above an
 * inflated binding, fills the image, title, message and buttons for the chosen case, logs a
 * page-view analytics event, and returns them in a vertical LinearLayout. Each click handler logs
 * its own analytics event, then moves through the router: back to the coupon list on failure, or
 * on success either a rebuilt backstack ending in the coupon page or a pop of this controller. The
 * coupon, registration mark and error are set once in the constructor and read by every method.
 */
package app.coupon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent2 as AnalyticsEvent
import app.databinding.CouponRedeemBinding
import app.model.Coupon
import app.model.TimeUtils
import app.model.WeekDay
import app.model.WeekDayStrings
import app.parking.ui2.HeaderBar
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler as DefaultTransitionHandler
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.MobileAPIError
import com.pelmero.wilsonparking.ui.base.BaseController
import org.joda.time.format.DateTimeFormat
import java.util.Calendar

/**
 * Controller for the redemption result; every input it shows comes from the constructor, and it
 * takes no Bundle.
 */
class CouponRedeemFragment : BaseController {

    /**
     * Redeemed coupon, read for validity dates, times and hour limit in failure messages and
     * passed into every analytics event.
     */
    private lateinit var userCoupon: Coupon
    /**
     * Registration shown on the failure screen and formatted into some failure messages.
     */
    private lateinit var registrationMark: String
    /**
     * A non-null value selects the failure layout in createView and the failed page-view event;
     * null selects the success layout.
     */
    private var redeemError: MobileAPIError? = null

    /**
     * Any path that builds this controller with no arguments throws here, so it can only be
     * created through the three-argument constructor.
     */
    constructor() : super() {
        throw RuntimeException("Unexpected call to empty constructor")
    }

    constructor(
        userCoupon: Coupon,
        registrationMark: String,
        redeemError: MobileAPIError?
    ) : super() {
        this.userCoupon = userCoupon
        this.registrationMark = registrationMark
        this.redeemError = redeemError
    }

    companion object {}

    override fun createView(context: Context): View {
        // Conductor keeps the created view across detach rather than releasing it, so createView
        // is not rerun on each reattach.
        retainViewMode = Controller.RetainViewMode.RETAIN_DETACH

        // setting header
        val headerBar = HeaderBar(context).apply {
            // Falls back to an empty title when no string is returned for the current language.
            title = ResourceHelper.getStringForCurrentLanguage(R.string.coupon) ?: ""
        }

        // Init view binding
        val binding = CouponRedeemBinding.inflate(LayoutInflater.from(context), null, false)

        // setting body
        if (redeemError != null) {
            // setting views for redeem failed

            // setting image
            var imageDrawable = ResourceHelper.getDrawable(R.drawable.couponredeemed_failed)
            binding.image.setImageDrawable(imageDrawable)

            // Formats the coupon's valid-from date as day/month/year; it is only used in the
            // FUTURE_COUPON message.
            val expiryDate = DateTimeFormat.forPattern("dd/MM/yyyy").print(userCoupon.validFromDate)
            // Both times fall back to "-" when toShortTime yields null, and they only fill the
            // NOT_AVAILABLE__TIME_FRAME message.
            val expiryFromTime = TimeUtils.toShortTime(userCoupon.validFromTime) ?: "-"
            val expiryToTime = TimeUtils.toShortTime(userCoupon.validToTime) ?: "-"
            // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to
            // 6; Monday, for instance, is 2 and becomes 1. fromNumber may return null, so the
            // result is nullable.
            val todayWeekDay: WeekDay? = WeekDay.lookup.fromNumber(Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1)
            // Empty string when no weekday resolved; only the NOT_AVAILABLE__WEEKDAY message uses
            // this label.
            val weekDayLabel = todayWeekDay?.let {
                WeekDayStrings.toLabel(
                    it,
                    context as MainActivity
                )
            } ?: ""

            // have error data to show
            if (redeemError is MobileAPIError.RedeemCouponError && context is MainActivity) {

                // Only the first detail decides the title; an empty details list gives null, which
                // shares the UNKNOWN title. The explicit cast is needed because redeemError is a
                // mutable property, which Kotlin will not smart-cast after the is check.
                val title = when ((redeemError as MobileAPIError.RedeemCouponError).details.firstOrNull()) {
                    MobileAPIError.RedeemCouponError.ErrorDetail.UNKNOWN -> context.getStringById(R.string.coupon_redeemed_failed__title_unknown)
                    null -> context.getStringById(R.string.coupon_redeemed_failed__title_unknown)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_BELONGS_TO_USER ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_wrong_coupon)
                    MobileAPIError.RedeemCouponError.ErrorDetail.CAR_NOT_IN_CARPARK ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_not_in_carpark)
                    MobileAPIError.RedeemCouponError.ErrorDetail.FUTURE_COUPON ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_not_available)
                    MobileAPIError.RedeemCouponError.ErrorDetail.COUPON_EXPIRED ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_coupon_expired)
                    MobileAPIError.RedeemCouponError.ErrorDetail.USED_COUPON ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_used_coupon)
                    MobileAPIError.RedeemCouponError.ErrorDetail.VOIDED_COUPON ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_voided_coupon)
                    MobileAPIError.RedeemCouponError.ErrorDetail.ALREADY_USED_COUPON_TYPE ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_already_used)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_AVAILABLE__TIME_FRAME ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_not_in_time_period)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_AVAILABLE__WEEKDAY ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_not_in_weekdays)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_ALLOW_IN_PUBLIC_HOLIDAY ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_not_in_holidays)
                    MobileAPIError.RedeemCouponError.ErrorDetail.ONLY_ALLOW_IN_PUBLIC_HOLIDAY ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_not_allow_in_holidays)
                    MobileAPIError.RedeemCouponError.ErrorDetail.REGISTRATION_NUMBER_NOT_ALLOWED ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_not_allow_plate)
                    MobileAPIError.RedeemCouponError.ErrorDetail.REDEEM_TIME_LIMIT_EXCEEDED ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_redeem_time_limit_exceeded)
                    MobileAPIError.RedeemCouponError.ErrorDetail.MINIMUM_PARKING_MINUTES_NOT_MET ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_does_not_exceed_parking_time)
                    MobileAPIError.RedeemCouponError.ErrorDetail.WRONG_CAR_PARK ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_incorrect_carpark)
                    MobileAPIError.RedeemCouponError.ErrorDetail.CAR_TYPE_MISMATCH ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_car_type)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_USABLE_WITH_MONTHLY_PASS ->
                        context.getStringById(R.string.coupon_redeemed_failed__title_monthly_pass)
                }
                // The title is set before the message, which is chosen separately from the same
                // first detail.
                binding.titleText.text = title

                // Several messages take format arguments: the registration for CAR_NOT_IN_CARPARK
                // and ALREADY_USED_COUPON_TYPE, the valid-from date for FUTURE_COUPON, both times
                // for the time-frame case and today's weekday label for the weekday case.
                val message = when ((redeemError as MobileAPIError.RedeemCouponError).details.firstOrNull()) {
                    MobileAPIError.RedeemCouponError.ErrorDetail.UNKNOWN -> context.getStringById(R.string.coupon_redeemed_failed__message_unknown)
                    null -> context.getStringById(R.string.coupon_redeemed_failed__message_unknown)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_BELONGS_TO_USER ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_wrong_coupon)
                    MobileAPIError.RedeemCouponError.ErrorDetail.CAR_NOT_IN_CARPARK ->
                        context.getFormattedString(R.string.coupon_redeemed_failed__message_not_in_carpark, registrationMark)
                    MobileAPIError.RedeemCouponError.ErrorDetail.FUTURE_COUPON ->
                        context.getFormattedString(R.string.coupon_redeemed_failed__message_not_available, expiryDate)
                    MobileAPIError.RedeemCouponError.ErrorDetail.COUPON_EXPIRED ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_coupon_expired)
                    MobileAPIError.RedeemCouponError.ErrorDetail.USED_COUPON ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_used_coupon)
                    MobileAPIError.RedeemCouponError.ErrorDetail.VOIDED_COUPON ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_voided_coupon)
                    MobileAPIError.RedeemCouponError.ErrorDetail.ALREADY_USED_COUPON_TYPE ->
                        context.getFormattedString(R.string.coupon_redeemed_failed__message_already_used, registrationMark)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_AVAILABLE__TIME_FRAME ->
                        context.getFormattedString(R.string.coupon_redeemed_failed__message_not_in_time_period, expiryFromTime, expiryToTime)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_AVAILABLE__WEEKDAY ->
                        context.getFormattedString(R.string.coupon_redeemed_failed__message_not_in_weekdays, weekDayLabel)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_ALLOW_IN_PUBLIC_HOLIDAY ->
                        context.getStringById(R.string.coupon_redeemed_failed__message__not_in_holidays)
                    MobileAPIError.RedeemCouponError.ErrorDetail.ONLY_ALLOW_IN_PUBLIC_HOLIDAY ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_only_in_holidays)
                    MobileAPIError.RedeemCouponError.ErrorDetail.REGISTRATION_NUMBER_NOT_ALLOWED ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_not_allow_plate)
                    // A missing hour limit is formatted as 0.
                    MobileAPIError.RedeemCouponError.ErrorDetail.REDEEM_TIME_LIMIT_EXCEEDED ->
                        context.getFormattedString(R.string.coupon_redeemed_failed__message_redeem_time_limit_exceeded, userCoupon.hourTimeLimit ?: 0)
                    MobileAPIError.RedeemCouponError.ErrorDetail.MINIMUM_PARKING_MINUTES_NOT_MET ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_does_not_exceed_parking_time)
                    MobileAPIError.RedeemCouponError.ErrorDetail.WRONG_CAR_PARK ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_incorrect_carpark)
                    MobileAPIError.RedeemCouponError.ErrorDetail.CAR_TYPE_MISMATCH ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_car_type)
                    MobileAPIError.RedeemCouponError.ErrorDetail.NOT_USABLE_WITH_MONTHLY_PASS ->
                        context.getStringById(R.string.coupon_redeemed_failed__message_monthly_pass)
                }
                binding.messageText.text = message
            } else {
                // Reached when the error is not a RedeemCouponError or the context is not
                // MainActivity; the generic unknown title and message are shown.
                val activity = context as MainActivity
                binding.titleText.text = activity.getStringById(R.string.coupon_redeemed_failed__title_unknown)
                binding.messageText.text = activity.getStringById(R.string.coupon_redeemed_failed__message_unknown)
            }

            // setting registration
            binding.registrationText.apply {
                // Only the failure path shows and fills the registration; the success path leaves
                // this view as inflated.
                visibility = View.VISIBLE
                text = registrationMark
            }

            // setting primary button
            binding.primaryButton.apply {
                text = ResourceHelper.getStringForCurrentLanguage(R.string.back_to_coupon)
                // On failure the primary button returns to the coupon list via onUseCouponClicked.
                setOnClickListener { onUseCouponClicked(it) }
            }

            // setting secondary button
            binding.secondaryButton.visibility = View.GONE
        } else {
            // setting views for redeem success

            // setting image
            val imageDrawable = ResourceHelper.getDrawable(R.drawable.couponredeemed)
            // Success path: fixed image and texts, with no use of the coupon's fields or the
            // registration.
            binding.image.setImageDrawable(imageDrawable)

            // setting title
            binding.titleText.text = ResourceHelper.getStringForCurrentLanguage(R.string.coupon)

            // setting message
            binding.messageText.text = ResourceHelper.getStringForCurrentLanguage(R.string.coupon__redeem_success_text)

            // setting primary button
            binding.primaryButton.apply {
                text = ResourceHelper.getStringForCurrentLanguage(R.string.coupon__go_to_browse_coupons)
                // Rebuilds the backstack so the coupon page sits right after the coupon list.
                setOnClickListener { onBrowseCouponsClicked(it) }
            }

            // setting secondary button
            binding.secondaryButton.apply {
                text = ResourceHelper.getStringForCurrentLanguage(R.string.back_to_main)
                // Leaves the result screen by popping this controller.
                setOnClickListener { onCancelClicked(it) }
            }
        }

        // Exactly one page-view event is logged per createView call, success or failed by the same
        // null check that chose the layout. The user id given to the callback is cast to String,
        // which throws if it has another type.
        if (redeemError == null) {
            MainApplication.container.subscribe { userID ->
                Analytics.logEvent(AnalyticsEvent.CouponRedeemSuccessPageView(userID as String, userCoupon, registrationMark))
            }
        } else {
            MainApplication.container.subscribe { userID ->
                Analytics.logEvent(AnalyticsEvent.CouponRedeemFailedPageView(userID as String, userCoupon, registrationMark))
            }
        }

        // set root layout
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Header takes its natural height and the body fills the rest of the column.
            addView(headerBar, LayoutBuilders.linearParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).build())
            // The binding was inflated with a null parent, so its layout params are set here as it
            // is added.
            addView(binding.root, LayoutBuilders.linearParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).build())
        }
    }

    /**
     * Back to coupon btn clicked
     */
    private fun onUseCouponClicked(view: View) {
        // Logs the back-to-coupon click for the failed page before navigating.
        MainApplication.container.subscribe { userID ->
            Analytics.logEvent(
                AnalyticsEvent.CouponRedeemFailedPageBackToCouponButtonClick(userID as String, userCoupon)
            )
        }

        // Pops back to the transaction tagged with CouponListFragment2's simple name, so that list
        // must have been pushed under exactly this tag.
        router.popToTag(CouponListFragment2::class.java.simpleName)
    }

    /**
     * Browse coupons btn clicked
     */
    private fun onBrowseCouponsClicked(view: View) {
        // Analytics event
        MainApplication.container.subscribe { userID ->
            Analytics.logEvent(
                AnalyticsEvent.CouponRedeemSuccessPageMyUsedCouponButtonClick(userID as String, userCoupon)
            )
        }

        // generate new backstack: keep entries up to the coupon list, then append the coupon page
        val newRouterBackstack = buildList {
            // Walks the backstack from bottom to top, copying entries up to and including the
            // coupon list. With Main, CouponList, Detail, Redeem the result is Main, CouponList
            // and then the coupon page. If no entry carries the tag, the whole stack, this screen
            // included, is kept under the new page.
            for (transaction in router.backstack) {
                add(transaction) // add request item

                // Matching uses the same simple-name tag as popToTag in onUseCouponClicked.
                if (transaction.tag() == CouponListFragment2::class.java.simpleName) {
                    break
                }
            }

            // The coupon page is appended with no tag.
            add(RouterTransaction.with(CouponPageFragment()))
        }

        // Replaces the whole backstack in one step, animated with Conductor's horizontal change
        // handler.
        router.setBackstack(newRouterBackstack, DefaultTransitionHandler())
    }

    /**
     * Back to main btn clicked, finish redeem success flow
     */
    private fun onCancelClicked(view: View) {
        // Analytics event
        MainApplication.container.subscribe { userID ->
            Analytics.logEvent(
                AnalyticsEvent.CouponRedeemSuccessPageBackToMainButtonClick(
                    userID as String,
                    userCoupon
                )
            )
        }

        // Leaves this result screen through the base controller's pop helper after the click event
        // is logged.
        this.popCurrentController()
    }
}
