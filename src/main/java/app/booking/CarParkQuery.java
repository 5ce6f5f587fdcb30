/*
 * Holds the filters, sort order and flags of a carpark search as an immutable value, builds it
 * step by step, and turns it into the JSON request body. Builder starts from an all-default query
 * and each setter replaces its field through copy$default, so the builder's query field is the
 * only state that changes; build() hands out its current value. QuerySerializer.toJson then reads
 * the getters and writes only the keys that carry a value. Sort entries differ: sortBy and
 * sortByColumn append to the existing orderBy JSONArray in place, so every query sharing that
 * array sees them.
 */
package app.booking;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.model.AppLanguage;
import app.model.I18NString;
import app.model.District;
import app.model.Region;
import app.model.ServiceType;
import app.model.SortOption;
import app.ui.layout.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carpark API query input and its JSON request body.
 */
public final class CarParkQuery {

    /**
     * Shared serializer instance; requests are written through it, as in
     * CarParkQuery.Companion.toJson(query).
     */
    public static final QuerySerializer Companion = new QuerySerializer(null);

    public static final int DEFAULT_SIZE = 8;

    /**
     * Explicit carpark ids; null leaves the key out of the request, while an empty list still
     * sends an empty carpark_ids array.
     */
    private final List carparkIds;

    /**
     * When true the request carries bookmarked_only: true; false sends nothing for it.
     */
    private final boolean bookmarkedOnly;

    /**
     * English display names of filter options that have no service type; sent as
     * service_type_group_names when non-empty.
     */
    private final List groupNames;

    /**
     * Ids sent as optional_service_type_ids; set by setCarParkServiceTypeIds with optional true.
     */
    private final List optionalCarParkServiceTypeIds;
    /**
     * Ids sent as service_type_ids; filled by setFilterOptions or by setCarParkServiceTypeIds with
     * optional false.
     */
    private final List carParkServiceTypeIds;
    /**
     * Sent as an int under proximity when non-null.
     */
    private final Integer proximity;
    /**
     * Never null, since both constructors check it; holds one JSON object per sort entry in the
     * order added and is always written as order_by.
     */
    private final JSONArray orderBy;
    /**
     * Written as a nested latitude/longitude object.
     */
    private final LatLng location;
    private final String name;
    /**
     * Only getProviderId() of the region, and of the district below, reaches the request body.
     */
    private final Region region;
    private final District district;

    /**
     * All arguments except orderBy may be null; lists and the array are stored as given, not
     * copied.
     */
    public CarParkQuery(District district, Region region, String str, LatLng latLng, JSONArray orderBy, Integer proximity, List carParkServiceTypeIds, List optionalCarParkServiceTypeIds, List groupNames, boolean bookmarkedOnly, List carparkIds) {
        Intrinsics.checkNotNullParameter(orderBy, "orderBy");
        this.district = district;
        this.region = region;
        this.name = str;
        this.location = latLng;
        this.orderBy = orderBy;
        this.proximity = proximity;
        this.carParkServiceTypeIds = carParkServiceTypeIds;
        this.optionalCarParkServiceTypeIds = optionalCarParkServiceTypeIds;
        this.groupNames = groupNames;
        this.bookmarkedOnly = bookmarkedOnly;
        this.carparkIds = carparkIds;
    }

    // Arguments whose bit is set in the mask take their default value.
    public CarParkQuery(District district, Region region, String str, LatLng latLng, JSONArray orderBy, Integer num, List list, List list2, List list3, boolean bookmarkedOnly, List list4, int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bits follow argument order, 1 for district up to 1024 for carparkIds; 2047 sets all
        // eleven, giving null fields, a fresh empty JSONArray and false. Because a new JSONArray
        // is made per call, each default query gets its own sort array.
        this((i & 1) != 0 ? null : district, (i & 2) != 0 ? null : region, (i & 4) != 0 ? null : str, (i & 8) != 0 ? null : latLng, (i & 16) != 0 ? new JSONArray() : orderBy, (i & 32) != 0 ? null : num, (i & 64) != 0 ? null : list, (i & 128) != 0 ? null : list2, (i & 256) != 0 ? null : list3, (i & 512) != 0 ? false : bookmarkedOnly, (i & 1024) != 0 ? null : list4);
    }

