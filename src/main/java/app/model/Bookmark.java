/*
 * Holds an immutable bookmark made of an id, a PlaceType and a target id, with value-type members
 * (copy, equals, hashCode, toString) and one shared parser. The parser reads the string keys "id",
 * "type" and "target_id", turns the type string into a PlaceType through
 * PlaceType.Companion.fromCode, and passes all three values to the constructor, which rejects null
 * for each of them.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONException;
import org.json.JSONObject;

public final class Bookmark {
    /**
     * Single shared parser; its public constructor only forwards to the private no-argument one
     * and ignores the marker argument.
     */
    public static final BookmarkParser parser = new BookmarkParser(null);
    private final String id;
    private final PlaceType type;
    private final String targetId;

    public Bookmark(String id, PlaceType type, String targetId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        this.id = id;
        this.type = type;
        this.targetId = targetId;
    }

    public final String getTargetId() {
        return this.targetId;
    }

    public final PlaceType getType() {
        return this.type;
    }

    /**
     * Each set bit in i means the argument was omitted and the receiver's value is used instead:
     * bit 1 for id, bit 2 for type, bit 4 for targetId. For example, i = 5 keeps this id and
     * targetId but takes the passed placeType. The obj parameter is ignored.
     */
    public static Bookmark copy$default(Bookmark bookmark, String str, PlaceType placeType, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            str = bookmark.id;
        }
        if ((i & 2) != 0) {
            placeType = bookmark.type;
        }
        if ((i & 4) != 0) {
            str2 = bookmark.targetId;
        }
        return bookmark.copy(str, placeType, str2);
    }

    public final Bookmark copy(String id, PlaceType type, String targetId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        return new Bookmark(id, type, targetId);
    }

    /**
     * Equal only when all three fields match; type is compared by reference rather than with
     * equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Bookmark)) {
            return false;
        }
        Bookmark bookmark = (Bookmark) other;
        if (!Intrinsics.areEqual(this.id, bookmark.id)) {
            return false;
        }
        if (this.type != bookmark.type) {
            return false;
        }
        return Intrinsics.areEqual(this.targetId, bookmark.targetId);
    }

    public int hashCode() {
        return (((this.id.hashCode() * 31) + this.type.hashCode()) * 31) + this.targetId.hashCode();
    }

    public String toString() {
        return "Bookmark(id=" + this.id + ", type=" + this.type + ", targetId=" + this.targetId + ")";
    }

    public static final class BookmarkParser {
        public BookmarkParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private BookmarkParser() {
        }

        /**
         * getString throws JSONException when "id", "type" or "target_id" is missing. If fromCode
         * yields null for the type string, the constructor's null check throws.
         */
        public Bookmark fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String id = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            PlaceType placeType = PlaceType.Companion.fromCode(json.getString("type"));
            String targetId = json.getString("target_id");
            Intrinsics.checkNotNullExpressionValue(targetId, "getString(...)");
            return new Bookmark(id, placeType, targetId);
        }
    }
}
