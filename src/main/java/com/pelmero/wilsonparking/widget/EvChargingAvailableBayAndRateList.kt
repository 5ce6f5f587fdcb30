/*
 * Shows up to three EV charger rows (super fast, fast, medium) in the inflated list layout, each
 * filled from a per-speed price worked out over a list of car parks. updateRates is the entry
 * point. It can drop car parks first, then asks the price calculator for one fee per speed. Each
 * speed that has a fee gets its row filled and shown, and the others are set GONE. Rows below the
 * first visible one get a top margin, and visibleItemCount reads back how many rows ended up
 * shown.
 */
package com.pelmero.wilsonparking.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import databinding.EvChargingListBinding
import app.request.AppStore
import app.ui.layout.CarparkPriceCalculator.INSTANCE as CarparkPriceCalculator
import app.ui.layout.ResourceHelper
import app.model.CarPark
import app.model.CarparkService
import app.model.ChargerType
import app.model.EvBayStatus

class EvChargingAvailableBayAndRateList : LinearLayout {
    /**
     * Inflating with attachToRoot true makes the three rate rows children of this LinearLayout as
     * soon as the object is built, before either constructor body runs.
     */
    private val binding: EvChargingListBinding = EvChargingListBinding.inflate(
        LayoutInflater.from(getContext()), this, true
    )

    constructor(context: Context) : super(context) {
        this.setup(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.setup(context, attrs, 0)
    }

    private fun setup(context: Context, attrs: AttributeSet?, defStyle: Int) {
    }

    /**
     * The cast assumes the row's layout params are MarginLayoutParams and throws otherwise; the dp
     * value is converted to pixels and the params are assigned back so the new margin takes
     * effect.
     */
    private fun setTopMargin(view: View, marginDp: Int) {
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = ResourceHelper.dpToPxInt(marginDp)
        view.layoutParams = lp
    }

    fun updateRates(
        services: MutableList<CarPark>,
        evStatus: EvBayStatus?,
        hideRedirectCarPark: Boolean = false,
        bayCountMap: MutableMap<ChargerType?, Int?>? = null,
        showBackground: Boolean = false,
        useLeftRightLayout: Boolean = false,
    ) {
        var services = services
        // The language comes from the global app store state and is passed to every price lookup
        // below; the cast assumes that state is an AppStore.State.
        val appLanguage = (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
        if (hideRedirectCarPark) {
            // No account or car park holds an EV service limit: the car parks that show their
            // custom redirect are the ones dropped.
            val filteredCarParks: MutableList<CarPark> = ArrayList<CarPark>()
            for (cp in services) {
                if (!cp.shouldShowCustomRedirectUrl()) {
                    filteredCarParks.add(cp)
                }
            }
            services = filteredCarParks
        }
        // A null result for a speed hides that row; a non-null result supplies the number shown
        // through getFee().
        val superFastFee =
            CarparkPriceCalculator.getPriceForSpeed(services as List<CarparkService>, ChargerType.SUPER_FAST, appLanguage)
        val fastFee = CarparkPriceCalculator.getPriceForSpeed(services as List<CarparkService>, ChargerType.FAST, appLanguage)
        val mediumFee = CarparkPriceCalculator.getPriceForSpeed(services as List<CarparkService>, ChargerType.MEDIUM, appLanguage)

        // With a background the rows sit flush with a 0 dp gap; without one, rows below the first
        // visible row get 8 dp above them.
        val margin = if (showBackground) 0 else 8
        var visibleCount = 0

        // The lowest-fee flag goes to the first speed that has a fee, in the order medium, fast,
        // super fast, so the choice follows the tier and does not compare fee values. For example,
        // fast and super fast fees with no medium fee give "fast".
        val lowestChargeType = if (mediumFee != null) {
            "medium"
        } else if (fastFee != null) {
            "fast"
        } else if (superFastFee != null) {
            "super_fast"
        } else {
            null
        }
        // Super fast is the top row, so it never gets a top margin; it still raises visibleCount
        // so the later rows know whether something sits above them.
        if (superFastFee != null) {
            binding.superFastChargerRate.setRate(
                getContext().getString(R.string.ev_super_fast_charge),
                evStatus?.getSuperFastCharger()?.totalAvailable,
                evStatus?.getSuperFastCharger()?.totalBays,
                superFastFee.getFee(),
                bayCount = bayCountMap?.get(ChargerType.SUPER_FAST),
                showBackground = showBackground,
                useLeftRightLayout = useLeftRightLayout,
                isLowestFee = showBackground && lowestChargeType == "super_fast"
            )
            binding.superFastChargerRate.setVisibility(VISIBLE)
            visibleCount++
        } else {
            binding.superFastChargerRate.setVisibility(GONE)
        }

        if (fastFee != null) {
            binding.fastChargerRate.setRate(
                getContext().getString(R.string.ev_fast_charge),
                evStatus?.getFastCharger()?.totalAvailable,
                evStatus?.getFastCharger()?.totalBays,
                fastFee.getFee(),
                bayCount = bayCountMap?.get(ChargerType.FAST),
                showBackground = showBackground,
                useLeftRightLayout = useLeftRightLayout,
                isLowestFee = showBackground && lowestChargeType == "fast"
            )
            // A fast row below a visible super fast row gets the gap; as the first row it gets 0,
            // which also clears a margin left from an earlier call.
            if (visibleCount > 0) {
                setTopMargin(binding.fastChargerRate, margin)
                visibleCount++
            } else {
                setTopMargin(binding.fastChargerRate, 0)
                visibleCount++
            }
            binding.fastChargerRate.setVisibility(VISIBLE)
        } else {
            binding.fastChargerRate.setVisibility(GONE)
        }

        if (mediumFee != null) {
            binding.mediumChargerRate.setRate(
                getContext().getString(R.string.ev_medium_charge),
                evStatus?.getMediumCharger()?.totalAvailable,
                evStatus?.getMediumCharger()?.totalBays,
                mediumFee.getFee(),
                bayCount = bayCountMap?.get(ChargerType.MEDIUM),
                showBackground = showBackground,
                useLeftRightLayout = useLeftRightLayout,
                isLowestFee = showBackground && lowestChargeType == "medium"
            )
            // Medium is checked last, so nothing reads visibleCount after this. For example, fast
            // and medium fees with no background give fast a 0 margin and medium 8 dp.
            if (visibleCount > 0) {
                setTopMargin(binding.mediumChargerRate, margin)
            } else {
                setTopMargin(binding.mediumChargerRate, 0)
            }
            binding.mediumChargerRate.setVisibility(VISIBLE)
        } else {
            binding.mediumChargerRate.setVisibility(GONE)
        }
    }

    /**
     * Counts the rows that are VISIBLE now, so it reflects the latest updateRates call; before any
     * call it depends on the visibility set in the layout XML.
     */
    val visibleItemCount: Int
        get() = listOf(
            binding.superFastChargerRate,
            binding.fastChargerRate,
            binding.mediumChargerRate
        ).count { it.getVisibility() == VISIBLE }

}