    // Arguments whose bit is set in the mask keep the value of the given query.
    public static CarParkQuery copy$default(CarParkQuery carParkQuery, District district, Region region, String str, LatLng latLng, JSONArray orderBy, Integer num, List list, List list2, List list3, boolean bookmarkedOnly, List list4, int i, Object obj) {
        // The obj argument is ignored. Setters pass 2047 minus the bits of the fields they change,
        // so the null placeholders they pass are dropped; for example 2031 = 2047 - 16 clears only
        // the orderBy bit, replacing just the sort array.
        return carParkQuery.copy((i & 1) != 0 ? carParkQuery.district : district, (i & 2) != 0 ? carParkQuery.region : region, (i & 4) != 0 ? carParkQuery.name : str, (i & 8) != 0 ? carParkQuery.location : latLng, (i & 16) != 0 ? carParkQuery.orderBy : orderBy, (i & 32) != 0 ? carParkQuery.proximity : num, (i & 64) != 0 ? carParkQuery.carParkServiceTypeIds : list, (i & 128) != 0 ? carParkQuery.optionalCarParkServiceTypeIds : list2, (i & 256) != 0 ? carParkQuery.groupNames : list3, (i & 512) != 0 ? carParkQuery.bookmarkedOnly : bookmarkedOnly, (i & 1024) != 0 ? carParkQuery.carparkIds : list4);
    }

    /**
     * Returns a new query and leaves the receiver unchanged, but the lists and JSONArray passed in
     * are shared, not copied.
     */
    public final CarParkQuery copy(District district, Region region, String str, LatLng latLng, JSONArray orderBy, Integer proximity, List carParkServiceTypeIds, List optionalCarParkServiceTypeIds, List groupNames, boolean bookmarkedOnly, List carparkIds) {
        Intrinsics.checkNotNullParameter(orderBy, "orderBy");
        return new CarParkQuery(district, region, str, latLng, orderBy, proximity, carParkServiceTypeIds, optionalCarParkServiceTypeIds, groupNames, bookmarkedOnly, carparkIds);
    }

    public final boolean getBookmarkedOnly() {
        return this.bookmarkedOnly;
    }

    public final List getCarParkServiceTypeIds() {
        return this.carParkServiceTypeIds;
    }

    public final List getCarparkIds() {
        return this.carparkIds;
    }

    public final District getDistrict() {
        return this.district;
    }

    public final List getGroupNames() {
        return this.groupNames;
    }

    public final LatLng getLocation() {
        return this.location;
    }

    public final String getName() {
        return this.name;
    }

    public final List getOptionalCarParkServiceTypeIds() {
        return this.optionalCarParkServiceTypeIds;
    }

    public final JSONArray getOrderBy() {
        return this.orderBy;
    }

    public final Integer getProximity() {
        return this.proximity;
    }

    public final Region getRegion() {
        return this.region;
    }

    public String toString() {
        return "Input(district=" + this.district + ", region=" + this.region + ", name=" + this.name + ", location=" + this.location + ", orderBy=" + this.orderBy + ", proximity=" + this.proximity + ", carParkServiceTypeIds=" + this.carParkServiceTypeIds + ", optionalCarParkServiceTypeIds=" + this.optionalCarParkServiceTypeIds + ", groupNames=" + this.groupNames + ", bookmarkedOnly=" + this.bookmarkedOnly + ", carparkIds=" + this.carparkIds + ")";
    }

    /**
     * Folds the fields in constructor order with multiplier 31, counting a null field as 0, so it
     * agrees with equals field by field.
     */
    public int hashCode() {
        District district = this.district;
        int hash1 = (district == null ? 0 : district.hashCode()) * 31;
        Region region = this.region;
        int hash2 = (hash1 + (region == null ? 0 : region.hashCode())) * 31;
        String str = this.name;
        int hash3 = (hash2 + (str == null ? 0 : str.hashCode())) * 31;
        LatLng latLng = this.location;
        int hash4 = (((hash3 + (latLng == null ? 0 : latLng.hashCode())) * 31) + this.orderBy.hashCode()) * 31;
        Integer num = this.proximity;
        int hash5 = (hash4 + (num == null ? 0 : num.hashCode())) * 31;
        List list = this.carParkServiceTypeIds;
        int hash6 = (hash5 + (list == null ? 0 : list.hashCode())) * 31;
        List list2 = this.optionalCarParkServiceTypeIds;
        int hash7 = (hash6 + (list2 == null ? 0 : list2.hashCode())) * 31;
        List list3 = this.groupNames;
        int hash8 = ((((hash7 + (list3 == null ? 0 : list3.hashCode())) * 31) + Boolean.hashCode(this.bookmarkedOnly)) * 31) + (this.carparkIds != null ? this.carparkIds.hashCode() : 0);
        return hash8;
    }

