/*
 * Lists SuggestedVehicle entries by registration mark, one VehicleTypeView per row, and passes the
 * vehicle of a tapped choose button to itemClickListener's onSelect. Elements of the untyped list
 * are cast to SuggestedVehicle both on bind and on click.
 */
package app.parking.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.SuggestedVehicle
import com.pelmero.wilsonparking.widget.Button

class TextItemAdapter(
    private val context: Context,
    private val list: List<*>
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var  itemClickListener: WalletSelectionCallback? = null

    class TextItemViewHolder(itemView: VehicleTypeView): RecyclerView.ViewHolder(itemView){
        val textView: TextView = itemView.mName
        val chooseButton: Button = itemView.mChoose
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TextItemViewHolder).textView.text = (list[position] as SuggestedVehicle).registrationMark
        // When the button is tapped, the listener reads this stored position back and looks up the
        // vehicle the row was last bound to, instead of using a position captured at bind time; a
        // null itemClickListener ignores the tap.
        holder.chooseButton.tag = position
        // The button's tag holds the row position of the vehicle
        holder.chooseButton.setOnClickListener { view: View ->
            val pos = view.tag as Int
            val item = list[pos] as SuggestedVehicle
            itemClickListener?.onSelect(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextItemViewHolder(VehicleTypeView(context))
    }

}
