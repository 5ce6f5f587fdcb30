/*
 * Draws one EV charger row: a charger label, an available-bay column, and either a per-kWh rate or
 * a redirect button. setRate is the entry point. On every call it first resets the padding, then
 * applyLayout sizes the three columns and updateColumns sets their vertical constraints and the
 * row height, and only then are the texts filled in. There are two layouts. The left-right layout
 * uses fixed pixel widths measured from sample strings by the companion helpers. The default
 * layout splits the width evenly and auto-sizes the rate text.
 */
package com.pelmero.wilsonparking.widget

import app.ui.layout.PressFeedback
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import databinding.EvChargingRateBinding
import app.request.AppStore
import app.model.AppLanguage
import app.model.CarPark
import app.parking.ui2.OnItemSelectListener
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

@SuppressLint("SetTextI18n")
class EvChargingAvailableBayAndRateView : LinearLayout {
    private val binding: EvChargingRateBinding = EvChargingRateBinding.inflate(
        LayoutInflater.from(getContext()), this, true
    )
    /**
     * Measured on first access only and then cached for the life of this view.
     */
    private val feeButtonWidthLazy = lazy { measureRateWidth(getContext()) }

    /**
     * Only the AttributeSet constructor exists, so this view can only be created with attributes,
     * as layout inflation supplies.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initView(context, attrs, 0)
    }

    private fun applyLayout(useLeftRightLayout: Boolean) {
        val scale: Float = getResources().getDisplayMetrics().density
        val mediumWidth: Int
        val typeFace = ResourcesCompat.getFont(
            getContext(), R.font.roboto_mono
        )
        val typeface: Paint = Paint()
        typeface.setTypeface(typeFace)
        typeface.setTextSize(10 * scale)
        val countPainter: Paint = Paint()
        countPainter.setTypeface(typeFace)
        countPainter.setTextSize(17.5f * scale)
        // The bay column is 2 dp plus the wider of the "available" label at 10 dp and three zero
        // digits at 17.5 dp, rounded up. For example, at density 2 with the label at 55.3 px and
        // "000" at 63.1 px, the width is 4 + 64 = 68 px.
        mediumWidth = (2 * scale).toInt() + ceil(
            max(
                typeface.measureText(
                    getContext().getString(R.string.ev_avail_bay_available)
                ),
                countPainter.measureText("000")
            )
        ).toInt()

        val chargerTypeLayoutParams = binding.chargerType.getLayoutParams() as ConstraintLayout.LayoutParams
        // In ConstraintLayout, chain style 1 is spread-inside and 0 is spread; the value is set on
        // chargerType, the view whose style applies to the chain's head.
        chargerTypeLayoutParams.horizontalChainStyle = if (useLeftRightLayout) 1 else 0
        binding.chargerType.setLayoutParams(chargerTypeLayoutParams)

        // The left-right layout gives every column a fixed pixel width and weight 0, so the
        // columns keep measured sizes instead of sharing the row.
        if (useLeftRightLayout) {
            setLayoutWidthAndWeight(
                binding.chargerType, measureChargerTypeWidth(getContext()), 0f
            )
            setLayoutWidthAndWeight(binding.availableCountContainer, mediumWidth, 0f)
            setLayoutWidthAndWeight(
                binding.rateContainer, measureRateWidth(
                    getContext()
                ), 0f
            )
            binding.availableCountContainer.setGravity(Gravity.CENTER)
            setFrameGravity(binding.rate, Gravity.END or Gravity.CENTER_VERTICAL)
            setFrameGravity(
                binding.customRedirectButton,
                Gravity.END or Gravity.CENTER_VERTICAL
            )
            // Both branches size the redirect button to the cached sample rate width, so a button
            // and a rate take the same room.
            setLayoutWidth(binding.customRedirectButton, this.feeButtonReferenceWidth)
            binding.rateContainer.setMinimumWidth(0)
            // Auto-size type 0 turns auto-sizing off so the fixed 14 dp size holds; without it,
            // the uniform auto-size set by an earlier default-layout call would stay on this
            // reused view.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.rate, 0)
            binding.rate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            // Width 0 with horizontal weight 1 on all three columns splits the chain into equal
            // thirds.
            setLayoutWidthAndWeight(binding.chargerType, 0, 1f)
            setLayoutWidthAndWeight(binding.availableCountContainer, 0, 1f)
            setLayoutWidthAndWeight(binding.rateContainer, 0, 1f)
            binding.availableCountContainer.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            setFrameGravity(binding.rate, Gravity.START or Gravity.CENTER_VERTICAL)
            setFrameGravity(
                binding.customRedirectButton,
                Gravity.START or Gravity.CENTER_VERTICAL
            )
            setLayoutWidth(binding.customRedirectButton, this.feeButtonReferenceWidth)
            binding.rateContainer.setMinimumWidth(0)
            // The rate text shrinks from 14 sp down to 8 sp in 1 sp steps to fit its third of the
            // row.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.rate,
                8,
                14,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
        }
    }

    private fun setLayoutWidthAndWeight(view: View, width: Int, weight: Float) {
        val layoutParams = view.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.horizontalWeight = weight
        view.setLayoutParams(layoutParams)
    }

    /**
     * The cast assumes the view's parent is a FrameLayout.
     */
    private fun setFrameGravity(view: View, gravity: Int) {
        val layoutParams = view.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.gravity = gravity
        view.setLayoutParams(layoutParams)
    }