    /**
     * Compares every field; Intrinsics.areEqual treats two nulls as equal, and orderBy is compared
     * with the JSONArray's own equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarParkQuery)) {
            return false;
        }
        CarParkQuery carParkQuery = (CarParkQuery) other;
        if (!Intrinsics.areEqual(this.district, carParkQuery.district)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.region, carParkQuery.region)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, carParkQuery.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, carParkQuery.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderBy, carParkQuery.orderBy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.proximity, carParkQuery.proximity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carParkServiceTypeIds, carParkQuery.carParkServiceTypeIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionalCarParkServiceTypeIds, carParkQuery.optionalCarParkServiceTypeIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupNames, carParkQuery.groupNames)) {
            return false;
        }
        if (this.bookmarkedOnly != carParkQuery.bookmarkedOnly) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkIds, carParkQuery.carparkIds)) {
            return false;
        }
        return true;
    }

    /**
     * Each setter swaps query for a modified copy and returns this, so calls chain and a later
     * call to the same setter overwrites an earlier one, except that sort calls accumulate.
     */
    public static final class Builder {
        /**
         * Mask 2047 marks every argument as defaulted, so the builder starts with no filters, an
         * empty sort array and bookmarkedOnly false.
         */
        private CarParkQuery query = new CarParkQuery(null, null, null, null, null, null, null, null, null, false, null, 2047, null);
        public static final Companion Companion = new Companion(null);
        public static final int DEFAULT_SIZE = 8;
        /**
         * Log tag, the nested class's simple name Builder.
         */
        private static final String TAG = Builder.class.getSimpleName();

        public static final class Companion {
            private Companion() {
            }

            public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Returns the current query itself; later setters replace the builder's field and leave
         * this result untouched, except that sort calls still append to its shared orderBy array.
         */
        public final CarParkQuery build() {
            return this.query;
        }

        /**
         * An option with a service type adds that type's id, one without adds its display name
         * translated to English; for example two options, the first with a service type and the
         * second without, give one id and one group name. Both new lists replace the old ones
         * together.
         */
        public final Builder setFilterOptions(ArrayList filterOptions) {
            Intrinsics.checkNotNullParameter(filterOptions, "filterOptions");
            try {
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                Iterator it = filterOptions.iterator();
                while (it.hasNext()) {
                    ServiceType.FilterOption filterOption = (ServiceType.FilterOption) it.next();
                    if (filterOption.getServiceType() != null) {
                        arrayList.add(filterOption.getServiceType().getId());
                    } else {
                        I18NString displayName = filterOption.getDisplayName();
                        // A null display name or translation throws here and lands in the catch,
                        // so the loop stops and nothing is applied.
                        Intrinsics.checkNotNull(displayName);
                        String translated = displayName.translate(AppLanguage.English);
                        Intrinsics.checkNotNull(translated);
                        arrayList2.add(translated);
                    }
                }
                // 1727 = 2047 - 64 - 256 leaves only the carParkServiceTypeIds and groupNames bits
                // clear, so just those two fields are replaced.
                this.query = CarParkQuery.copy$default(this.query, null, null, null, null, null, null, arrayList, null, arrayList2, false, null, 1727, null);
            } catch (Exception e) {
                AppLog appLog = AppLog.INSTANCE;
                String tag = TAG;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                appLog.logDebug(tag, e.toString());
            }
            return this;
        }

        /**
         * Bit 2 of the mask marks optional as omitted, which then defaults to false.
         */
        public static Builder setCarParkServiceTypeIds$default(Builder builder, Set set, boolean optional, int i, Object obj) {
            if ((i & 2) != 0) {
                optional = false;
            }
            return builder.setCarParkServiceTypeIds(set, optional);
        }

