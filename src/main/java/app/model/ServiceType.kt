/*
 * Models a service type parsed from JSON, with Category and GroupType enums that turn unrecognised
 * strings into Unknown instead of failing. Instances sort through compareTo, which delegates to
 * comparePriority. FilterOption wraps an optional service type or display name for filter lists
 * and has its own identity rule, independent of ServiceType's field-by-field equals. The parser
 * requires id and group_type and fills every other field with a default when it is absent.
 */
package app.model

import app.ui.layout.getStringOrNull
import org.json.JSONObject

class ServiceType(val id: String,
                  val priority: Int?,
                  val category: ServiceType.Category,
                  val isMonthly: Boolean,
                  val groupType: GroupType,
                  val displayName: I18NString,
                  val name: I18NString,
                  val showIcon: Boolean,
                  val showInList: Boolean,
                  val showInRefineSearch: Boolean,
                  val image: String?,
                  val masterServiceTypeId: Int?,
                  val remark: I18NString?
) : Comparable<ServiceType> {

    enum class Category(val value: String) {
        Unknown("unknown"),
        HourlyBooking("hourly_booking"),
        MonthlyBooking("monthly_booking"),
        ValueAddedService("value_added_service"),
        IHourly("i_hourly"),
        IMonthly("i_monthly"),
        IPark("i_park"),
        LetsCharge("lets_charge"),
        EVCharging("ev_charging"),
        ThePoint("the_point"),
        EVChargingFee("ev_charging_fee"),
        ThePointEV("the_point_ev");

        companion object {
            /**
             * A null argument, or a string matching no constant's value, returns Unknown; the
             * parser relies on this because optString gives a non-matching default when category
             * is absent.
             */
            fun fromValue(value: String?): Category =
                values().firstOrNull { it.value == value } ?: Unknown
        }
    }

    enum class GroupType(val value: String) {
        Unknown("unknown"),
        Service("service"),
        ChargingBay("charging_bay"),
        Plug("plug"),
        ParkingTypes("charging_method");

        companion object {
            /**
             * Matching uses the value string, so "charging_method" yields ParkingTypes and any
             * unknown string yields Unknown, while a missing group_type already fails earlier at
             * getString in the parser.
             */
            fun fromValue(string: String): GroupType =
                values().firstOrNull { it.value == string } ?: Unknown
        }
    }

    /**
     * Parsed instances never have a null priority, because optInt returns 0 when priority is
     * absent, so the id fallback only applies to instances built directly. Priority 3 against 5
     * gives a negative result, and 4 against 4 gives 0 whatever the ids are.
     */
    override operator fun compareTo(other: ServiceType) = comparePriority(other)

    // Orders by priority when both sides have one, otherwise by id.
    fun comparePriority(other: ServiceType) =
        if (priority == null || other.priority == null) id.compareTo(other.id)
        else priority.compareTo(other.priority)

    class FilterOption(
            val serviceType: ServiceType? = null,
            val displayName: I18NString? = null,
            val image: String?
    ) {
        companion object {}

        // Options match by service type id, or else by display name.
        override fun equals(other: Any?) = try {
            // A null or non-FilterOption argument makes this cast throw, which the catch turns
            // into false. When either side has a service type, an option without one never matches
            // it; image never takes part.
            other as FilterOption
            if (serviceType != null || other.serviceType != null) serviceType?.id == other.serviceType?.id
            else displayName == other.displayName
        } catch (e: Exception) {
            false
        }

        override fun hashCode(): Int {
            // Mirrors equals: hashes the service type id when present, otherwise the display name,
            // whose null hash is 0.
            return serviceType?.id?.hashCode() ?: displayName.hashCode()
        }

        override fun toString(): String {
            return "FilterOption(serviceType=$serviceType, displayName=$displayName, image=$image)"
        }
    }

    companion object : JsonModelParser<ServiceType> {

        /**
         * priority and masterServiceTypeId come from optInt, so an absent key becomes 0, not null;
         * an absent display_name or name becomes an I18NString with an empty map, while an absent
         * remark stays null.
         */
        override fun parse(json: JSONObject): ServiceType {
            val jsonRemark = json.optJSONObject("remark")
            return ServiceType(
                    id = json.getString("id"),
                    priority = json.optInt("priority"),
                    category = ServiceType.Category.fromValue(json.optString("category")),
                    isMonthly = json.optBoolean("is_monthly"),
                    showIcon = json.optBoolean("show_icon"),
                    showInList = json.optBoolean("show_in_list"),
                    showInRefineSearch = json.optBoolean("show_in_refine_search"),
                    groupType = ServiceType.GroupType.fromValue(json.getString("group_type")),
                    displayName = json.optJSONObject("display_name")?.let { I18NString.fromJson(it) } ?: I18NString(emptyMap<AppLanguage, String>()),
                    name = json.optJSONObject("name")?.let { I18NString.fromJson(it) } ?: I18NString(emptyMap<AppLanguage, String>()),
                    image = json.getStringOrNull("image"),
                    masterServiceTypeId = json.optInt("master_service_type_id"),
                    remark = jsonRemark?.let { I18NString.fromJson(it) }
            )
        }
    }

    /**
     * Compares all thirteen properties, unlike FilterOption, which compares by id or display name
     * only.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceType) return false

        if (id != other.id) return false
        if (priority != other.priority) return false
        if (category != other.category) return false
        if (isMonthly != other.isMonthly) return false
        if (groupType != other.groupType) return false
        if (displayName != other.displayName) return false
        if (name != other.name) return false
        if (showIcon != other.showIcon) return false
        if (showInList != other.showInList) return false
        if (showInRefineSearch != other.showInRefineSearch) return false
        if (image != other.image) return false
        if (masterServiceTypeId != other.masterServiceTypeId) return false
        if (remark != other.remark) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + isMonthly.hashCode()
        result = 31 * result + groupType.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + showIcon.hashCode()
        result = 31 * result + showInList.hashCode()
        result = 31 * result + showInRefineSearch.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (masterServiceTypeId?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServiceType(id=$id, priority=$priority, category=$category, isMonthly=$isMonthly, groupType=$groupType, displayName=$displayName, name=$name, showIcon=$showIcon, showInList=$showInList, showInRefineSearch=$showInRefineSearch, image=$image, masterServiceTypeId=$masterServiceTypeId, remark=$remark)"
    }
}
