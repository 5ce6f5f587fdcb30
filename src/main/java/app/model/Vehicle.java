/*
 * Represents a vehicle with optional identifiers, activations and parking info, built empty, from
 * a SuggestedVehicle or from JSON through the shared VehicleFactory. fromJson parses "activations"
 * entries with Activation.ActivationParser and the optional "parking_info" object with
 * ParkingInfo.Companion. It always sets selectedCarpark to "" and type to CONTACTLESS. toJson
 * writes back only the car type group id and registration mark.
 */
package app.model;

import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Класс для описания транспортного средства
 *
 * @property id              Идентификатор транспортного средства
 * @property carTypeGroupId  Идентификатор категории транспортного средства
 * @property registrationMark Номер транспортного средства
 * @property activations     Массив активаций
 * @property selectedCarpark Выбранная парковка
 * @property parkingInfo     Информация об активной парковке
 * @property type            Тип транспортного средства
 */
public final class Vehicle {
    public static final VehicleFactory factory = new VehicleFactory(null);
    public static final int $stable = 8;
    /**
     * No constructor checks for null, so callers must expect any field, including type, to be
     * null.
     */
    private String id;
    private String carTypeGroupId;
    private String registrationMark;
    private ArrayList activations;
    private String selectedCarpark;
    private final ParkingInfo parkingInfo;
    private final VehicleType type;

    public enum VehicleType {
        MONTHLY,
        CONTACTLESS;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public Vehicle(String id, String carTypeGroupId, String registrationMark, ArrayList activations, String selectedCarpark, ParkingInfo parkingInfo, VehicleType type) {
        this.id = id;
        this.carTypeGroupId = carTypeGroupId;
        this.registrationMark = registrationMark;
        this.activations = activations;
        this.selectedCarpark = selectedCarpark;
        this.parkingInfo = parkingInfo;
        this.type = type;
    }

    /**
     * Each set bit in i replaces the matching argument with null: bit 1 id, 2 carTypeGroupId, 4
     * registrationMark, 8 activations, 16 selectedCarpark, 32 parkingInfo, 64 type.
     */
    public Vehicle(String str, String str2, String str3, ArrayList arrayList, String str4, ParkingInfo parkingInfo, VehicleType vehicleType, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : arrayList, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? null : parkingInfo, (i & 64) != 0 ? null : vehicleType);
    }

    public final ArrayList getActivations() {
        return this.activations;
    }

    public final String getCarTypeGroupId() {
        return this.carTypeGroupId;
    }

    public final String getId() {
        return this.id;
    }

    public final ParkingInfo getParkingInfo() {
        return this.parkingInfo;
    }

    public final String getRegistrationMark() {
        return this.registrationMark;
    }

    public final JSONObject toJson() throws JSONException {
        // org.json's put with a null value removes the key, so a null carTypeGroupId or
        // registrationMark is simply left out of the result.
        JSONObject jSONObjectPut = new JSONObject().put("car_type_group_id", this.carTypeGroupId).put("registration_mark", this.registrationMark);
        Intrinsics.checkNotNullExpressionValue(jSONObjectPut, "put(...)");
        return jSONObjectPut;
    }

