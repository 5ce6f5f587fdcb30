/*
 * Lists place autocomplete predictions in a RecyclerView and also acts as a Filterable that
 * produces them. The filter's performFiltering sends a Places autocomplete request limited to the
 * given country and area bounds with the shared session token, then blocks until it finishes; this
 * works because Filter runs performFiltering on a worker thread. publishResults replaces the
 * prediction list only when at least one prediction came back, and then refreshes the list. Each
 * row shows a prediction's primary text, and a tap turns that prediction into a Location2 for
 * resultCallback.
 */
package app.parking.ui2

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Location2
import app.ui.layout.AppLog
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.concurrent.TimeUnit

class PlaceSearchAdapter(
    private val context: Context,
    private val country: String?,
    private val mSessionToken: AutocompleteSessionToken,
    private val mAreaBounds: LatLngBounds,
    private val resultCallback: ((Location2) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    class PlaceViewHolder(view: NavigationRow) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.mTvName
    }

    private val logTag = "SearchLocationAdapter"

    /**
     * One Places client per adapter, created from the given context.
     */
    private val placesClient: PlacesClient = Places.createClient(context)

    private var predictions: List<AutocompletePrediction> = arrayListOf()

    /**
     * Returns the predictions, or null when reading the task result throws
     * RuntimeExecutionException; it may block for up to 60 seconds.
     */
    private fun fetchPredictions(constraint: CharSequence): ArrayList<AutocompletePrediction>? {
        AppLog.logVerbose("$logTag", "autocomplete query start: $constraint")

        val searchQuery = constraint.toString()

        val elements = RectangularBounds.newInstance(mAreaBounds)

        val request = FindAutocompletePredictionsRequest
            .builder()
            .setCountry(country)
            .setQuery(searchQuery)
            .setSessionToken(mSessionToken)
            .setLocationRestriction(elements)
            .build()

        val block = placesClient
            .findAutocompletePredictions(request)

        // A timeout or failure here is only printed; the result is still read below.
        try {
            Tasks.await(block, 60, TimeUnit.SECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // A failed task makes result throw RuntimeExecutionException, caught below; a missing
            // prediction list becomes an empty one.
            val resultList = block.result?.autocompletePredictions ?: emptyList()

            AppLog.logVerbose(
                "$logTag",
                "autocomplete query completed: Received ${resultList.size} predictions."
            )

            // Copied into an ArrayList to match the return type and the cast in publishResults.
            return ArrayList(resultList)
        } catch (e: RuntimeExecutionException) {
            AppLog.logError("$logTag", "autocomplete query err: ${e.message}")
        }

        return null
    }

    override fun getFilter(): Filter =
        object : Filter() {
            override fun convertResultToString(resultValue: Any): CharSequence =
                if (resultValue is AutocompletePrediction) {
                    // A null style argument returns the full text without any span styling.
                    resultValue.getFullText(null)!!
                } else
                    super.convertResultToString(resultValue)!!

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()

                // A null constraint gives an empty list; a failed fetch gives null, which counts
                // as 0 below.
                val list = if (constraint != null) fetchPredictions(constraint) else arrayListOf()

                filterResults.values = list
                filterResults.count = list?.size ?: 0

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                AppLog.logVerbose("$logTag", "results: $results")
                // Zero or failed results leave the previous predictions on screen; for example, a
                // query with no matches keeps the rows from the query before.
                if (results != null && results.count > 0) {
                    predictions =
                        results.values as ArrayList<AutocompletePrediction>
                    AppLog.logVerbose("$logTag", "resultList: $predictions")
                    notifyDataSetChanged()
                }
            }

        }

    /**
     * Every row reports the same id, 0.
     */
    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getItemCount(): Int = predictions.size

    fun predictionList(): List<AutocompletePrediction> = predictions

    private fun attachClickListener(
        viewHolder: PlaceViewHolder,
        onItemClick: (Int, Int) -> Unit
    ): PlaceViewHolder {

        // The position is read when the click happens, so it reflects the row's current place in
        // the adapter.
        viewHolder.itemView.setOnClickListener {
            onItemClick(
                viewHolder.adapterPosition,
                viewHolder.itemViewType
            )
        }

        return viewHolder
    }

    fun bindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.titleView.text = predictions[position].getPrimaryText(null)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(viewHolder as PlaceViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        // The view type is ignored; the position indexes into the current predictions.
        return attachClickListener(PlaceViewHolder(NavigationRow(context))) { position, type ->
            onPredictionSelected(predictions[position])
        }
    }

    /**
     * A null placeId becomes an empty id string, and the primary text is used as the location's
     * name.
     */
    fun onPredictionSelected(result: AutocompletePrediction) {
        resultCallback?.invoke(
            Location2(
                result.placeId ?: "",
                result.getPrimaryText(null).toString()
            )
        )
    }
}