        public final Builder setCarParkServiceTypeIds(Set carParkServiceTypeIds, boolean optional) {
            Intrinsics.checkNotNullParameter(carParkServiceTypeIds, "carParkServiceTypeIds");
            // The set becomes a list in its iteration order. 1919 = 2047 - 128 replaces the
            // optional ids; 1983 = 2047 - 64 replaces the required ids; the other list stays as it
            // was.
            this.query = optional ? CarParkQuery.copy$default(this.query, null, null, null, null, null, null, null, kotlin.collections.CollectionsKt.toList((Iterable) carParkServiceTypeIds), null, false, null, 1919, null) : CarParkQuery.copy$default(this.query, null, null, null, null, null, null, kotlin.collections.CollectionsKt.toList((Iterable) carParkServiceTypeIds), null, null, false, null, 1983, null);
            return this;
        }

        public final Builder setBookmarkedOnly(boolean bookmarkedOnly) {
            // 1535 = 2047 - 512 replaces only bookmarkedOnly.
            this.query = CarParkQuery.copy$default(this.query, null, null, null, null, null, null, null, null, null, bookmarkedOnly, null, 1535, null);
            return this;
        }

        public final Builder setCarparkIds(String[] carparkIds) {
            Intrinsics.checkNotNullParameter(carparkIds, "carparkIds");
            // 1023 = 2047 - 1024 replaces only carparkIds; an empty array still produces an empty
            // carpark_ids entry in the request.
            this.query = CarParkQuery.copy$default(this.query, null, null, null, null, null, null, null, null, null, false, kotlin.collections.ArraysKt.toList(carparkIds), 1023, null);
            return this;
        }

        /**
         * Appends one entry keyed by the field's column value, with asc or desc as its value. The
         * checked JSONException of JSONObject.put is rethrown undeclared through sneakyThrow.
         */
        public final Builder sortBy(SortField sortName, SortOrder2 order) {
            try {
                Intrinsics.checkNotNullParameter(sortName, "sortName");
                Intrinsics.checkNotNullParameter(order, "order");
                String value = sortName.getColumn().getValue();
                // JSONArray.put appends to the array the query already holds and returns that same
                // array, so sortBy(Distance, ASCENDING) then sortBy(Name, DESCENDING) yields two
                // entries in that order, and queries built earlier from this builder see them too.
                JSONArray orderBy = this.query.getOrderBy().put(new JSONObject().put(value, order.getApiValue()));
                CarParkQuery carParkQuery = this.query;
                Intrinsics.checkNotNull(orderBy);
                // 2031 = 2047 - 16 replaces orderBy, here with the same array object just appended
                // to.
                this.query = CarParkQuery.copy$default(carParkQuery, null, null, null, null, orderBy, null, null, null, null, false, null, 2031, null);
                return this;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Same as sortBy but takes the column directly and declares JSONException instead of
         * hiding it.
         */
        public final Builder sortByColumn(SortOption sortColumn, SortOrder2 order) throws JSONException {
            Intrinsics.checkNotNullParameter(sortColumn, "sortColumn");
            Intrinsics.checkNotNullParameter(order, "order");
            JSONArray orderBy = this.query.getOrderBy().put(new JSONObject().put(sortColumn.getValue(), order.getApiValue()));
            CarParkQuery carParkQuery = this.query;
            Intrinsics.checkNotNull(orderBy);
            this.query = CarParkQuery.copy$default(carParkQuery, null, null, null, null, orderBy, null, null, null, null, false, null, 2031, null);
            return this;
        }

        /**
         * Replaces the whole sort array with the caller's array, dropping entries added by earlier
         * sort calls; later sort calls append to the caller's array.
         */
        public final Builder setOrderBy(JSONArray orderBy) {
            Intrinsics.checkNotNullParameter(orderBy, "orderBy");
            this.query = CarParkQuery.copy$default(this.query, null, null, null, null, orderBy, null, null, null, null, false, null, 2031, null);
            return this;
        }

        public final Builder setDistrict(District district) {
            Intrinsics.checkNotNullParameter(district, "district");
            // A district whose provider id is 0 is stored as null, clearing any earlier district
            // so no district key is sent. 2046 = 2047 - 1 replaces only district.
            this.query = CarParkQuery.copy$default(this.query, district.getProviderId() == 0 ? null : district, null, null, null, null, null, null, null, null, false, null, 2046, null);
            return this;
        }

        public final Builder setLocation(LatLng location) {
            Intrinsics.checkNotNullParameter(location, "location");
            // 2039 = 2047 - 8 replaces only location.
            this.query = CarParkQuery.copy$default(this.query, null, null, null, location, null, null, null, null, null, false, null, 2039, null);
            return this;
        }

        public final Builder setName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            // 2043 = 2047 - 4 replaces only name.
            this.query = CarParkQuery.copy$default(this.query, null, null, name, null, null, null, null, null, null, false, null, 2043, null);
            return this;
        }

        public final Builder setRegion(Region region) {
            Intrinsics.checkNotNullParameter(region, "region");
            // 2045 = 2047 - 2 replaces only region; unlike setDistrict, a region is kept whatever
            // its provider id.
            this.query = CarParkQuery.copy$default(this.query, null, region, null, null, null, null, null, null, null, false, null, 2045, null);
            return this;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast lets the original throwable escape unchanged; the
            // RuntimeException return type only lets callers write throw sneakyThrow(e), and the
            // method never returns normally.
            throw (T) thrown;
        }
    }

