/*
 * Parses a landmark search response into a SearchResult. The parser reads the "landmarks" array,
 * converts each element through Landmark.parser, and maps the "status" string through
 * ApiStatus.Companion.fromCode. The result holds the status and the landmark list and compares by
 * both values.
 */
package app.booking;

import app.model.Landmark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResult {
    private final ApiStatus status;
    private final List<Landmark> landmarks;
    public static final int defaultCount = 8;
    public static final ResultParser parser = new ResultParser(null);

    public SearchResult(ApiStatus status, List<Landmark> landmarks) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(landmarks, "landmarks");
        this.status = status;
        this.landmarks = landmarks;
    }

    public final List<Landmark> getLandmarks() {
        return this.landmarks;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResult)) {
            return false;
        }
        SearchResult searchResult = (SearchResult) obj;
        return this.status == searchResult.status && Intrinsics.areEqual(this.landmarks, searchResult.landmarks);
    }

    @Override
    public int hashCode() {
        return this.status.hashCode() * 31 + this.landmarks.hashCode();
    }

    @Override
    public String toString() {
        return "Output(status=" + this.status + ", landmarks=" + this.landmarks + ")";
    }

    public static final class ResultParser {
        public ResultParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ResultParser() {
        }

        public SearchResult parse(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // Throws JSONException if "landmarks" is missing or is not an array.
            JSONArray jSONArray = json.getJSONArray("landmarks");
            // For an empty array, the range is 0..-1, which yields no indices, so the result gets
            // an empty landmark list.
            IntRange intRange = new IntRange(0, jSONArray.length() - 1);
            ArrayList<JSONObject> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(intRange, 10));
            Iterator<Integer> it2 = intRange.iterator();
            while (it2.hasNext()) {
                // Throws JSONException if an element is not a JSON object.
                arrayList.add(jSONArray.getJSONObject(((IntIterator) it2).nextInt()));
            }
            ArrayList<Landmark> arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (JSONObject it3 : arrayList) {
                Landmark.LandmarkParser landmarkParser = Landmark.parser;
                Intrinsics.checkNotNull(it3);
                arrayList3.add(landmarkParser.fromJson(it3));
            }
            // The status is read only after all landmarks are parsed, so a missing "status" still
            // throws, after that parsing work is done.
            return new SearchResult(ApiStatus.Companion.fromCode(json.getString("status")), arrayList3);
        }
    }
}
