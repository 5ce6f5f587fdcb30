/*
 * Describes a vehicle type with a deleted flag, an id, an I18NString name and a publish status,
 * parsed from JSON by Companion.fromJson. The parser needs all four keys and resolves the status
 * string through PublishStatus, so an unrecognised status still yields an object. Equality and
 * hashing cover all four fields.
 */
package app.carpark2;

import app.model.I18NString;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class VehicleType {
    public static final Companion Companion = new Companion(null);
    public static final int defaultSize = 8;
    private final boolean deleted;
    private final String id;
    private final I18NString name;
    private final PublishStatus status;

    @Override
    public String toString() {
        return "VehicleType(deleted=" + this.deleted + ", id=" + this.id + ", name=" + this.name + ", status=" + this.status + ")";
    }

    @Override
    public int hashCode() {
        // Every field is non-null, and deleted is a primitive, so the hash mixes them directly
        // with multiplier 31.
        return (((((Boolean.hashCode(this.deleted) * 31) + this.id.hashCode()) * 31) + this.name.hashCode()) * 31) + this.status.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VehicleType)) {
            return false;
        }
        VehicleType vehicleType = (VehicleType) other;
        return this.deleted == vehicleType.deleted && Intrinsics.areEqual(this.id, vehicleType.id) && Intrinsics.areEqual(this.name, vehicleType.name) && this.status == vehicleType.status;
    }

    public VehicleType(boolean deleted, String id, I18NString name, PublishStatus status) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(status, "status");
        this.deleted = deleted;
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * deleted, id, name and status are all required, and each getter throws JSONException when
         * its key is missing, which fails the whole parse. getBoolean and getJSONObject also throw
         * when the value cannot be read as that type.
         */
        public VehicleType fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            boolean deleted = json.getBoolean("deleted");
            String string = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            JSONObject it = json.getJSONObject("name");
            I18NString.I18NStringFactory nameParser = I18NString.Companion;
            Intrinsics.checkNotNull(it);
            I18NString name = nameParser.fromJson(it);
            String status = json.getString("status");
            // The helper receives the companion explicitly along with a mask; mask 2 makes it
            // ignore the null default argument and use its built-in one.
            PublishStatus.Companion statusParser = PublishStatus.INSTANCE;
            Intrinsics.checkNotNull(status);
            // Unknown status codes fall back to UNKNOWN
            PublishStatus publishStatus = PublishStatus.Companion.fromCodeOrDefault$default(statusParser, status, null, 2, null);
            return new VehicleType(deleted, string, name, publishStatus);
        }
    }
}
