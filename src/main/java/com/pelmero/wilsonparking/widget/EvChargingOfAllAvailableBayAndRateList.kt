/*
 * Shows up to four EV charging rate rows for a car park, one for each charger speed: The Point
 * super fast, super fast, fast and medium. bindRates looks up a price for each speed from the
 * given services and shows a row only when that speed applies. It fills each shown row with bay
 * counts from the EvBayStatus and the optional live count map, and hides the other rows. Rows
 * after the first visible one get an 8dp top gap, and taps on The Point row reach the delegate.
 * getVisibleItemCount reads back how many rows the last bindRates left showing.
 */
package com.pelmero.wilsonparking.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import databinding.EvChargingRatesBinding
import app.parking.ui2.OnItemSelectListener
import app.parking.ui2.OnSelectionListener
import app.model.CarPark
import app.model.ChargerType
import app.model.EvBayStatus
import app.booking.AppConfig
import app.request.AppStore
import app.request.AppStore2
import app.ui.layout.CarparkPriceCalculator.INSTANCE as CarparkPriceCalculator
import app.ui.layout.ResourceHelper

/**
 * This is a layout which contains several [EvChargingAvailableBayAndRateView] which represent
 * all the available EV Charging Bays of a specific Carpark.
 */
class EvChargingOfAllAvailableBayAndRateList(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the four rate rows become children of this
     * layout as soon as it is constructed.
     */
    private val binding: EvChargingRatesBinding = EvChargingRatesBinding.inflate(LayoutInflater.from(this.context), this, true)
    /**
     * Receives the service chosen on The Point row. No other row is given a listener, and a null
     * delegate drops the tap.
     */
    var delegate: OnSelectionListener? = null

    init {
        setupAttributes(context, attrs, 0)
    }

    private fun setupAttributes(context: Context, attrs: AttributeSet, defStyle: Int) {}

    /**
     * The view's parent must give it layout params that carry margins, otherwise the cast throws.
     * Setting layoutParams back is what makes the new margin take effect.
     */
    private fun applyTopMargin(view: View, marginDp: Int) {
        val layoutParams = view.layoutParams as MarginLayoutParams
        layoutParams.topMargin = ResourceHelper.dpToPxInt(marginDp)
        view.layoutParams = layoutParams
    }

    fun bindRates(
            services: List<CarPark>,
            evBayStatus: EvBayStatus?,
            evBayLiveCount: Map<ChargerType, Int>?
    ) {
        // The app language is passed to CarparkPriceCalculator for each price lookup.
        val language = (MainApplication.container.store.state as AppStore.State).appLanguage

        val thePointSuperFastPrice = CarparkPriceCalculator.getPriceForSpeed(services, ChargerType.THE_POINT_SUPER_FAST, language)
        val superFastPrice = CarparkPriceCalculator.getPriceForSpeed(services, ChargerType.SUPER_FAST, language)
        val fastPrice = CarparkPriceCalculator.getPriceForSpeed(services, ChargerType.FAST, language)
        val mediumPrice = CarparkPriceCalculator.getPriceForSpeed(services, ChargerType.MEDIUM, language)

        // The Point service is the one whose type id matches the id of the service that the app
        // config names for The Point. It is null when no config is loaded or nothing matches.
        val thePointService = services.find { it.type.id == ((MainApplication.container.authStore.state as AppStore2.State).appConfig.value as AppConfig?)?.findThePointEVService()?.id }

        // Records whether a row above has been shown, so later rows know whether they need the 8dp
        // gap.
        var hasAnyRate = false

        // Unlike the other rows, The Point row shows when either a price or a matching service
        // exists. It passes no fee but hands over the service and a listener that forwards the
        // selection.
        if (thePointSuperFastPrice == null && thePointService == null) {
            binding.thePointSuperFastChargerRate.visibility = View.GONE
        } else {
            binding.thePointSuperFastChargerRate.setRate(
                    context.getString(R.string.title_charging_speed_super_fast),
                    evBayStatus?.thePointSuperFastCharger?.totalAvailable,
                    evBayStatus?.thePointSuperFastCharger?.totalBays,
                    null,
                    thePointService,
                    object : OnItemSelectListener {
                        override fun onSelected(service: CarPark) {
                            delegate?.onSelected(service)
                        }
                    },
                    evBayLiveCount?.get(ChargerType.THE_POINT_SUPER_FAST),
                    showBackground = true
            )
            binding.thePointSuperFastChargerRate.visibility = View.VISIBLE
            hasAnyRate = true
        }

        if (superFastPrice != null) {
            // The super fast row keeps whatever top margin the layout gives it, because only The
            // Point row can sit above it.
            binding.superFastChargerRate.setRate(
                    context.getString(R.string.title_charging_speed_super_fast),
                    evBayStatus?.superFastCharger?.totalAvailable,
                    evBayStatus?.superFastCharger?.totalBays,
                    superFastPrice.fee,
                    bayCount = evBayLiveCount?.get(ChargerType.SUPER_FAST),
                    showBackground = true
            )
            binding.superFastChargerRate.visibility = View.VISIBLE
            hasAnyRate = true
        } else {
            binding.superFastChargerRate.visibility = View.GONE
        }

        if (fastPrice != null) {
            binding.fastChargerRate.setRate(
                    context.getString(R.string.title_charging_speed_fast),
                    evBayStatus?.fastCharger?.totalAvailable,
                    evBayStatus?.fastCharger?.totalBays,
                    fastPrice.fee,
                    bayCount = evBayLiveCount?.get(ChargerType.FAST),
                    showBackground = true
            )
            // Example: with only fast and medium prices, fast is the first visible row and gets
            // 0dp, then medium follows with an 8dp gap.
            if (hasAnyRate) {
                applyTopMargin(binding.fastChargerRate, 8)
            } else {
                applyTopMargin(binding.fastChargerRate, 0)
                hasAnyRate = true
            }
            binding.fastChargerRate.visibility = View.VISIBLE
        } else {
            binding.fastChargerRate.visibility = View.GONE
        }

        if (mediumPrice != null) {
            binding.mediumChargerRate.setRate(
                    context.getString(R.string.title_charging_speed_medium),
                    evBayStatus?.mediumCharger?.totalAvailable,
                    evBayStatus?.mediumCharger?.totalBays,
                    mediumPrice.fee,
                    bayCount = evBayLiveCount?.get(ChargerType.MEDIUM),
                    showBackground = true
            )
            // No later row reads hasAnyRate, so it is not updated in this branch.
            if (hasAnyRate) {
                applyTopMargin(binding.mediumChargerRate, 8)
            } else {
                applyTopMargin(binding.mediumChargerRate, 0)
            }
            binding.mediumChargerRate.visibility = View.VISIBLE
        } else {
            binding.mediumChargerRate.visibility = View.GONE
        }
    }

    /**
     * Counts the rows left visible by the last bindRates, from 0 to 4. Before any bind, it
     * reflects the visibility set in the layout.
     */
    fun getVisibleItemCount(): Int {
        return listOf(
                binding.thePointSuperFastChargerRate,
                binding.superFastChargerRate,
                binding.fastChargerRate,
                binding.mediumChargerRate
        ).count { it.visibility == View.VISIBLE }
    }
}
