/*
 * Builds a horizontal row of bay counters for a car park's info window, with general available
 * spaces first and then one counter per EV charger speed. bindCarpark fills the general counter
 * from the Bay. It then keeps only services in the EV charging fee category to decide which speed
 * counters apply, and reads their availability from the EvBayStatus. Finally it spaces and sizes
 * the counters according to how many are shown. The title is set again whenever the app language
 * changes.
 */
package com.pelmero.wilsonparking.widget.infowindow

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import databinding.BayInfoLayoutBinding
import app.model.AppLanguage
import app.model.Bay
import app.model.Carpark
import app.model.CarparkService
import app.model.ChargerType
import app.model.EvBayStatus
import app.model.ServiceType
import app.language.LanguageAware
import app.request.AppStore
import app.ui.layout.CarparkPriceCalculator.INSTANCE as CarparkPriceCalculator
import app.ui.layout.ResourceHelper

/**
 * This is a layout which contains all the available EV Charging Bays of a specific Carpark. The
 * information is presented by several [BayInfoView].
 */
class CarparkBayInfoLayout(context: Context) : LinearLayout(context), LanguageAware {
    /**
     * Inflated straight into this layout, so the counters exist before init sets orientation and
     * gravity.
     */
    private val binding: BayInfoLayoutBinding = BayInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Only the available, super fast, fast and medium counters are counted and resized; The Point
     * counter is left as it is. When all four are visible they switch to the SMALL size with 4dp
     * gaps, otherwise to LARGE with 8dp gaps. The first view never gets a start margin, and hidden
     * views get their margin as well.
     */
    private fun updateBayViewMargins() {
        val views = listOf(
                binding.availableBays,
                binding.superFastBays,
                binding.fastBays,
                binding.mediumBays
        )
        val visibleCount = views.count { it.visibility == View.VISIBLE }
        views.forEachIndexed { index, view ->
            if (visibleCount >= 4) {
                if (index > 0) {
                    val params = view.layoutParams as MarginLayoutParams
                    params.marginStart = ResourceHelper.dpToPxInt(4)
                    view.layoutParams = params
                }
                view.applyVariant(BayInfoView.Companion.Size.SMALL)
            } else {
                if (index > 0) {
                    val params = view.layoutParams as MarginLayoutParams
                    params.marginStart = ResourceHelper.dpToPxInt(8)
                    view.layoutParams = params
                }
                view.applyVariant(BayInfoView.Companion.Size.LARGE)
            }
        }
    }

    fun bindCarpark(carpark: Carpark, bay: Bay?, evBayStatus: EvBayStatus?) {
        // With no Bay, the general counter shows 0 available.
        binding.availableBays.setBayInfo(
                bay?.availableCount ?: 0,
                bay?.guestAvailableDisplay,
                binding.availableBays.context.getString(R.string.text_available_space)
        )

        /* Start of EV Section ------------------------------------------------------------------*/
        val services =
                (carpark.services as List<CarparkService>?)?.filter { it.type.category == ServiceType.Category.EVChargingFee } ?: listOf()
        val language = (MainApplication.container.store.state as AppStore.State).appLanguage

        // Prices only decide whether each speed counter is shown; the counts themselves come from
        // evBayStatus.
        val superFastPrice = CarparkPriceCalculator.getPriceForSpeed(services, ChargerType.SUPER_FAST, language)
        val fastPrice = CarparkPriceCalculator.getPriceForSpeed(services, ChargerType.FAST, language)
        val mediumPrice = CarparkPriceCalculator.getPriceForSpeed(services, ChargerType.MEDIUM, language)

        val thePointSuperFastBayCount = evBayStatus?.thePointSuperFastCharger

        // The Point counter depends only on the status having a The Point entry, not on a price.
        // It hides the super fast counter, but the super fast check below shows that counter again
        // whenever a super fast price exists. Its label gets a 7dp text size.
        if (thePointSuperFastBayCount != null) {
            binding.thePointSuperFastBays.visibility = View.VISIBLE
            binding.superFastBays.visibility = View.GONE
            val thePointSuperFastLabel = context.getString(R.string.the_point_super_fast)
            binding.thePointSuperFastBays.setBayInfo(
                    thePointSuperFastBayCount.totalAvailable,
                    null,
                    thePointSuperFastLabel)
            binding.thePointSuperFastBays.setLabelTextSize(7f, TypedValue.COMPLEX_UNIT_DIP)
        } else {
            binding.thePointSuperFastBays.visibility = View.GONE
        }

        if (superFastPrice != null) {
            binding.superFastBays.visibility = View.VISIBLE
            val superFastLabel = context.getString(R.string.bay_info_super_fast)
            // A missing status or speed entry passes null as the available count.
            binding.superFastBays.setBayInfo(
                    evBayStatus?.superFastCharger?.totalAvailable,
                    null,
                    superFastLabel)
        } else {
            binding.superFastBays.visibility = View.GONE
        }

        if (fastPrice != null) {
            binding.fastBays.visibility = View.VISIBLE
            val fastLabel = context.getString(R.string.bay_info_fast)
            binding.fastBays.setBayInfo(
                    evBayStatus?.fastCharger?.totalAvailable,
                    null,
                    fastLabel)
        } else {
            binding.fastBays.visibility = View.GONE
        }

        if (mediumPrice != null) {
            binding.mediumBays.visibility = View.VISIBLE
            val mediumLabel = context.getString(R.string.bay_info_medium)
            binding.mediumBays.setBayInfo(
                    evBayStatus?.mediumCharger?.totalAvailable,
                    null,
                    mediumLabel)
        } else {
            binding.mediumBays.visibility = View.GONE
        }
        /* End of EV Section --------------------------------------------------------------------*/
        updateBayViewMargins()
    }

    override fun onLanguageChanged(language: AppLanguage) {
        // The language argument is not read; setting the string resource again looks the title up
        // for the current locale.
        binding.title.setText(R.string.title_carpark_bays)
    }
}
