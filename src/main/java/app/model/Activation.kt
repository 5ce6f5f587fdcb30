/*
 * Models an account's activation: status, hourly or monthly type, optional validation and car
 * park, wallet, vehicles and outstanding parking statuses. The companion parser builds it from a
 * JSON object. It reads status, activation_type, vehicles, enabled and updated_at with throwing
 * lookups, and treats the other keys as optional, yielding null or an empty list. isWalletReady
 * reads the parsed wallet and outstanding list together. equals and hashCode cover all nine
 * constructor properties.
 */
package app.model

import app.ui.layout.getDateTime
import org.joda.time.DateTime
import org.json.JSONObject

class Activation(
        var status: ActivationStatus,
        var activationType: ActivationType,
        var validation: Validation?,
        var carpark: CarPark?,
        var enabled: Boolean,
        val updatedAt: DateTime,
        val vehicles: List<VehicleProfile>,
        val wallet: Wallet?,
        val outstandingStatuses: List<ParkingStatus>
) {

    /**
     * The parser picks constants with valueOf, which matches the constant name rather than value,
     * so the JSON must hold these exact upper-case names.
     */
    enum class ActivationStatus(val value: String) {
        INACTIVE("INACTIVE"),
        PENDING("PENDING"),
        ACTIVATED("ACTIVATED")
    }

    enum class ActivationType(val value: String) { HOURLY("HOURLY"), MONTHLY("MONTHLY") }

    /**
     * False when there is no wallet; a valid wallet with even one outstanding status also gives
     * false.
     */
    fun isWalletReady() = (wallet?.isValid() ?: false) && outstandingStatuses.isEmpty()

    companion object ActivationParser : JsonModelParser<Activation> {

        override fun parse(json: JSONObject): Activation {
            // A missing status or activation_type makes json.get throw, a non-string value fails
            // the cast, and an unknown name makes valueOf throw, so any of these aborts the whole
            // parse.
            return Activation(
                    status = ActivationStatus.valueOf(json.get("status") as String),
                    activationType = ActivationType.valueOf(json.get("activation_type") as String),
                    validation = when {
                        // A validation key holding something other than an object, such as JSON
                        // null, still yields null because optJSONObject returns null for it;
                        // carpark below behaves the same way.
                        json.has("validation") -> json.optJSONObject("validation")?.let { Validation.parser.fromJson(it) }
                        else -> null
                    },
                    carpark = when {
                        json.has("carpark") -> json.optJSONObject("carpark")?.let { CarPark.fromJson(it) }
                        else -> null
                    },
                    vehicles = json.getJSONArray("vehicles").let { jsonActivationArray ->
                        (0 until jsonActivationArray.length()).map { i -> VehicleProfile.fromJson(jsonActivationArray.getJSONObject(i)) }
                    },
                    wallet = json.optJSONObject("wallet")?.let { Wallet.FACTORY.fromJson(it) },
                    outstandingStatuses = when {
                        // An absent or non-array outstanding_statuses gives an empty list; each
                        // element that is present must be an object, or getJSONObject throws.
                        json.optJSONArray("outstanding_statuses") != null ->
                            (0 until json.optJSONArray("outstanding_statuses")
                                    .length())
                                    .map { i -> ParkingStatus.fromJson(json.optJSONArray("outstanding_statuses").getJSONObject(i)) }
                        else -> emptyList()
                    },
                    enabled = json.getBoolean("enabled"),
                    updatedAt = json.getDateTime("updated_at")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Activation) return false

        if (status != other.status) return false
        if (activationType != other.activationType) return false
        if (validation != other.validation) return false
        if (carpark != other.carpark) return false
        if (enabled != other.enabled) return false
        if (updatedAt != other.updatedAt) return false
        if (vehicles != other.vehicles) return false
        if (wallet != other.wallet) return false
        if (outstandingStatuses != other.outstandingStatuses) return false

        return true
    }

    /**
     * status, activationType, validation, carpark and enabled are var and all feed this hash, so
     * changing one changes the hash of an instance already stored in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + activationType.hashCode()
        result = 31 * result + (validation?.hashCode() ?: 0)
        result = 31 * result + (carpark?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + vehicles.hashCode()
        result = 31 * result + (wallet?.hashCode() ?: 0)
        result = 31 * result + outstandingStatuses.hashCode()
        return result
    }

    override fun toString(): String {
        return "Activation(status=$status, activation_type=$activationType, validation=$validation, carpark=$carpark, enabled=$enabled, updatedAt=$updatedAt, vehicles=$vehicles, wallet=$wallet, outstandingStatuses=$outstandingStatuses)"
    }
}
