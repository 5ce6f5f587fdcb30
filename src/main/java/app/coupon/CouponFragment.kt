/*
 * Shows one coupon's detail page: an image card, then a redeem section and four info sections
 * (applicable car parks, validity, description, terms), separated by dividers. createView reads
 * the coupon from the args bundle and builds the whole view tree in code, storing each section in
 * a lateinit field. onAttach combines the app language from the settings store with the car park
 * map and config state from the auth store. Each distinct combination that carries a non-null
 * AppConfig refills every section through bindCoupon, so createView must run first. Links in the
 * HTML text go to handleLink, and the redeem and close buttons log an analytics event before
 * pushing or popping a controller.
 */
package app.coupon

import com.facebook.drawee.drawable.ScalingUtils.ScaleType

import com.facebook.drawee.generic.GenericDraweeHierarchy

import com.bluelinelabs.conductor.Controller

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Observable

import io.reactivex.disposables.CompositeDisposable

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import app.booking.AppConfig
import app.carpark.map.WebPageFragment
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent2
import app.databinding.RedeemSectionBinding
import app.model.AppLanguage
import app.model.Carpark
import app.model.Coupon
import app.model.CouponType
import app.model.TimeUtils
import app.model.WeekDayStrings
import app.parking.ui2.DistrictChipData
import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView
import app.parking.ui2.InfoSectionView
import app.request.AppStore
import app.request.AppStore2
import app.ui.layout.DistrictGrouper
import app.ui.layout.LayoutBuilders
import app.ui.layout.dpToPxInt
import app.ui.layout.getColor
import app.ui.layout.getPluralForCurrentLanguage
import app.ui.layout.getStringForCurrentLanguage
import com.facebook.drawee.view.SimpleDraweeView
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import org.joda.time.format.DateTimeFormat
import java.math.BigDecimal
import java.text.DecimalFormat

class CouponFragment : BaseController {
    companion object {
        private val TAG = CouponFragment::class.java.simpleName
        /**
         * Bundle key, prefixed with the class's simple name, under which the coupon constructor
         * stores the coupon and createView reads it back.
         */
        private val ARG_COUPON = "${TAG}_COUPON"
    }

    /**
     * Holds the store subscription made in onAttach. onDetach calls clear rather than dispose, so
     * the same container still accepts a new subscription on the next attach.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned at the start of createView and read by every other method, so none of them may run
     * before the view is created.
     */
    private lateinit var coupon: Coupon
    private lateinit var rootView: LinearLayout
    private lateinit var scrollView: ScrollView
    private lateinit var couponImageView: SimpleDraweeView
    private lateinit var detailView: LinearLayout
    /**
     * Inflated into detailView; bindCoupon fills its amount, unit, coupon type and registration
     * views and sets its redeem button listener.
     */
    private lateinit var redeemSectionBinding: RedeemSectionBinding
    private lateinit var applicableCarParksSection: InfoSectionView
    private lateinit var validityPeriodSection: InfoSectionView
    private lateinit var descriptionSection: InfoSectionView
    private lateinit var termsSection: InfoSectionView

    constructor(args: Bundle) : super(args)

    /**
     * Packs the coupon into the args bundle, which Conductor can later pass to the Bundle
     * constructor when it recreates the controller.
     */
    constructor(coupon: Coupon): this(bundleOf(ARG_COUPON to coupon))

