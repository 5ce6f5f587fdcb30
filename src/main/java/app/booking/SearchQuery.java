/*
 * Holds the parameters of a landmark search (district, name, location, proximity radius, sort
 * order and a bookmarked-only flag), assembles them step by step and turns them into a JSON
 * request object. Builder starts from an all-default query, and each setter swaps in a copy that
 * changes one field. addSort is the exception: it appends to the existing orderBy array in place,
 * so a query built earlier shares that array. Serializer reads the query through its getters and
 * writes district and order_by on each call, and the other fields only when they are set.
 */
package app.booking;

import app.model.District;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchQuery {
    public static final int defaultLimit = 8;

    private final District district;
    private final String name;
    private LatLng location;
    private JSONArray orderBy;
    private Integer proximity;
    private boolean bookmarkedOnly;
    /**
     * Shared instance; serialize keeps no state between calls.
     */
    public static final Serializer serializer = new Serializer(null);

    public SearchQuery(District district, String name, LatLng location, JSONArray orderBy, Integer proximity, boolean bookmarkedOnly) {
        Intrinsics.checkNotNullParameter(orderBy, "orderBy");
        this.district = district;
        this.name = name;
        this.location = location;
        this.orderBy = orderBy;
        this.proximity = proximity;
        this.bookmarkedOnly = bookmarkedOnly;
    }

    /* Each set bit in the mask replaces the matching argument with its default value. */
    public SearchQuery(District district, String name, LatLng location, JSONArray orderBy, Integer proximity, boolean bookmarkedOnly, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 63 (all six bits set), every passed argument is ignored, and the query gets
        // nulls, a new empty orderBy array and false.
        this((i & 1) != 0 ? null : district, (i & 2) != 0 ? null : name, (i & 4) != 0 ? null : location,
                (i & 8) != 0 ? new JSONArray() : orderBy, (i & 0x10) != 0 ? null : proximity, (i & 0x20) != 0 ? false : bookmarkedOnly);
    }

    /* Each set bit in the mask keeps the current value of the matching field. */
    public static SearchQuery copy$default(SearchQuery searchQuery, District district, String str, LatLng latLng, JSONArray jSONArray, Integer num, boolean z, int i, Object obj) {
        // Builder setters pass a mask with every bit set except the one for the field they change.
        // For example, 55 is 63 minus 8, so all fields are kept except orderBy, which takes the
        // passed value.
        if ((i & 1) != 0) {
            district = searchQuery.district;
        }
        if ((i & 2) != 0) {
            str = searchQuery.name;
        }
        if ((i & 4) != 0) {
            latLng = searchQuery.location;
        }
        if ((i & 8) != 0) {
            jSONArray = searchQuery.orderBy;
        }
        if ((i & 0x10) != 0) {
            num = searchQuery.proximity;
        }
        if ((i & 0x20) != 0) {
            z = searchQuery.bookmarkedOnly;
        }
        return searchQuery.copy(district, str, latLng, jSONArray, num, z);
    }

    /**
     * Stores each value by reference in a new query, so the orderBy array is shared with the
     * caller rather than cloned.
     */
    public final SearchQuery copy(District district, String str, LatLng latLng, JSONArray orderBy, Integer proximity, boolean bookmarkedOnly) {
        Intrinsics.checkNotNullParameter(orderBy, "orderBy");
        return new SearchQuery(district, str, latLng, orderBy, proximity, bookmarkedOnly);
    }

    public final boolean getBookmarkedOnly() {
        return this.bookmarkedOnly;
    }

    public final District getDistrict() {
        return this.district;
    }

    public final LatLng getLocation() {
        return this.location;
    }

    public final String getName() {
        return this.name;
    }

    public final JSONArray getOrderBy() {
        return this.orderBy;
    }

    public final Integer getProximity() {
        return this.proximity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchQuery)) {
            return false;
        }
        SearchQuery searchQuery = (SearchQuery) obj;
        return Intrinsics.areEqual(this.district, searchQuery.district) && Intrinsics.areEqual(this.name, searchQuery.name) && Intrinsics.areEqual(this.location, searchQuery.location) && Intrinsics.areEqual(this.orderBy, searchQuery.orderBy) && Intrinsics.areEqual(this.proximity, searchQuery.proximity) && this.bookmarkedOnly == searchQuery.bookmarkedOnly;
    }

    @Override
    public int hashCode() {
        District district = this.district;
        int hashCode = (district == null ? 0 : district.hashCode()) * 31;
        String str = this.name;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        LatLng latLng = this.location;
        // orderBy needs no null check here: the main constructor rejects null, and the masked
        // constructor replaces it with an empty array when bit 8 is set.
        int hashCode3 = ((hashCode2 + (latLng == null ? 0 : latLng.hashCode())) * 31 + this.orderBy.hashCode()) * 31;
        Integer num = this.proximity;
        return (hashCode3 + (num != null ? num.hashCode() : 0)) * 31 + Boolean.hashCode(this.bookmarkedOnly);
    }

    @Override
    public String toString() {
        District district = this.district;
        String str = this.name;
        LatLng latLng = this.location;
        return "Input(district=" + district + ", name=" + str + ", location=" + latLng + ", orderBy=" + this.orderBy + ", proximity=" + this.proximity
                + ", bookmarkedOnly=" + this.bookmarkedOnly + ")";
    }

    /**
     * Each setter returns this for chaining and replaces the held query instead of mutating its
     * fields, so build() returns whichever query was assembled last.
     */
    public static final class Builder {
        /**
         * Mask 63 sets all six default bits, so the nulls passed here are discarded and orderBy
         * starts as a fresh empty array rather than null.
         */
        private SearchQuery query = new SearchQuery(null, null, null, null, null, false, 63, null);

        public final SearchQuery build() {
            return this.query;
        }

        public final Builder setOrderBy(JSONArray orderBy) {
            Intrinsics.checkNotNullParameter(orderBy, "orderBy");
            // Mask 55 (binary 110111) clears only bit 8, so the given array replaces orderBy and
            // the other five fields are kept.
            this.query = SearchQuery.copy$default(this.query, null, null, null, orderBy, null, false, 55, null);
            return this;
        }

        public final Builder addSort(SortOption sortName, SortOrder order) {
            try {
                Intrinsics.checkNotNullParameter(sortName, "sortName");
                Intrinsics.checkNotNullParameter(order, "order");
                String key = sortName.getField().getValue();
                // put appends to the current orderBy array and returns that same array, so sort
                // entries stay in call order. Each entry is a one-key object that maps the model
                // field's value to the order's value.
                JSONArray put = this.query.getOrderBy().put(new JSONObject().put(key, order.getValue()));
                SearchQuery query = this.query;
                Intrinsics.checkNotNull(put);
                this.query = SearchQuery.copy$default(query, null, null, null, put, null, false, 55, null);
                return this;
            } catch (Throwable thrown) {
                // A JSONException from put reaches the caller unchecked, without a throws clause.
                throw sneakyThrow(thrown);
            }
        }

        public final Builder setDistrict(District district) {
            Intrinsics.checkNotNullParameter(district, "district");
            // Mask 62 clears only bit 1, so only district is replaced.
            this.query = SearchQuery.copy$default(this.query, district, null, null, null, null, false, 62, null);
            return this;
        }

        public final Builder setBookmarkedOnly(boolean bookmarkedOnly) {
            // Mask 31 clears only bit 0x20, so only bookmarkedOnly is replaced.
            this.query = SearchQuery.copy$default(this.query, null, null, null, null, null, bookmarkedOnly, 31, null);
            return this;
        }

        public final Builder setLocation(LatLng location) {
            Intrinsics.checkNotNullParameter(location, "location");
            // Mask 59 clears only bit 4, so only location is replaced.
            this.query = SearchQuery.copy$default(this.query, null, null, location, null, null, false, 59, null);
            return this;
        }

        public final Builder setLocationRadius(int radius) {
            // Mask 47 clears only bit 0x10, so the radius, boxed as it is, with no range check,
            // replaces proximity.
            this.query = SearchQuery.copy$default(this.query, null, null, null, null, Integer.valueOf(radius), false, 47, null);
            return this;
        }

        /* Rethrows checked exceptions (such as JSONException) without declaring them. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Serializer {
        public Serializer(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Serializer() {
        }

        public JSONObject serialize(SearchQuery data) {
            try {
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject jSONObject = new JSONObject();
                District district = data.getDistrict();
                // With no district, null is put, and org.json's put removes the key for a null
                // value, so "district" is then absent from the output.
                jSONObject.put("district", district != null ? district.getId() : null);
                LatLng latLng = data.getLocation();
                if (latLng != null) {
                    // The coordinates are nested as a "location" object with "latitude" and
                    // "longitude" doubles.
                    jSONObject.put("location", new JSONObject().put("latitude", latLng.latitude).put("longitude", latLng.longitude));
                }
                String name = data.getName();
                if (name != null) {
                    jSONObject.put("name", name);
                }
                Number proximity = data.getProximity();
                if (proximity != null) {
                    jSONObject.put("proximity", proximity.intValue());
                }
                // Always written, even when no sort was added, in which case it is an empty array.
                jSONObject.put("order_by", data.getOrderBy());
                if (data.getBookmarkedOnly()) {
                    // Written only when true, so a false flag is sent by leaving the key out.
                    jSONObject.put("bookmarked_only", true);
                }
                return jSONObject;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /* Rethrows checked exceptions (such as JSONException) without declaring them. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
