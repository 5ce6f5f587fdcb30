/*
 * Parses an EV bay listing into a status and a list of bay entries. JsonParser.fromJson turns each
 * object of the bays array into an entry through EvBayStatus.PARSER, in array order. It pairs the
 * list with the status decoded by ApiStatus.Companion.fromCode.
 */
package app.booking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.EvBayStatus;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class EvBaysResult {
    final static public JsonParser jsonParser = new JsonParser(null);
    static public final int SIZE = 8;
    final private ApiStatus status;
    final private List evBays;

    public EvBaysResult(ApiStatus status, List evBays) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(evBays, "evBays");
        this.status = status;
        this.evBays = evBays;
    }

    public List getEvBays() {
        return this.evBays;
    }

    @Override
    public String toString() {
        // The text starts with Output( rather than the class name, and that label is what appears
        // wherever the result is printed.
        return "Output(status=" + this.status + ", evBays=" + this.evBays + ')';
    }

    @Override
    public int hashCode() {
        return (this.status.hashCode() * 31) + this.evBays.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EvBaysResult)) {
            return false;
        }
        EvBaysResult evBaysResult = (EvBaysResult) other;
        // status is compared by reference, while the bay list uses null-safe equals.
        if (this.status != evBaysResult.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.evBays, evBaysResult.evBays)) {
            return false;
        }
        return true;
    }

    static public final class JsonParser {
        private JsonParser() {
        }

        public JsonParser(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public EvBaysResult fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // bays is required, and a missing key throws JSONException. An empty array yields an
            // empty list through the empty 0 to −1 range.
            JSONArray jSONArray = json.getJSONArray("bays");
            IntRange indices = new IntRange(0, jSONArray.length() - 1);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator it = indices.iterator();
            while (it.hasNext()) {
                arrayList.add(jSONArray.getJSONObject(((IntIterator) it).nextInt()));
            }
            ArrayList evBays = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (JSONObject item : (ArrayList<JSONObject>) arrayList) {
                // Each bay object is parsed by the shared EvBayStatus.PARSER.
                EvBayStatus.EvBayStatusParser evBayParser = EvBayStatus.PARSER;
                Intrinsics.checkNotNull(item);
                evBays.add(evBayParser.parseJson(item));
            }
            // status is read with optString, which does not throw when the key is missing, so that
            // case is left to ApiStatus.Companion.fromCode. OrderStatusResult, by contrast,
            // requires the key.
            return new EvBaysResult(ApiStatus.Companion.fromCode(json.optString("status")), evBays);
        }
    }
}
