/*
 * Parses a carpark search response into its status and its list of carparks. Companion.fromJson
 * reads the carparks array in index order, builds a Carpark from each element through
 * Carpark.factory, and pairs the list with the status found by ApiStatus.Companion.fromCode; the
 * constructor rejects null for either.
 */
package app.booking;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.Carpark;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents carpark API response.
 */
public final class CarParkResult {

    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;

    private final List carParks;

    private final ApiStatus status;

    public CarParkResult(ApiStatus status, List carParks) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(carParks, "carParks");
        this.status = status;
        this.carParks = carParks;
    }

    public final List getCarParks() {
        return this.carParks;
    }

    public String toString() {
        return "Output(status=" + this.status + ", carParks=" + this.carParks + ")";
    }

    public int hashCode() {
        return (this.status.hashCode() * 31) + this.carParks.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarParkResult)) {
            return false;
        }
        CarParkResult carParkResult = (CarParkResult) other;
        // Status is compared by identity, carpark lists element by element.
        if (this.status != carParkResult.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carParks, carParkResult.carParks)) {
            return false;
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws JSONException when carparks or status is missing or an array element is not an
         * object; an empty array gives an empty list.
         */
        public CarParkResult fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            JSONArray carparksArray = json.getJSONArray("carparks");
            // Indices run from 0 until length, so an array of 3 yields positions 0, 1 and 2; both
            // lists are sized up front from that count.
            Iterable indices = kotlin.ranges.RangesKt.until(0, carparksArray.length());
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator it = indices.iterator();
            while (it.hasNext()) {
                arrayList.add(carparksArray.getJSONObject(((kotlin.collections.IntIterator) it).nextInt()));
            }
            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                // This second pass keeps the order of the first, so carParks matches the response
                // order.
                arrayList2.add(Carpark.factory.fromJson((JSONObject) it2.next()));
            }
            return new CarParkResult(ApiStatus.Companion.fromCode(json.getString("status")), arrayList2);
        }
    }
}