    /**
     * Compares all seven fields; areEqual treats two nulls as equal. activations is compared as a
     * list, element by element.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vehicle)) {
            return false;
        }
        Vehicle vehicle = (Vehicle) other;
        if (!Intrinsics.areEqual(this.id, vehicle.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carTypeGroupId, vehicle.carTypeGroupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registrationMark, vehicle.registrationMark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activations, vehicle.activations)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCarpark, vehicle.selectedCarpark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingInfo, vehicle.parkingInfo)) {
            return false;
        }
        return this.type == vehicle.type;
    }

    public int hashCode() {
        // Combines the seven field hashes with multiplier 31, counting each null field as 0.
        int iHashCode = (((((((((((this.id == null ? 0 : this.id.hashCode()) * 31) + (this.carTypeGroupId == null ? 0 : this.carTypeGroupId.hashCode())) * 31) + (this.registrationMark == null ? 0 : this.registrationMark.hashCode())) * 31) + (this.activations == null ? 0 : this.activations.hashCode())) * 31) + (this.selectedCarpark == null ? 0 : this.selectedCarpark.hashCode())) * 31) + (this.parkingInfo == null ? 0 : this.parkingInfo.hashCode())) * 31;
        VehicleType vehicleType = this.type;
        return iHashCode + (vehicleType != null ? vehicleType.hashCode() : 0);
    }

    public String toString() {
        return "Vehicle(id=" + this.id + ", car_type_group_id=" + this.carTypeGroupId + ", registration_mark=" + this.registrationMark + ", activations=" + this.activations + ", selected_carpark=" + this.selectedCarpark + ", parking_info=" + this.parkingInfo + ", type=" + this.type + ")";
    }

    public static final class VehicleFactory {
        public VehicleFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private VehicleFactory() {
        }

        public final Vehicle empty() {
            // Mask 121 is 1 + 8 + 16 + 32 + 64. It nulls id, activations, selectedCarpark,
            // parkingInfo and type, while the other two arguments are already null, so every field
            // ends up null.
            return new Vehicle(null, null, null, null, null, null, null, 121, null);
        }

        public final Vehicle fromSuggested(SuggestedVehicle suggestedVehicle) {
            Intrinsics.checkNotNullParameter(suggestedVehicle, "suggestedVehicle");
            String id = suggestedVehicle.getId();
            // No vehicle is built without an id. Mask 120 nulls activations, selectedCarpark,
            // parkingInfo and type and keeps the three copied values.
            if (id != null) {
                return new Vehicle(id, suggestedVehicle.getCarTypeGroupId(), suggestedVehicle.getRegistrationMark(), null, null, null, null, 120, null);
            }
            return null;
        }

        /**
         * activations stays null unless the key exists. "car_type_group_id" and
         * "registration_mark" must be present, because json.get throws JSONException when they are
         * missing.
         */
        public Vehicle fromJson(JSONObject json) throws JSONException {
            ArrayList activations;
            Intrinsics.checkNotNullParameter(json, "json");
            if (json.has("activations")) {
                JSONArray activationsArray = json.getJSONArray("activations");
                // IntRange includes both ends, so indices run from 0 to length - 1, and an empty
                // array gives an empty range and an empty list.
                Iterable indices = new IntRange(0, activationsArray.length() - 1);
                ArrayList activationObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator indexIterator = indices.iterator();
                while (indexIterator.hasNext()) {
                    // getJSONObject throws JSONException if an element is not a JSON object.
                    activationObjects.add(activationsArray.getJSONObject(((IntIterator) indexIterator).nextInt()));
                }
                Collection parsedActivations = new ArrayList(CollectionsKt.collectionSizeOrDefault(activationObjects, 10));
                Iterator it = activationObjects.iterator();
                while (it.hasNext()) {
                    JSONObject activationJson = (JSONObject) it.next();
                    Activation.ActivationParser activationParser = Activation.ActivationParser;
                    Intrinsics.checkNotNull(activationJson);
                    parsedActivations.add(activationParser.parse(activationJson));
                }
                // The parsed results are copied into an ArrayList because the activations field is
                // declared as ArrayList.
                activations = (ArrayList) CollectionsKt.toCollection(parsedActivations, new ArrayList());
            } else {
                activations = null;
            }
            JSONObject parkingInfo = json.optJSONObject("parking_info");
            // optString gives "" when "id" is absent, so id is empty rather than null in that
            // case.
            String id = json.optString("id");
            Object carTypeGroupId = json.get("car_type_group_id");
            // Any non-string value, such as the number 5 or JSON null, is stored as null instead
            // of being converted to text.
            String carTypeGroupIdString = carTypeGroupId instanceof String ? (String) carTypeGroupId : null;
            Object registrationMark = json.get("registration_mark");
            String registrationMarkString = registrationMark instanceof String ? (String) registrationMark : null;
            ParkingInfo parsedParkingInfo = parkingInfo != null ? ParkingInfo.Companion.fromJson(parkingInfo) : null;
            return new Vehicle(id, carTypeGroupIdString, registrationMarkString, activations, "", parsedParkingInfo, VehicleType.CONTACTLESS);
        }
    }
}