    private fun setLayoutWidth(view: View, width: Int) {
        val layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
        layoutParams.width = width
        view.setLayoutParams(layoutParams)
    }

    /**
     * Sets each column's vertical constraints. In the left-right layout with a bay count, the rate
     * container's top is left unset and its bottom follows chargerType, while the count column's
     * bias of 1 pushes it down to the bottom edge of chargerType. Without a count, everything is
     * tied to the parent with bias 0.5.
     */
    private fun updateColumns(hasAvailableCount: Boolean, useLeftRightLayout: Boolean) {
        if (useLeftRightLayout) {
            setConstraints(binding.chargerType, true, ConstraintSet.PARENT_ID, 0.5f)
            setConstraints(
                binding.rateContainer,
                !hasAvailableCount,
                (if (hasAvailableCount) binding.chargerType.getId() else ConstraintSet.PARENT_ID),
                0.5f
            )
            setConstraints(
                binding.availableCountContainer,
                true,
                (if (hasAvailableCount) binding.chargerType.getId() else ConstraintSet.PARENT_ID),
                (if (hasAvailableCount) 1f else 0.5f)
            )
        } else {
            setConstraints(binding.chargerType, false, ConstraintSet.PARENT_ID, 0.5f)
            setConstraints(binding.rateContainer, false, ConstraintSet.PARENT_ID, 0.5f)
            setConstraints(binding.availableCountContainer, true, ConstraintSet.PARENT_ID, 0.5f)
        }
        // Padding is cleared on each call so nothing carries over between the two layouts.
        binding.paddedContainer.setPadding(0, 0, 0, 0)
        val rowHeightLayoutParams = binding.rowContainer.getLayoutParams()
        // The left-right row takes the icon's fixed height; the default row wraps its content.
        rowHeightLayoutParams.height = (if (useLeftRightLayout)
            binding.iconView.getLayoutParams().height
        else
            ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.rowContainer.setLayoutParams(rowHeightLayoutParams)
    }

    /**
     * hasWidth decides whether the top is pinned to the parent or left unset; the bottom always
     * follows toId, and weight becomes the vertical bias.
     */
    private fun setConstraints(view: View, hasWidth: Boolean, toId: Int, weight: Float) {
        val layoutParams = view.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.topToTop = (if (hasWidth) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET)
        layoutParams.bottomToBottom = toId
        layoutParams.verticalBias = weight
        view.setLayoutParams(layoutParams)
    }

    private val feeButtonReferenceWidth: Int
        get() = this.feeButtonWidthLazy.value

    @SuppressLint("SetTextI18n")
    fun setRate(
        label: String,
        currentBayCount: Int?,
        totalBayCount: Int?,
        fee: BigDecimal?,
        redirectService: CarPark? = null,
        onClickListener: OnItemSelectListener? = null,
        bayCount: Int? = null,
        showBackground: Boolean = false,
        useLeftRightLayout: Boolean = false,
        isLowestFee: Boolean = false,
    ) {
        binding.chargerType.setText(label)
        binding.iconView.setVisibility(if (showBackground) VISIBLE else GONE)
        val hasAvailableCount: Boolean = bayCount != null
        // With a background, the top padding equals the measured digit height. The bottom gets the
        // same padding only on the lowest-fee row, so that row gets extra room under it. Without a
        // background both are 0.
        val extraMargin = (if (showBackground) this.textHeight else 0)
        val lastPadding = (if (isLowestFee && showBackground) extraMargin else 0)
        setPadding(
            this.getPaddingLeft(),
            extraMargin,
            this.getPaddingRight(),
            lastPadding
        )

        // The layout and constraints are rebuilt on every call, before the texts, because the same
        // view can be rebound with a different layout flag or bay count.
        this.applyLayout(useLeftRightLayout)
        this.updateColumns(hasAvailableCount, useLeftRightLayout)

        // A given bayCount wins over the available/total pair: the bay count is shown alone at
        // 1.1x size with the "available" label.
        if (bayCount != null) {
            binding.availableCount.setVisibility(VISIBLE)
            val countString = bayCount.toString()
            val countSpannable = SpannableString(countString)
            countSpannable.setSpan(
                RelativeSizeSpan(1.1f),
                0,
                countString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.availableCount.setText(countSpannable)
            binding.availableLabel.setText(getContext().getString(R.string.ev_avail_bay_available))
            binding.availableLabel.setVisibility(VISIBLE)
        } else {
            binding.availableLabel.setVisibility(GONE)
            // Both counts are needed to show a ratio. For example, 0 and 12 give "0/12" with the
            // "0" red and 1.25x larger; 5 and 12 give a blue "5".
            if (currentBayCount != null && totalBayCount != null) {
                binding.availableCount.setVisibility(VISIBLE)
                val availSpannableText = currentBayCount.toString()
                val totalSpannableText = "$availSpannableText/$totalBayCount"
                val color = ContextCompat.getColor(
                    binding.availableCount.getContext(),
                    (if (currentBayCount == 0)
                        R.color.evAvailBayRed
                    else
                        R.color.evAvailBayBlue)
                )
                val countSpannable = SpannableString(totalSpannableText)
                countSpannable.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    availSpannableText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                countSpannable.setSpan(
                    RelativeSizeSpan(1.25f),
                    0,
                    availSpannableText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.availableCount.setText(countSpannable)
            } else {
                // INVISIBLE rather than GONE keeps the column's space, so the rate stays in its
                // place.
                binding.availableCount.setVisibility(INVISIBLE)
            }
        }

        // When the car park has redirect text, the button takes the rate's place and the fee is
        // ignored.
        if (redirectService != null && redirectService.getCustomRedirectUrlText() != null) {
            val language: AppLanguage = (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
            var replaceWith: String? = redirectService.getCustomRedirectUrlText().translate(language)
            // A missing translation leaves the button blank; otherwise the text is lowercased with
            // only its first character uppercased, e.g. "BOOK NOW" becomes "Book now".
            replaceWith = if (replaceWith == null) ""
            else replaceWith.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
            binding.customRedirectButton.setText(replaceWith)
            binding.customRedirectButton.setVisibility(VISIBLE)
            binding.rate.setVisibility(GONE)
            PressFeedback.attachPressFeedback(binding.customRedirectButton)
            // The listener and car park are captured on each bind, so a rebind replaces the
            // earlier click target.
            binding.customRedirectButton.setOnClickListener { view ->
                onRedirectClick(
                    onClickListener, redirectService, view
                )
            }
        } else {
            binding.customRedirectButton.setVisibility(GONE)
            binding.rate.setVisibility(VISIBLE)
            // The text is built from the BigDecimal's string form, so BigDecimal("3.80") shows
            // "HK$3.80/kWh" and a null fee shows "HK$-/kWh".
            binding.rate.setText("HK$" + (fee ?: "-") + "/kWh")
        }
    }

    /**
     * Passes the car park to the listener; with no listener, a click does nothing.
     */
    private fun onRedirectClick(
        onClickListener: OnItemSelectListener?,
        redirectService: CarPark?,
        view: View?,
    ) {
        onClickListener?.onSelected(redirectService)
    }

    /**
     * Recomputed with new Paint and font lookups on every read, not cached like the fee width.
     */
    private val textHeight: Int
        get() {
            return measureTextHeight(getContext())
        }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Lets children draw outside this view's bounds and padding, for example into the padding
        // added in setRate.
        setClipChildren(false)
        setClipToPadding(false)
    }

    companion object {
        /**
         * Width of the text at 14 dp, rounded up, plus 2 dp. At density 3 a text measuring 80.2 px
         * gives 81 + 6 = 87 px.
         */
        private fun measureTextWidth(context: Context, text: String, fontId: Int): Int {
            val scale: Float = context.resources.displayMetrics.density
            val paint: Paint = Paint()
            paint.setTypeface(ResourcesCompat.getFont(context, fontId))
            paint.setTextSize(14f * scale)
            return ceil(paint.measureText(text)).toInt() + (2 * scale).toInt()
        }

        @JvmStatic
        fun measureChargerTypeWidth(context: Context): Int {
            return measureTextWidth(
                context, if ((MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
                    === AppLanguage.English
                )
                    "Medium"
                else
                    "60kW", R.font.roboto_mono
            )
        }

        @JvmStatic
        fun measureTextHeight(context: Context): Int {
            val scale: Float = context.resources.displayMetrics.density
            val countPainter: Paint = Paint()
            countPainter.setTypeface(
                ResourcesCompat.getFont(
                    context, R.font.roboto_mono
                )
            )
            countPainter.setTextSize(17.5f * scale)
            val rect = Rect()
            countPainter.getTextBounds("0", 0, 1, rect)
            return rect.height()
        }

        @JvmStatic
        fun measureRateWidth(context: Context): Int {
            return measureTextWidth(context, "HK$2.5/kWh", R.font.roboto_regular)
        }
    }
}
