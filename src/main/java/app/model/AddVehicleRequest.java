/*
 * Models the registration mark and car type group a user enters to add a vehicle, and turns it
 * into a JSON body through the nested SERIALIZER. Both fields may be null, and isValid is the
 * check that both are filled. copy and copyWithDefaults build changed instances and leave the
 * original as it is. Equality, hashing and the text form all follow both fields.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class AddVehicleRequest {
    private String carTypeGroupId;
    private String registrationMark;
    public static final AddVehicleRequestSerializer SERIALIZER = new AddVehicleRequestSerializer(null);
    public static final int LIMIT;

    static {
        LIMIT = 8;
    }

    public static final class AddVehicleRequestSerializer {
        private AddVehicleRequestSerializer() {
        }

        public AddVehicleRequestSerializer(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Writes registration_mark, then car_type_group_id. With org.json, putting a null value
         * removes that key, so a request with a null group id yields an object holding only
         * registration_mark. Any exception, including the checked JSONException, passes out
         * through rethrow unchanged.
         */
        public JSONObject toJson(AddVehicleRequest data) {
            try {
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject json = new JSONObject().put("registration_mark", data.getRegistrationMark())
                        .put("car_type_group_id", data.getCarTypeGroupId());
                Intrinsics.checkNotNullExpressionValue(json, "put(...)");
                return json;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions such as JSONException without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public AddVehicleRequest(String registrationMark, String carTypeGroupId) {
        this.registrationMark = registrationMark;
        this.carTypeGroupId = carTypeGroupId;
    }

    /**
     * Each set bit in mask replaces its argument with null: bit 1 clears the registration mark and
     * bit 2 clears the group id. Mask 3 gives a request with both fields null.
     */
    public AddVehicleRequest(String registrationMark, String carTypeGroupId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : registrationMark, (mask & 2) != 0 ? null : carTypeGroupId);
    }

    /**
     * Bits in mask keep the source's own field instead of the argument. With mask 2 and mark
     * "AB123", the result has mark "AB123" and the source's group id. The last parameter is
     * ignored.
     */
    public static AddVehicleRequest copyWithDefaults(AddVehicleRequest request, String registrationMark, String carTypeGroupId, int mask, Object unused) {
        if ((mask & 1) != 0) {
            registrationMark = request.registrationMark;
        }
        if ((mask & 2) != 0) {
            carTypeGroupId = request.carTypeGroupId;
        }
        return request.copy(registrationMark, carTypeGroupId);
    }

    public final AddVehicleRequest copy(String registrationMark, String carTypeGroupId) {
        return new AddVehicleRequest(registrationMark, carTypeGroupId);
    }

    public final String getCarTypeGroupId() {
        return this.carTypeGroupId;
    }

    public final String getRegistrationMark() {
        return this.registrationMark;
    }

    /**
     * The mark must be non-null and non-empty, while the group id only needs to be non-null. For
     * example, ("AB123", null) is invalid because the group id is missing.
     */
    public final boolean isValid() {
        String registrationMark = this.registrationMark;
        return (registrationMark != null && registrationMark.length() > 0) && this.carTypeGroupId != null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddVehicleRequest)) {
            return false;
        }
        AddVehicleRequest addVehicleRequest = (AddVehicleRequest) obj;
        return Intrinsics.areEqual(this.registrationMark, addVehicleRequest.registrationMark) && Intrinsics.areEqual(this.carTypeGroupId, addVehicleRequest.carTypeGroupId);
    }

    @Override
    public int hashCode() {
        String registrationMark = this.registrationMark;
        // A null field hashes as 0, and the result is 31 × mark hash + group hash. This matches
        // equals, which treats two nulls as equal.
        int result = (registrationMark == null ? 0 : registrationMark.hashCode()) * 31;
        String carTypeGroupId = this.carTypeGroupId;
        return result + (carTypeGroupId != null ? carTypeGroupId.hashCode() : 0);
    }

    @Override
    public String toString() {
        String registrationMark = this.registrationMark;
        return "AddVehicleProfile(registrationMark=" + registrationMark + ", carTypeGroupId=" + this.carTypeGroupId + ")";
    }
}
