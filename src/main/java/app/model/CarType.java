/*
 * Represents a car type parsed from JSON, with an id, a localized name and an optional icon and
 * priority. Companion.fromJson builds instances from JSON. Ordering through compareTo uses only
 * the id, while equals and hashCode use all four fields.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CarType implements Comparable<CarType> {
    public static final int LIMIT = 8;
    public static final Companion Companion = new Companion(null);
    private final String id;
    private final I18NString name;
    private final String icon;
    private final Integer priority;

    public static final class Companion {
        private Companion() {
        }


        /**
         * id and name are required and throw JSONException when absent. optString and optInt fill
         * in "" and 0 for a missing icon or priority, so objects built here never carry a null
         * icon or priority.
         */
        public CarType fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String id = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            I18NString name = I18NString.Companion.fromJson(json.getJSONObject("name"));
            return new CarType(id, name, json.optString("icon"), json.optInt("priority"));
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CarType(String id, I18NString name, String icon, Integer priority) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.priority = priority;
    }

    public final String getId() {
        return this.id;
    }

    public final I18NString getName() {
        return this.name;
    }

    public int compareById(CarType other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Plain String.compareTo on the ids, so "10" sorts before "9" and uppercase letters sort
        // before lowercase.
        return this.id.compareTo(other.id);
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = 31 * result + this.name.hashCode();
        // icon and priority may be null when an instance is built through the constructor
        // directly; a null contributes 0.
        result = 31 * result + (this.icon == null ? 0 : this.icon.hashCode());
        result = 31 * result + (this.priority != null ? this.priority.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CarType(");
        sb.append("id=" + this.id + ", ");
        sb.append("name=" + this.name + ", ");
        sb.append("icon=" + this.icon + ", ");
        sb.append("priority=" + this.priority);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarType)) {
            return false;
        }
        CarType that = (CarType) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, that.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priority, that.priority)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(CarType carType) {
        return compareById(carType);
    }
}
