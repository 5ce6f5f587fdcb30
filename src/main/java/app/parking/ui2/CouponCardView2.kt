/*
 * Shows one coupon as a card: the binding is inflated once, initLayout fixes a minimum height for
 * the details area, and bindCoupon later fills every field from a Coupon and a code-to-carpark
 * map. bindCoupon reads the app language from the application container, and the app config too
 * when carpark codes exist. It then picks one of three layouts for the applicability section:
 * district chips, a joined list of carpark names, or a message chosen by coupon type. Clicks go to
 * couponDelegate. Several texts are wrapped by formatWithLineHeight, whose span forces every line
 * to a fixed pixel height.
 */
package app.parking.ui2

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.booking.AppConfig
import app.coupon.CouponCallback
import app.databinding.CouponCardBinding
import app.model.Carpark
import app.model.Coupon
import app.model.CouponType
import app.request.AppStore
import app.request.AppStore2
import app.ui.layout.DistrictGrouper
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import org.joda.time.format.DateTimeFormat
import kotlin.math.max

class CouponCardView2 @JvmOverloads constructor(
    context: Context,
) : LinearLayout(context) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout;
     * the header text is set once here rather than on each bind.
     */
    val binding: CouponCardBinding = CouponCardBinding.inflate(
        LayoutInflater.from(context), this, true
    ).apply {
        headerLabel.setText(R.string.coupon_header)
    }
    /**
     * Receives the card's click events; while it is null, taps do nothing because every listener
     * uses a safe call.
     */
    var couponDelegate: CouponCallback? = null

    /**
     * Property initializers and init blocks run in declaration order, so binding already exists
     * when initLayout reads it.
     */
    init {
        initLayout(context, null, 0)
    }

    private fun initLayout(
        context: Context?, attrs: AttributeSet?, defStyle: Int,
    ) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)
        binding.cardFrame.setClipToOutline(true)
        binding.districtChips.setMaxRows(2)
        // The header row is made exactly as tall as maxLabelWidth, the larger font-metric line
        // height of the two labels inside it.
        binding.applicableHeader.layoutParams.height = maxLabelWidth()
        // The minimum height is the computed content estimate, but never below 197 dp in pixels;
        // for example, an estimate of 480 px where 197 dp is 591 px gives 591.
        binding.detailsContainer.setMinimumHeight(
            max(
                computeContentHeight(),
                ResourceHelper.dpToPx(197f))
        )
    }

    /**
     * Estimates the details height without a layout pass. It sums the padding, font-metric heights
     * of the single-line texts, the views' margins, a two-line title, the district header plus two
     * chip rows, and the remove button's layout-param height.
     */
    private fun computeContentHeight(): Int {
        val detailsContainer = binding.detailsContainer
        // The title is budgeted as two lines of at least 20 dp each, so a 14 dp line height still
        // counts as 20 dp per line.
        val couponTitleHeight: Int =
            2 * max(binding.couponTitle.getLineHeight(),
                ResourceHelper.dpToPx(20f))
        val districtSectionHeight: Int = maxLabelWidth() + bottomMarginOf(
            binding.applicableHeader) + binding.districtChips.estimateRowsHeight(2)
        return detailsContainer.paddingTop + detailsContainer.paddingBottom + measureTextHeight(
            binding.referenceId) + bottomMarginOf(
            binding.referenceId) + couponTitleHeight + bottomMarginOf(
            binding.couponTitle) + districtSectionHeight + topMarginOf(
            binding.validityPeriod) + measureTextHeight(binding.validityPeriod) + bottomMarginOf(
            binding.couponDetails) + binding.removeButton.getLayoutParams().height
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the view must sit directly in a LinearLayout or a
     * ClassCastException is thrown.
     */
    private fun bottomMarginOf(view: View): Int {
        return (view.layoutParams as LinearLayout.LayoutParams).bottomMargin
    }

    private fun topMarginOf(view: View): Int {
        return (view.layoutParams as LinearLayout.LayoutParams).topMargin
    }

    /**
     * Gives one line's height from the paint's top to bottom metrics, independent of the text and
     * its line spacing; top is negative, so top -30 and bottom 8 give 38.
     */
    private fun measureTextHeight(textView: TextView): Int {
        val metrics = textView.paint.fontMetricsInt
        return metrics.bottom - metrics.top
    }

    fun bindCoupon(couponData: Coupon, codeToCarparks: Map<String, Carpark>) {
        // The language is read from the global store on every bind, so rebinding picks up a
        // changed language.
        val language = (MainApplication.requireContainer()
            .store
            .state as AppStore.State).appLanguage
        val assignedVehiclePlateNumber = couponData.assignedRegistrationNumber
        // With no thumbnail for the language, null is passed to the image view.
        binding.couponImage.setImageURI(couponData.thumbnail.forLanguage(language)?.url?.toString())
        binding.couponTitle.text = couponData.name.forLanguage(language)?.let {
            formatWithLineHeight(it, ResourceHelper.dpToPx(20f)) }
        binding.referenceId.text = "Ref: " + couponData.displayCode
        // With carpark codes, the section shows districts or carpark names; without them, the else
        // branch shows a message chosen by coupon type.
        if (couponData.carparkCodes != null) {
            val appConfig: AppConfig = (MainApplication.requireContainer().getAuthStore()
                .state as AppStore2.State).appConfigState.getOrThrow() as AppConfig
            val districtSummary =
                DistrictGrouper.INSTANCE.summarizeDistricts(couponData.carparkCodes as List<String>, codeToCarparks, appConfig, language)
            // A non-empty district summary switches to the chip layout and hides the plain
            // applicable text.
            if (!districtSummary.districts.isEmpty()) {
                binding.applicableAll.setVisibility(GONE)
                binding.applicableHeader.setVisibility(VISIBLE)
                binding.applicableWithLabel.text =
                    ResourceHelper.getStringForCurrentLanguage(R.string.coupon_applicable_districts)
                        ?.let { formatWithLineHeight(it, maxLabelWidth()) }
                binding.districtChips.setVisibility(VISIBLE)
                // The second lambda turns an extra count into a label and falls back to a literal
                // such as "+3" for 3 when the localized string is null.
                binding.districtChips.setChips(districtSummary.districts.map {
                        DistrictChipData(it.name,
                            it.carparkCount)
                    }, { extraCount: Int ->
                        ResourceHelper.getStringForCurrentLanguage(R.string.coupon_district_more_carparks, extraCount)
                            ?: ("+$extraCount")
                    }) { couponDelegate?.onCouponRemoved(couponData) }
                // The total is passed both as the plural quantity and as the format argument, so
                // 12 selects the plural form for 12 and also fills in 12.
                val allCarparksText = ResourceHelper.getPluralForCurrentLanguage(R.plurals.coupon_carparks_selected,
                    districtSummary.totalCarparkCount,
                    districtSummary.totalCarparkCount)
                binding.viewAllCarparks.text = formatWithLineHeight(allCarparksText ?: "",
                    maxLabelWidth())
                binding.viewAllCarparks.setOnClickListener { couponDelegate?.onCouponRemoved(couponData) }
            } else {
                binding.applicableHeader.setVisibility(GONE)
                binding.districtChips.setVisibility(GONE)
                binding.applicableAll.setVisibility(VISIBLE)
                // Codes missing from the map and carparks with no name in the language are
                // dropped, so the list can be shorter than carparkCodes.
                val carparkNames =
                    couponData.carparkCodes.mapNotNull { codeToCarparks[it] }.mapNotNull {
                        it.name.forLanguage(language) }
                if (assignedVehiclePlateNumber != null) {
                    binding.applicableAll.text = ResourceHelper.getStringForCurrentLanguage(
                        R.string.coupon_applicable_all_carparks_with_assigned_registration_number,
                        carparkNames.joinToString(ResourceHelper.getStringForCurrentLanguage(R.string.coupon_list_separator) ?: ", "),
                        assignedVehiclePlateNumber)
                } else {
                    binding.applicableAll.text = ResourceHelper.getStringForCurrentLanguage(
                        R.string.coupon_applicable_all_carparks,
                        carparkNames.joinToString(ResourceHelper.getStringForCurrentLanguage(R.string.coupon_list_separator) ?: ", "))
                }
            }
        } else {
            binding.applicableHeader.setVisibility(GONE)
            binding.districtChips.setVisibility(GONE)
            binding.applicableAll.setVisibility(VISIBLE)
            // As an expression, this when must cover every CouponType value.
            binding.applicableAll.text = when (couponData.type) {
                CouponType.evDiscount -> if (assignedVehiclePlateNumber != null) {
                    ResourceHelper.getStringForCurrentLanguage(R.string.coupon_ev_applicable_all_carpark_with_assigned_registration_number,
                        assignedVehiclePlateNumber)
                } else {
                    ResourceHelper.getStringForCurrentLanguage(R.string.coupon_ev_applicable_all_carpark)
                }

                CouponType.amountDiscount, CouponType.hourlyDiscount -> if (assignedVehiclePlateNumber != null) {
                    ResourceHelper.getStringForCurrentLanguage(2131820987,
                        assignedVehiclePlateNumber)
                } else {
                    ResourceHelper.getStringForCurrentLanguage(2131820984)
                }
            }
        }
        // The dates print day first, with two-digit day and month and a four-digit year.
        val dateFormat = DateTimeFormat.forPattern("dd/MM/yyyy")
        binding.validityPeriod.text = ResourceHelper.getStringForCurrentLanguage(
            R.string.coupon_validity_period,
            dateFormat.print(couponData.validFromDate),
            dateFormat.print(couponData.validToDate))
        // Listeners are replaced on every bind and capture the current coupon, so a reused card
        // reports the coupon it shows now.
        binding.infoButton.setOnClickListener { couponDelegate?.onCouponAdded(couponData) }
        binding.removeButton.setOnClickListener { couponDelegate?.onCouponClicked(couponData) }
    }

    private fun maxLabelWidth(): Int {
        return max(
            measureTextHeight(binding.applicableWithLabel),
            measureTextHeight(binding.viewAllCarparks))
    }

    // Scales ascent and descent so that each line takes exactly the given height.
    private class ScaledLineHeightSpan(private val lineHeight: Int) : LineHeightSpan {
        override fun chooseHeight(text: CharSequence,
            start: Int,
            end: Int,
            spanStartV: Int,
            v: Int,
            fm: Paint.FontMetricsInt,
        ) {
            // A zero or negative original height is left alone, which also avoids dividing by zero
            // below.
            val originalHeight = fm.descent - fm.ascent
            if (originalHeight <= 0) {
                return
            }
            // The descent is scaled by the ratio of the target height to the whole line, and the
            // ascent takes the rest, keeping the baseline's relative position. For example, ascent
            // -30, descent 10 and lineHeight 60 give descent 15 and ascent -45.
            fm.descent = Math.round(fm.descent.toFloat() * lineHeight / originalHeight)
            fm.ascent = fm.descent - lineHeight
            // Top and bottom equal ascent and descent, so the first and last lines get no extra
            // room beyond lineHeight.
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
    }

    companion object {
        const val DEFAULT_SPACING = 8

        /**
         * The span covers the whole text, and with INCLUSIVE_EXCLUSIVE text inserted at its start
         * is also covered.
         */
        fun formatWithLineHeight(text: String, lineHeight: Int): CharSequence {
            return SpannableString(text).apply {
                setSpan(ScaledLineHeightSpan(lineHeight), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
