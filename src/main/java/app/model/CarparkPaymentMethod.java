/*
 * Represents a payment method offered at a car park, with an id, a name and enabled and online
 * flags. The static parser builds it from JSON, and equality is value-based over all four fields.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarparkPaymentMethod {
    private final boolean enabled;
    private final int methodId;
    private final String name;
    private final boolean online;
    public static final CarparkPaymentMethodParser parser = new CarparkPaymentMethodParser(null);

    public static final class CarparkPaymentMethodParser {
        private CarparkPaymentMethodParser() {
        }

        public CarparkPaymentMethodParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only id is required; getInt throws JSONException if it is absent or cannot be read as an
         * int. name falls back to an empty string, and enabled and is_online fall back to false,
         * when they are missing.
         */
        public final CarparkPaymentMethod fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            int id = json.getInt("id");
            String name = json.optString("name");
            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
            return new CarparkPaymentMethod(id, name, json.optBoolean("enabled"), json.optBoolean("is_online"));
        }
    }

    public CarparkPaymentMethod(int id, String name, boolean enabled, boolean online) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.methodId = id;
        this.name = name;
        this.enabled = enabled;
        this.online = online;
    }

    public final int getMethodId() {
        return this.methodId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CarparkPaymentMethod)) {
            return false;
        }
        CarparkPaymentMethod other = (CarparkPaymentMethod) obj;
        // Two methods are equal only when the id, the name and both flags all match.
        return this.methodId != other.methodId ? false : !Intrinsics.areEqual(this.name, other.name) ? false : this.enabled == other.enabled && this.online == other.online;
    }

    public int hashCode() {
        // Mixes the four field hashes with the multiply-by-31 scheme, in the same field order
        // equals uses.
        return (((((Integer.hashCode(this.methodId) * 31) + this.name.hashCode()) * 31) + Boolean.hashCode(this.enabled)) * 31) + Boolean.hashCode(this.online);
    }

    public String toString() {
        return "CarparkPaymentMethod(Id=" + this.methodId + ", name=" + this.name + ", enabled=" + this.enabled + ", isOnline=" + this.online + ')';
    }
}
