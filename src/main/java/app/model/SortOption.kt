/*
 * Defines the sort choices for the lists named by ListType, each with a localized label and a way
 * to build the sort clause as a JSON array of single-key objects mapping a field to asc or desc.
 * Several constants share one field value and differ only in direction, which buildSortJson
 * decides from the constant. The list type decides whether availability is sorted first.
 */
package app.model

import app.parking.ui2.ListFilterView.ListType
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import org.json.JSONArray

enum class SortOption(val value: String) {
    Availability("availability"),
    AvailableBay("availability"),
    AveragePrice("average_price"),
    AveragePriceDsc("average_price"),
    Distance("distance"),
    LatestOffer("latest_offer"),
    CouponAmountAsc("amount"),
    CouponAmountDesc("amount"),
    Name("name"),
    NameDsc("name"),
    NameEn("name_en"),
    NameEnDsc("name_en");

    /**
     * Every constant needs a branch here because the when is an exhaustive expression;
     * Availability and AvailableBay share one label.
     */
    private val MainActivity.label
        get() = when (this@SortOption) {
            AvailableBay, Availability -> getStringById(R.string.parking_sort_vacancy)
            Distance -> getStringById(R.string.parking_sort_location)
            LatestOffer -> getStringById(R.string.parking_sort_latest_offer)
            AveragePrice -> getStringById(R.string.parking_sort_price_lowest)
            AveragePriceDsc -> getStringById(R.string.parking_sort_price_highest)
            CouponAmountAsc -> getStringById(R.string.eat_play_sort_lowest)
            CouponAmountDesc -> getStringById(R.string.eat_play_sort_highest)
            NameDsc -> getStringById(R.string.eat_play_sort_chi_descending)
            NameEn -> getStringById(R.string.eat_play_sort_eng)
            NameEnDsc -> getStringById(R.string.eat_play_sort_eng_descending)
            Name -> getStringById(R.string.eat_play_sort_chi)
        }

    fun localizedLabel(controller: BaseController): String =
        controller.requireActivity().let { it as MainActivity }.label

    fun buildSortJson(listType: ListType): JSONArray {
        return when (this) {
            AvailableBay ->
                JSONArray("""[{"availability": "desc"}, {"$value": "desc"}]""")
            Availability ->
                JSONArray("""[{"$value": "desc"}]""")
            // Carpark-type lists put availability descending first, e.g. AveragePrice on Carpark
            // gives [{"availability": "desc"}, {"average_price": "asc"}]; EatPlay sorts on the
            // field alone and Coupon sends an empty array. The inner when has no else, so a new
            // ListType must be added here and below.
            AveragePrice, Distance, CouponAmountAsc, Name, NameEn -> when (listType) {
                ListType.Carpark, ListType.EvCarpark, ListType.OtherEvCarpark, ListType.LetsChargeEvCarpark ->
                    JSONArray("""[{"availability": "desc"}, {"$value": "asc"}]""")
                ListType.EatPlay ->
                    JSONArray("""[{"$value": "asc"}]""")
                ListType.Coupon ->
                    JSONArray("""[]""")
            }
            AveragePriceDsc, CouponAmountDesc, NameDsc, NameEnDsc -> when (listType) {
                ListType.Carpark, ListType.EvCarpark, ListType.OtherEvCarpark, ListType.LetsChargeEvCarpark ->
                    JSONArray("""[{"availability": "desc"}, {"$value": "desc"}]""")
                ListType.EatPlay ->
                    JSONArray("""[{"$value": "desc"}]""")
                ListType.Coupon ->
                    JSONArray("""[]""")
            }
            // Like Availability and AvailableBay, this branch ignores the list type.
            LatestOffer ->
                JSONArray("""[{"$value": "desc"}]""")
        }
    }
}
