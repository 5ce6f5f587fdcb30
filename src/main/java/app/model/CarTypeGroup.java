/*
 * Holds a car type group's id and localized name as an immutable value, built from a JSON object
 * through the shared FACTORY. Equality, hashing and toString cover both fields, so two groups
 * parsed from the same id and name compare equal.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CarTypeGroup {
    
    /**
     * Single shared parser instance; the marker argument is ignored and the call just reaches the
     * private constructor.
     */
    public static final CarTypeGroupFactory FACTORY = new CarTypeGroupFactory(null);
    public static final int DEFAULT_CAPACITY = 8;
    
    private final String groupId;
    private final I18NString groupName;

    public CarTypeGroup(String id, I18NString name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.groupId = id;
        this.groupName = name;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final I18NString getGroupName() {
        return this.groupName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarTypeGroup)) {
            return false;
        }
        CarTypeGroup carTypeGroup = (CarTypeGroup) other;
        if (!Intrinsics.areEqual(this.groupId, carTypeGroup.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, carTypeGroup.groupName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the id hash and the name hash with the multiplier 31, covering the same two
        // fields that equals compares.
        return (this.groupId.hashCode() * 31) + this.groupName.hashCode();
    }

    @Override
    public String toString() {
        String str = this.groupId;
        I18NString i18NString = this.groupName;
        return "CarTypeGroup(id=" + str + ", name=" + i18NString + ")";
    }

    public static final class CarTypeGroupFactory {
        public CarTypeGroupFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private CarTypeGroupFactory() {
        }

        public CarTypeGroup fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // getString throws JSONException when "id" is missing, so a parsed group always has an
            // id.
            String id = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            // "name" must hold a nested object, otherwise getJSONObject throws JSONException;
            // I18NString.Companion.fromJson turns that object into the localized name.
            return new CarTypeGroup(id, I18NString.Companion.fromJson(json.getJSONObject("name")));
        }
    }

}
