package app.booking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.model.VehicleProfile;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server reply listing vehicles. The array keeps the JSON order of "cars".
 */
public final class VehicleListOutput {
    public static final Companion Companion = new Companion(null);
    public static final int SIZE;
    private final ApiStatus status;
    private final VehicleProfile[] list;

    static {
        SIZE = 8;
    }

    public VehicleListOutput(final ApiStatus status, final VehicleProfile[] list) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(list, "list");
        this.status = status;
        this.list = list;
    }

    /**
     * Returns the stored array itself, so writes by a caller change this object and its hash.
     */
    public final VehicleProfile[] getList() {
        return this.list;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof VehicleListOutput)) {
                return false;
            }
            final VehicleListOutput vehicleListOutput = (VehicleListOutput)o;
            if (this.status != vehicleListOutput.status) {
                return false;
            }
            if (!Intrinsics.areEqual(this.list, vehicleListOutput.list)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.status.hashCode() * 31 + Arrays.hashCode(this.list);
    }

    @Override
    public String toString() {
        final ApiStatus status = this.status;
        final String string = Arrays.toString(this.list);
        return "VehicleListOutput(status=" + status + ", list=" + string + ")";
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * JSONException from any get call is rethrown unchecked.
         */
        @SneakyThrows
        public final VehicleListOutput fromJson(final JSONObject jsonObject) {
            Intrinsics.checkNotNullParameter(jsonObject, "json");
            final JSONArray jsonArray = jsonObject.getJSONArray("cars");
            // For an empty array this range is 0..-1. It yields no indices, so the result is an
            // empty list rather than an error.
            final Iterable<Integer> iterable = new IntRange(0, jsonArray.length() - 1);
            final Collection<JSONObject> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            final Iterator<Integer> iterator = iterable.iterator();
            while (iterator.hasNext()) {
                // Every entry must be a JSON object. Any other value throws JSONException.
                collection.add(jsonArray.getJSONObject(((IntIterator)iterator).nextInt()));
            }
            final List<JSONObject> list = (List<JSONObject>)collection;
            final Collection<VehicleProfile> collection2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            final Iterator<JSONObject> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                final JSONObject jsonObject2 = iterator2.next();
                final VehicleProfile.Companion companion = VehicleProfile.Companion;
                Intrinsics.checkNotNull(jsonObject2);
                collection2.add(companion.fromJson(jsonObject2));
            }
            // Status is parsed only after all cars, so a missing or malformed "cars" fails before
            // the status is read. Unknown codes become UnknownFail.
            final ApiStatus fromCode = ApiStatus.Companion.fromCode(jsonObject.getString("status"));
            final VehicleProfile[] array = collection2.toArray(new VehicleProfile[0]);
            return new VehicleListOutput(fromCode, array);
        }
    }
}