    /**
     * Writes a query as the request body, leaving out keys whose values are null or, for the
     * service type lists, empty.
     */
    public static final class QuerySerializer {
        private QuerySerializer() {
        }

        public QuerySerializer(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only set values are written, except order_by, which is always present, even as []. A
         * query with just a name and bookmarkedOnly true gives {"name": ..., "order_by": [],
         * "bookmarked_only": true}. Any exception, such as JSONException for a non-finite
         * coordinate, is rethrown undeclared.
         */
        public JSONObject toJson(CarParkQuery data) {
            try {
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject json = new JSONObject();
                District district = data.getDistrict();
                if (district != null) {
                    json.put("district", district.getProviderId());
                }
                Region region = data.getRegion();
                if (region != null) {
                    json.put("region", region.getProviderId());
                }
                LatLng location = data.getLocation();
                if (location != null) {
                    // Latitude and longitude go in a nested object, not at the top level.
                    json.put("location", new JSONObject().put("latitude", location.latitude).put("longitude", location.longitude));
                }
                String name = data.getName();
                if (name != null) {
                    json.put("name", name);
                }
                Number proximity = data.getProximity();
                if (proximity != null) {
                    json.put("proximity", proximity.intValue());
                }
                json.put("order_by", data.getOrderBy());
                List carParkServiceTypeIds = data.getCarParkServiceTypeIds();
                // Null and empty lists are treated alike and omit the key.
                if (carParkServiceTypeIds != null && !carParkServiceTypeIds.isEmpty()) {
                    JSONArray array = new JSONArray();
                    List carParkServiceTypeIds2 = data.getCarParkServiceTypeIds();
                    if (carParkServiceTypeIds2 != null) {
                        Iterator it = carParkServiceTypeIds2.iterator();
                        if (it != null) {
                            while (it.hasNext()) {
                                array.put((String) it.next());
                            }
                        }
                    }
                    json.put("service_type_ids", array);
                }
                List optionalCarParkServiceTypeIds = data.getOptionalCarParkServiceTypeIds();
                if (optionalCarParkServiceTypeIds != null && !optionalCarParkServiceTypeIds.isEmpty()) {
                    JSONArray array = new JSONArray();
                    List optionalCarParkServiceTypeIds2 = data.getOptionalCarParkServiceTypeIds();
                    if (optionalCarParkServiceTypeIds2 != null) {
                        Iterator it2 = optionalCarParkServiceTypeIds2.iterator();
                        if (it2 != null) {
                            while (it2.hasNext()) {
                                array.put((String) it2.next());
                            }
                        }
                    }
                    json.put("optional_service_type_ids", array);
                }
                List groupNames = data.getGroupNames();
                if (groupNames != null && !groupNames.isEmpty()) {
                    JSONArray array = new JSONArray();
                    Iterator it3 = groupNames.iterator();
                    while (it3.hasNext()) {
                        array.put((String) it3.next());
                    }
                    json.put("service_type_group_names", array);
                }
                // Only true is sent; false leaves the key out.
                if (data.getBookmarkedOnly()) {
                    json.put("bookmarked_only", true);
                }
                List carparkIds = data.getCarparkIds();
                // Unlike the service type lists, an empty list is still written, as an empty
                // array.
                if (carparkIds != null) {
                    JSONArray array = new JSONArray();
                    Iterator it4 = carparkIds.iterator();
                    while (it4.hasNext()) {
                        array.put((String) it4.next());
                    }
                    json.put("carpark_ids", array);
                }
                return json;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
