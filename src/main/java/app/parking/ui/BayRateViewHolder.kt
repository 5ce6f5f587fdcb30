/*
 * Binds one car park row in a RecyclerView list. bind reads the app language, the bookmark state
 * and the email verification flag from the application container's stores, then fills the name,
 * announcement, bookmark button, EV rate list, EV badge and title from the given
 * LetsChargeEvBayStationData. The click handlers pass the car park to the optional
 * CarparkActionListener, and the bookmark handler then re-reads the store so the button's
 * activated state follows it. Instances come from Factory.create, and bind may run many times on
 * one recycled instance, so the visibility and constraint code sets both states explicitly each
 * time.
 */
package app.parking.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBayRateBinding
import app.model.CarPark
import app.model.SpeedTierPrices
import app.request.AppStore
import app.request.AppStore2
import app.ui.layout.AppLog
import app.ui.layout.PressFeedback
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.widget.Button

class BayRateViewHolder(private val binding: ItemBayRateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: LetsChargeEvBayStationData, listener: CarparkActionListener?) {
        val language =
            (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
        val bookmarked =
            (MainApplication.requireContainer().appStore2.state as AppStore2.State).hasCarparkBookmark(
                data.carpark
            )
        val emailVerified =
            (MainApplication.requireContainer().appStore2.state as AppStore2.State).isEmailVerified
        val hasBookableEvBay = data.carpark.evCharging?.isBookable() == true
        binding.carparkName.text = data.carpark.name.translate(language)

        val description = data.carpark.announcement?.translate(language)?.trim()
        val imageUrl = data.carpark.announcementIcon
        // The whole announcement block is hidden when the translated text is null or blank after
        // trimming, so the icon never shows on its own; inside the block the icon shows only when
        // announcementIcon is a non-empty string.
        if (description.isNullOrEmpty()) {
            binding.infoContainer.visibility = View.GONE
        } else {
            binding.infoContainer.visibility = View.VISIBLE

            if (!imageUrl.isNullOrEmpty()) {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageURI(imageUrl)
            } else {
                binding.icon.visibility = View.GONE
            }

            if (!description.isNullOrEmpty()) {
                binding.description.visibility = View.VISIBLE
                binding.description.text = description
            } else {
                binding.description.visibility = View.GONE
            }

        }

        // Bookmarking works only with a verified email; the disabled button stays visible but
        // faded to 20% opacity, and isActivated carries the current bookmark state.
        with(binding.bookmarkButton) {
            isEnabled = emailVerified
            alpha = if (emailVerified) 1f else 0.2f
            isActivated = bookmarked
            PressFeedback.attachPressFeedback(this)
            setOnClickListener { onBookmarkClick(listener, data, this, it) }
        }

        // With a bookable EV bay the content ends 12dp before evBadge; otherwise it stretches to
        // the parent's end with no margin. Both branches reset all three fields so constraints
        // from a previously bound item do not linger, and assigning layoutParams back makes the
        // view lay out again.
        with(binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams) {
            if (hasBookableEvBay) {
                endToStart = binding.evBadge.id
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                marginEnd = ResourceHelper.dpToPxInt(12)
            } else {
                endToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 0
            }
            binding.contentLayout.layoutParams = this
        }
        if (data.carpark.services != null) {
            binding.evChargingRates.updateRates(
                services = data.carpark.services as MutableList<CarPark>,
                evStatus = data.evBay,
                useLeftRightLayout = true,
                bayCountMap = SpeedTierPrices.pricesFor(data.carpark),
                showBackground = true
            )
            // The rate section stays visible only when evChargingRates reports at least one
            // visible item after updateRates, so a services list that yields nothing hides it.
            if (binding.evChargingRates.visibleItemCount > 0) {
                binding.evChargingRates.visibility = View.VISIBLE
            } else {
                binding.evChargingRates.visibility = View.GONE
            }
        } else {
            binding.evChargingRates.visibility = View.GONE
        }
        // Uses the same bookable test as hasBookableEvBay, which keeps the badge in step with the
        // content constraint set above.
        binding.evBadge.visibility =
            if (data.carpark.evCharging?.isBookable() == true) View.VISIBLE else View.GONE

        with(binding.infoButton) {
            isEnabled = true
            PressFeedback.attachPressFeedback(this)
            setOnClickListener {
                onInfoClick(listener, data, it)
            }
        }

        binding.reserveButton.setOnClickListener { onReserveClick(listener, data, it) }
        bindTitle()
    }

    private fun bindTitle() {
        binding.title.text = ResourceHelper.getStringForCurrentLanguage(R.string.booking_car_park_name)
    }

    private fun onBookmarkClick(
        listener: CarparkActionListener?,
        data: LetsChargeEvBayStationData,
        button: Button,
        it: View
    ) {
        // The store is read right away and again in the callback given to onCarparkUpdated, so the
        // button shows the stored bookmark state now and also whenever the listener invokes that
        // callback; without a listener only the immediate read happens.
        listener?.onCarparkUpdated(data.carpark) {
            button.isActivated = (MainApplication.requireContainer().appStore2.state as AppStore2.State).hasCarparkBookmark(data.carpark)
        }
        AppLog.logDebug(
            "bookmark",
            (MainApplication.requireContainer().appStore2.state as AppStore2.State).hasCarparkBookmark(data.carpark).toString()
        )
        button.isActivated = (MainApplication.requireContainer().appStore2.state as AppStore2.State).hasCarparkBookmark(
            data.carpark
        )
    }

    private fun onInfoClick(
        listener: CarparkActionListener?,
        data: LetsChargeEvBayStationData,
        it: View
    ) {
        // After the listener is notified, the pressed info button stays enabled only when the car
        // park has EV charging data; the next bind enables it again.
        listener?.onCarparkClosed(data.carpark)
        it.isEnabled = data.carpark.evCharging != null
    }

    private fun onReserveClick(
        listener: CarparkActionListener?,
        data: LetsChargeEvBayStationData,
        it: View
    ) {
        listener?.onCarparkOpened(data.carpark)
    }

    companion object Factory {
        /** The factory as Java callers name it (BayRateViewHolder.factory). */
        @JvmField
        val factory: Factory = this

        /**
         * attachToRoot is false because RecyclerView attaches item views itself and the row must
         * not already have a parent when it does.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): BayRateViewHolder {
            return BayRateViewHolder(ItemBayRateBinding.inflate(layoutInflater, parent, false))
        }
    }
}
