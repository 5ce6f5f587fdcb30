/*
 * Serializes a map place, either a car park or a landmark, into a small JSON object holding its
 * place type code and id. The outer Companion wraps a Carpark or Landmark in an Input value, and
 * Input.Companion.toJson writes that value under the type and target_id keys.
 */
package app.booking;

import app.model.Landmark;
import app.model.PlaceType;
import app.model.Carpark;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InputBuilder {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final JSONObject carparkToJson(Carpark carpark) {
            Intrinsics.checkNotNullParameter(carpark, "carpark");
            // A car park is identified by getCarparkId and a landmark by getId; both then go
            // through the same Input and toJson path.
            return Input.Companion.toJson(new Input(PlaceType.Carpark, carpark.getCarparkId()));
        }

        public final JSONObject landmarkToJson(Landmark landmark) {
            Intrinsics.checkNotNullParameter(landmark, "landmark");
            return Input.Companion.toJson(new Input(PlaceType.Landmark, landmark.getId()));
        }
    }

    public static final class Input {
        public static final Companion Companion = new Companion(null);
        private final PlaceType type;
        private final String targetId;

        /**
         * Both arguments are checked for null here, which lets hashCode call both fields without
         * guards.
         */
        public Input(PlaceType placeType, String targetId) {
            Intrinsics.checkNotNullParameter(placeType, "type");
            Intrinsics.checkNotNullParameter(targetId, "targetId");
            this.type = placeType;
            this.targetId = targetId;
        }

        public final String getTargetId() {
            return this.targetId;
        }

        public final PlaceType getType() {
            return this.type;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Input)) {
                return false;
            }
            Input other = (Input) obj;
            if (this.type != other.type) {
                return false;
            }
            return Intrinsics.areEqual(this.targetId, other.targetId);
        }

        public int hashCode() {
            return (this.type.hashCode() * 31) + this.targetId.hashCode();
        }

        public String toString() {
            return "Input(type=" + this.type + ", targetId=" + this.targetId + ')';
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

            public JSONObject toJson(Input input) {
                try {
                    Intrinsics.checkNotNullParameter(input, "data");
                    // Writes the type's code rather than its enum name, plus the id unchanged. The
                    // put calls can chain because JSONObject.put returns the same object.
                    JSONObject put = new JSONObject().put("type", input.getType().getCode()).put("target_id", input.getTargetId());
                    Intrinsics.checkNotNullExpressionValue(put, "put(...)");
                    return put;
                } catch (JSONException e) {
                    // Any JSONException escapes unchecked through sneakyThrow, so toJson declares
                    // no checked exception.
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

}
