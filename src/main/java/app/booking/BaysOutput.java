/*
 * Wraps a bays response: Parser.parse turns the bays JSON array into Bay objects and pairs them
 * with the response status. It returns one immutable holder whose equals, hashCode and toString
 * cover both values.
 */
package app.booking;

import java.util.ArrayList;
import java.util.List;

import app.model.Bay;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BaysOutput {

    private final ApiStatus status;
    private final List<Bay> bays;

    /**
     * Shared stateless parser; the null marker only picks the public constructor.
     */
    public static final Parser Companion = new Parser(null);
    public static final int SIZE = 8;

    public BaysOutput(ApiStatus status, List<Bay> bays) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(bays, "bays");
        this.status = status;
        this.bays = bays;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<Bay> getBays() {
        return bays;
    }

    @Override
    public String toString() {
        ApiStatus apiStatus = status;
        List<Bay> list = bays;
        return "Output("
                + "status=" + apiStatus + ", "
                + "bays=" + list + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BaysOutput))
            return false;
        BaysOutput that = (BaysOutput) other;
        if (!Intrinsics.areEqual(status, that.status))
            return false;
        if (!Intrinsics.areEqual(bays, that.bays))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return (status.hashCode() * 31) + bays.hashCode();
    }

    public static final class Parser {

        /**
         * A missing or non-array bays key, or an element that is not an object, throws
         * JSONException. An empty array gives an empty list because the index range 0..-1 has no
         * values. Bays keep their JSON order.
         */
        public final BaysOutput parse(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");

            JSONArray baysArray = json.getJSONArray("bays");
            Iterable<Integer> indices = new IntRange(0, baysArray.length() - 1);
            List<JSONObject> bayObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            for (int index : indices)
                bayObjects.add(baysArray.getJSONObject(index));
            List<Bay> bays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bayObjects, 10));
            for (JSONObject baydata : bayObjects)
                bays.add(Bay.Companion.fromJson(baydata));

            // status is read with optString, so a missing key does not throw; fromCode receives
            // the optString fallback and decides the result.
            return new BaysOutput(
                    ApiStatus.Companion.fromCode(json.optString("status")),
                    bays);
        }

        private Parser() {
        }

        public Parser(DefaultConstructorMarker marker) {
            this();
        }
    }
}