    /**
     * Appends a full-width divider view, 24dp tall with a 3dp bottom margin, whose look comes from
     * the gray line drawable.
     */
    private fun addDivider(root: LinearLayout) {
        val divider = View(root.context)
        divider.setBackgroundResource(R.drawable.single_line_1dp_gray)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            24.dpToPxInt()
        )
        layoutParams.setMargins(0.dpToPxInt(), 0.dpToPxInt(), 0.dpToPxInt(), 3.dpToPxInt())
        root.addView(divider, layoutParams)
    }

    /**
     * Runs again on every distinct emission from onAttach, so it sets each view's text and
     * visibility outright; the validity text is rebuilt from scratch in a local variable each
     * time.
     */
    private fun bindCoupon(appLanguage: AppLanguage, carParkMap: Map<String, Carpark>, appConfig: AppConfig) {
        // Uses the image for the given language; when there is none, null is passed to
        // setImageURI.
        couponImageView.setImageURI(coupon.image.forLanguage(appLanguage)?.url?.toString())
        when (coupon.type) {
            CouponType.evDiscount, CouponType.amountDiscount -> {
                // Shows zero to two fraction digits: 10 prints "10", 12.5 prints "12.5", and 3.456
                // rounds to "3.46". Grouping follows the default locale.
                val amountFormatter = DecimalFormat().apply {
                    minimumFractionDigits = 0
                    maximumFractionDigits = 2
                }
                redeemSectionBinding.amountText.text = R.string.coupon_redeemno_amount.getStringForCurrentLanguage(
                    amountFormatter.format(coupon.amount)
                )
                redeemSectionBinding.unitText.visibility = View.GONE
            }
            CouponType.hourlyDiscount -> {
                // The plural quantity is 1 only when the amount compares equal to one, and
                // compareTo ignores scale, so 1.00 also counts. Any other amount, such as 1.5,
                // uses quantity 2. A null plural becomes an empty string.
                val hoursString = R.plurals.coupon_redeemno_unit
                    .getPluralForCurrentLanguage(if (coupon.amount.compareTo(BigDecimal(1)) == 0) 1 else 2) ?: ""
                val amountFormatter = DecimalFormat().apply {
                    minimumFractionDigits = 0
                    maximumFractionDigits = 2
                }
                val amountString = amountFormatter.format(coupon.amount)
                // English puts the amount and unit into one string and hides unitText. Traditional
                // Chinese passes an empty unit into amountText and shows the unit in its own view.
                // Other languages leave both views as they already were.
                when (appLanguage) {
                    AppLanguage.English -> {
                        redeemSectionBinding.unitText.visibility = View.GONE
                        redeemSectionBinding.amountText.text = R.string.coupon_redeemno_hour.getStringForCurrentLanguage(
                            amountString,
                            hoursString
                        )
                    }
                    AppLanguage.TradChinese -> {
                        redeemSectionBinding.unitText.visibility = View.VISIBLE
                        redeemSectionBinding.amountText.text = R.string.coupon_redeemno_hour.getStringForCurrentLanguage(
                            amountString,
                            ""
                        )
                        redeemSectionBinding.unitText.text = hoursString
                    }
                    else -> {

                    }
                }
            }
        }
        // A type label that resolves to null is shown as an empty string.
        redeemSectionBinding.couponTypeText.text = when(coupon.type) {
            CouponType.evDiscount -> R.string.coupon_type_ev_charging_discount.getStringForCurrentLanguage()
            CouponType.amountDiscount -> R.string.coupon_type_amount_discounts.getStringForCurrentLanguage()
            CouponType.hourlyDiscount -> R.string.coupon_type_hourly_discounts.getStringForCurrentLanguage()
        } ?: ""
        // The registration row is shown only when the coupon is tied to a registration number and
        // hidden otherwise.
        if (coupon.assignedRegistrationNumber != null) {
            redeemSectionBinding.registrationNumberLayout.visibility = View.VISIBLE
            redeemSectionBinding.registrationNumberText.text = coupon.assignedRegistrationNumber
        } else {
            redeemSectionBinding.registrationNumberLayout.visibility = View.GONE
        }

        val applicable = R.string.coupon_details_section_applicability_title.getStringForCurrentLanguage() ?: ""
        // Null when the coupon has no car park codes; otherwise the codes are grouped into
        // districts for the chip display.
        val districtSummary = coupon.carparkCodes?.let {
            DistrictGrouper.INSTANCE.summarizeDistricts(it as List<String>, carParkMap, appConfig, appLanguage)
        }
        // Resolve vehicleType: "all" or null → use default group translation
        val carTypeGroup = coupon.vehicleType
            .takeIf { it != "all" }
            ?.let { appConfig.findCarTypeGroupById(it) }
        // Uses the translated group name when a group was found. It falls back to the "all car
        // types" string when vehicleType is "all", null, or yields no group.
        val carTypeName = carTypeGroup?.groupName?.translate(appLanguage)
            ?: R.string.coupon_details_car_type_all.getStringForCurrentLanguage() ?: ""

        // Chips are used only when the summary has at least one district; each chip carries a
        // district name and its car park count. Handed to showChips are a lambda that turns a
        // formatted number into a "+N" label, the plural total count, and a lambda that pushes
        // CouponListFragment for this coupon.
        if (districtSummary != null && districtSummary.districts.isNotEmpty()) {
            applicableCarParksSection.showChips(
                applicable,
                carTypeName,
                districtSummary.districts.map { DistrictChipData(it.name, it.carparkCount) },
                { formatted ->
                    R.string.configurable_map_carpark_filter__plus.getStringForCurrentLanguage(formatted) ?: "+$formatted"
                },
                R.plurals.coupon_details_number_of_carpark
                    .getPluralForCurrentLanguage(districtSummary.totalCarparkCount, districtSummary.totalCarparkCount) ?: "",
                { pushController(CouponListFragment(coupon)) }
            )
        } else {
            // Fallback: list carpark names
            val carparksStr = coupon.carparkCodes?.let {
                // Joins the car park names with the locale's list separator and shows an unknown
                // code as the raw code. For example, codes A and B, with only A in the map, give
                // A's translated name followed by "B". With no codes at all, the "applicable at
                // all" string is used.
                R.string.coupon_details_applicable_in.getStringForCurrentLanguage(
                    it.joinToString(separator = R.string.common_locale_list_separator.getStringForCurrentLanguage() ?: ", ") {
                        carParkMap[it as String]?.name?.translate(appLanguage) ?: it
                    }
                )
            } ?: R.string.coupon_details_applicable_all.getStringForCurrentLanguage()
            ?: ""
            // The car park text and the car type name are joined with the common separator,
            // falling back to "; ".
            applicableCarParksSection.showDescription(
                applicable,
                carparksStr + (R.string.common_separator.getStringForCurrentLanguage() ?: "; ") + carTypeName
            )
        }
        val validityPeriod = R.string.coupon_details_section_validity_period_title.getStringForCurrentLanguage() ?: "";
        // Dates are always printed as day/month/year, whatever the app language.
        val dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")
        var validityDescription = R.string.coupon_details_date_range.getStringForCurrentLanguage(
            dateFormatter.print(coupon.validFromDate),
            dateFormatter.print(coupon.validToDate)
        ) ?: ""
        // The weekday line is added only when the coupon is limited to some days. The activity
        // cast is passed to WeekDayStrings for each label, and the separator falls back to an
        // empty string.
        if (!coupon.isValidOnAllDays) {
            validityDescription += "\n" + R.string.coupon_block__valid_on_the_nth_day_of_month.getStringForCurrentLanguage(
                coupon.validDays.joinToString(separator = R.string.coupon_details_valid_days_separator.getStringForCurrentLanguage() ?: "") {
                    WeekDayStrings.toLabel(it as app.model.WeekDay, activity as MainActivity)
                }
            )
        }
        val startTimeString = TimeUtils.toShortTime(coupon.validFromTime)
        val endTimeString = TimeUtils.toShortTime(coupon.validToTime)
        // Added only when both times convert. The same-day or overnight wording is chosen by
        // string comparison: for zero-padded values, "09:00" to "18:00" picks same-day, while
        // "22:00" to "06:00" picks the overnight text.
        if (startTimeString != null && endTimeString != null) {
            validityDescription += "\n" + (if (startTimeString <= endTimeString)
                R.string.coupon_block__from_xx_to_xx_same_day
            else
                R.string.coupon_block__from_xx_to_xx_not_same_day)
                .getStringForCurrentLanguage(startTimeString, endTimeString)
        }
        validityPeriodSection.showDescription(validityPeriod, validityDescription)

        // "text-align: right" is rewritten to "end" before parsing, so the alignment follows
        // layout direction. A missing translation shows "-".
        val description = coupon.description.translate(appLanguage)?.let {
            HtmlCompat.fromHtml(
                it.replace("text-align: right", "text-align: end"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
            ?: "-"
        descriptionSection.showDescription(
            R.string.coupon_details_section_description_title.getStringForCurrentLanguage() ?: "",
            description,
            {
                // Link taps inside the description are routed through handleLink.
                uri -> handleLink(uri as Uri)
            }
        )
        // Terms get the same alignment rewrite, "-" fallback and link routing as the description.
        val termsAndConditions = coupon.termsAndConditions.translate(appLanguage)?.let {
            HtmlCompat.fromHtml(
                it.replace("text-align: right", "text-align: end"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
            ?: "-"
        termsSection.showDescription(
            R.string.coupon_details_section_terms_and_condition_title.getStringForCurrentLanguage() ?: "",
            termsAndConditions,
            {
                uri -> handleLink(uri as Uri)
            }
        )
        // Replaced on every bind, so only one redeem listener is active at a time.
        redeemSectionBinding.redeemButton.setOnClickListener {
            onRedeemClick(it)
        }
    }

    /**
     * The analytics event is logged inside the container subscription callback, while the redeem
     * screen is pushed at once without waiting for it.
     */
    private fun onRedeemClick(v: View) {
        MainApplication.requireContainer().subscribe {
            Analytics.logEvent(AnalyticsEvent2.CouponDetailPageRedeemButtonClick(it as String, coupon))
        }
        pushController(CouponRedeemScreen(coupon))
    }

    /**
     * Links with either app scheme become a VIEW intent started from the activity, which does
     * nothing if the controller has no activity. Every other URI opens in an in-app
     * WebPageFragment.
     */
    private fun handleLink(targetUrl: Uri) {
        if (targetUrl.scheme == "wilsonparking" || targetUrl.scheme == "wilson-parking") {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, targetUrl))
        } else {
            pushController(WebPageFragment.newInstance(
                targetUrl.toString()
            ))
        }
    }

    /**
     * Logs the back-button event the same way as the redeem click, then pops this controller.
     */
    private fun onCloseClick(v: View) {
        MainApplication.requireContainer().subscribe {
            Analytics.logEvent(AnalyticsEvent2.CouponDetailPageBackButtonClick(it as String, coupon))
        }
        popController()
    }

    /**
     * The auth store stream feeds two inputs, the car park map and the config state. combineLatest
     * emits only after all three inputs have emitted, and distinctUntilChanged compares whole
     * Triples, so an unchanged combination does not rebind.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        val container = MainApplication.requireContainer()
        val currentStates = container.toObservable(container.authStore)
        disposables.add(
            Observable.combineLatest(
                container.toObservable(container.settingsStore)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { (it as AppStore.State).appLanguage },
                currentStates
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { (it as AppStore2.State).carParkMap },
                currentStates
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { (it as AppStore2.State).configState }
            ) {
                appLanguage, carParkMap, manifest ->
                Triple(appLanguage, carParkMap, manifest)
            }
                .distinctUntilChanged()
                .subscribe { (appLanguage, carParkMap, manifest) ->
                    val appConfig = (manifest as AppStore2.APIState).data as AppConfig?
                    if (appConfig != null) {
                        bindCoupon(appLanguage as AppLanguage, carParkMap as Map<String, Carpark>, appConfig)
                    }
                }
        )
    }

    /**
     * Clears the subscription before the superclass detach, so no bind runs on a detached view.
     */
    override fun onDetach(view: View) {
        disposables.clear()
        super.onDetach(view)
    }

    override fun createView(context: Context): View {
        // Throws if the bundle holds no coupon under ARG_COUPON.
        coupon = args.getParcelable(ARG_COUPON)!!

        val headerBar = HeaderBar(activity as Context).apply {
            addLeftView(
                IconTextView(context),
                View.OnClickListener(::onCloseClick)
            )
            setTitle(R.string.coupon_details_page_title.getStringForCurrentLanguage() ?: "")
        }

        // Keeps the built view across detach, so the lateinit view fields stay valid and onAttach
        // rebinds into the same views.
        retainViewMode = Controller.RetainViewMode.RETAIN_DETACH

        // A 1.5 aspect ratio makes the image 3:2, width to height, cropped to fill.
        couponImageView = SimpleDraweeView(context).also {
            it.aspectRatio = 1.5f
            (it.hierarchy as GenericDraweeHierarchy).setActualImageScaleType(ScaleType.CENTER_CROP)
        }

        // A white card with 16dp corners and 12dp padding holds the redeem section and all info
        // sections.
        detailView = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            it.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(context, R.color.white))
                cornerRadius = 16.dpToPxInt().toFloat()
            }
            it.setPadding(12.dpToPxInt(), 12.dpToPxInt(), 12.dpToPxInt(), 12.dpToPxInt())
        }
        ViewCompat.setElevation(detailView, 8.dpToPxInt().toFloat())

        rootView = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
        }

        // isFillViewport stretches rootView to at least the visible height, even when the content
        // is shorter.
        scrollView = ScrollView(context).also {
            it.setBackgroundColor(R.color.color_background.getColor())
            it.isFillViewport = true
            it.addView(rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // The image card stacks the image with a 2dp gray line pinned to the bottom and inset 14dp
        // on each side. The line's 9dp elevation is above the card's 8dp so it draws over the
        // image, and clipToOutline trims the image to the rounded background.
        rootView.addView(
            FrameLayout(context).apply {
                addView(couponImageView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                addView(
                    View(context).apply {
                        setBackgroundResource(R.drawable.single_line_1dp_gray)
                        layoutParams = FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            2.dpToPxInt()
                        ).apply {
                            gravity = Gravity.BOTTOM
                            setMargins(14.dpToPxInt(), 0, 14.dpToPxInt(), 0)
                        }
                        elevation = 9.dpToPxInt().toFloat()
                    }
                )
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(ContextCompat.getColor(context, R.color.white))
                    cornerRadius = 16.dpToPxInt().toFloat()
                }
                elevation = 8.dpToPxInt().toFloat()
                clipChildren = true
                clipToOutline = true
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // There is no bottom margin, so the image card sits directly on top of the detail
                // card.
                setMargins(13.dpToPxInt(),13.dpToPxInt(),13.dpToPxInt(), 0)
            }
        )
        rootView.addView(
            detailView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Mirrors the image card's margins, with none at the top, so the two cards read as
                // one column.
                setMargins(13.dpToPxInt(),0,13.dpToPxInt(),13.dpToPxInt())
            }
        )

        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the redeem section becomes detailView's first child before
        // any divider.
        redeemSectionBinding = RedeemSectionBinding.inflate(inflater, detailView, true).apply {
            couponTypeTitle.setText(R.string.coupon_details_section_coupon_type_title)
            redeemButton.setText(R.string.coupon_details_section_coupon_type_redeem_button)
        }

        // Each info section follows a divider, in a fixed order. InfoSectionView is given
        // detailView as parent, but its root2 is added here with a 3dp bottom margin.
        addDivider(detailView)
        applicableCarParksSection = InfoSectionView(inflater, detailView).also {
            detailView.addView(
                it.root2,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0.dpToPxInt(), 0.dpToPxInt(), 0.dpToPxInt(), 3.dpToPxInt())
                }
            )
        }

        addDivider(detailView)
        validityPeriodSection = InfoSectionView(inflater, detailView).also {
            detailView.addView(
                it.root2,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0.dpToPxInt(), 0.dpToPxInt(), 0.dpToPxInt(), 3.dpToPxInt())
                }
            )
        }

        addDivider(detailView)
        descriptionSection = InfoSectionView(inflater, detailView).also {
            detailView.addView(
                it.root2,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0.dpToPxInt(), 0.dpToPxInt(), 0.dpToPxInt(), 3.dpToPxInt())
                }
            )
        }

        addDivider(detailView)
        termsSection = InfoSectionView(inflater, detailView).also {
            detailView.addView(
                it.root2,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0.dpToPxInt(), 0.dpToPxInt(), 0.dpToPxInt(), 3.dpToPxInt())
                }
            )
        }
        // A closing divider follows the terms section.
        addDivider(detailView)

        // The page-view event is logged each time a view is created, not on every attach; with the
        // retained view, reattaching logs nothing new.
        MainApplication.requireContainer().subscribe {
            Analytics.logEvent(AnalyticsEvent2.CouponDetailPageView(it as String, coupon))
        }

        // The header bar stays fixed at the top, while the scroll view takes the remaining height.
        val mainRoot = LinearLayout(context)
        mainRoot.orientation = LinearLayout.VERTICAL
        mainRoot.addView(headerBar, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build())
        mainRoot.addView(scrollView, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).margins(0, 0, 0, 0).build())
        return mainRoot
    }
}
