/*
 * Flattens current and past parking statuses into typed rows and renders them in a RecyclerView.
 * setStatuses rebuilds the whole row list and calls notifyDataSetChanged; getItemViewType reads
 * each row's type, onCreateViewHolder maps that type to a holder, and onBindViewHolder dispatches
 * on the row's class to bind data and route clicks to StatusListDelegate or the message listener.
 * Row types must match the TYPE_ constants, or creation throws IllegalStateException and label
 * binding throws on its cast.
 */
package app.parking.ui2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.announcement2.InboxMessage
import app.model.AppLanguage
import app.model.ParkingStatus
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.R
import parking.viewholder.ActionViewHolder
import parking.viewholder.ItemViewHolder
import parking.viewholder.ParkingRecordViewHolder
import parking.viewholder.StatusClickListener
import parking.viewholder.StatusListener
import parking.viewholder.StatusViewHolder

/**
 * The primary adapter for the bottom sheet list view.
 * Will render either current status(es), past status(es) or the label rows
 *
 * @param context The Android context.
 * @param delegate The [StatusListDelegate].
 * @param notificationDelegate The [InboxMessage.MessageActionListener].
 */
class StatusListAdapter(
    private val context: Context,
    private var delegate: StatusListDelegate,
    private var notificationDelegate: InboxMessage.MessageActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks the bound rows route to: a current row's action, a past row's click, and the
     * view-more row's secondary action.
     */
    interface StatusListDelegate {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onPastStatusClicked(status: ParkingStatus)
        fun onCurrentStatusClicked(status: ParkingStatus)
    }

    companion object {
        /**
         * View type ids returned by each row's type and switched on in onCreateViewHolder; each
         * row class must report one of these.
         */
        val TYPE_CURRENT_STATUS: Int = 0
        val TYPE_PAST_STATUS: Int = 1
        val TYPE_LABEL: Int = 2
        val TYPE_ACTION: Int = 4
        val TYPE_FOOTER: Int = 5
    }

    /**
     * Replaced wholesale by setStatuses and never mutated in place, so positions stay consistent
     * until the next notifyDataSetChanged.
     */
    private var items: List<ListItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Updates the adapter with the given [currentStatusList] and [pastStatusList].
     *
     * @param lang The [AppLanguage] for the label translation.
     * @param currentStatusList The current status list.
     * @param pastStatusList The past status list.
     */
    fun setStatuses(lang: AppLanguage, currentStatusList: List<ParkingStatus>, pastStatusList: List<ParkingStatus>) {
        // Rows are built in order: with no current statuses and three past ones the list becomes
        // label, placeholder, label, last past status, view-more, five rows; with two current and
        // no past ones it is a label plus two current rows. Only the final element of
        // pastStatusList is shown, and a missing translation yields an empty label.
        val list = mutableListOf<ListItem>()

        // current status label
        list.add(LabelItem(ResourceHelper.getStringFor(lang, R.string.current_parking_status) ?: ""))

        if (currentStatusList.isEmpty())
            list.add(DefaultItemAdapter())
        else
            list.addAll(currentStatusList.map { CurrentStatusItem(it) })

        if (pastStatusList.isNotEmpty()) {
            // past status label
            list.add(LabelItem(ResourceHelper.getStringFor(lang, R.string.past_parking_status) ?: ""))
            list.add(LastStatusItem(pastStatusList.last()))
            if (pastStatusList.size > 1)
                // View-more appears only when there are more past statuses than the one shown.
                list.add(ViewMoreItem(ResourceHelper.getStringFor(lang, R.string.view_more) ?: ""))
        }

        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Listeners are set again on every bind because holders are recycled across positions; a
        // holder of an unexpected class is skipped rather than bound.
        when (val item = items[position]) {
            is CurrentStatusItem -> {
                if (holder is StatusViewHolder) {
                    holder.bind(item.status)
                    holder.setListener(object : StatusListener {
                        override fun onAction(status: ParkingStatus) = delegate.onCurrentStatusClicked(status)
                        // Dismissing a current status goes to the message listener, not to
                        // StatusListDelegate.
                        override fun onCancel() = notificationDelegate.onDismiss()
                    })
                }
            }
            is LastStatusItem -> {
                if (holder is ParkingRecordViewHolder) {
                    holder.bind(item.status)
                    holder.setListener(object : StatusClickListener {
                        override fun onStatusClick(status: ParkingStatus) = delegate.onPastStatusClicked(status)
                    })
                }
            }
            is DefaultItemAdapter -> {
            }
            is ViewMoreItem -> {
                if (holder is ActionViewHolder) {
                    holder.setOnActionClickListener { onActionClicked(it) }
                }
            }
            is LabelItem -> {
                // Unlike the other branches this cast is unchecked, so a LabelItem whose type maps
                // to another holder would throw ClassCastException.
                val view = (holder as ParkingLabelHolder).view as LabelView
                view.mTvLabel.apply {
                    gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    setTextColor(Color.parseColor("#333333"))
               }.setText(item.text)
            }
        }
    }

    /**
     * Each call inflates a fresh holder from the adapter's own context; type ids outside the TYPE_
     * constants throw IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
                TYPE_CURRENT_STATUS -> StatusViewHolder.factory.create(LayoutInflater.from(context), parent)
                TYPE_PAST_STATUS -> ParkingRecordViewHolder.factory.create(LayoutInflater.from(context), parent)
                TYPE_LABEL -> ParkingLabelHolder(LabelView(context))
                TYPE_ACTION -> ActionViewHolder.factory.create(LayoutInflater.from(context), parent)
                TYPE_FOOTER -> ItemViewHolder.factory.create(LayoutInflater.from(context), parent)
                else -> throw IllegalStateException("Unknown view type $viewType")
            }
    }


    /**
     * Every view-more tap maps to onSecondaryAction; the tapped view itself is not used.
     */
    private fun onActionClicked(view: View) {
        delegate.onSecondaryAction()
    }

    class ParkingLabelHolder(var view: View) : RecyclerView.ViewHolder(view)
}
