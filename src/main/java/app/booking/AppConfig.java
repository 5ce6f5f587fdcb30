/*
 * Holds the booking app's reference configuration, read from one JSON payload: regions, districts,
 * car types and groups, service types, public holidays, store links, settings and a time zone.
 * Parser.parse turns each JSON array into model objects and passes them to the constructor. The
 * constructor also builds two derived values: a car type lookup by id, and a filtered list of
 * visible groups that carry one fixed group id. The find methods do linear first-match searches
 * over the stored lists and return null when nothing matches. equals, hashCode and toString cover
 * the twelve constructor values and leave out the two derived ones.
 */
package app.booking;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.coupon.analytics.FeatureFlags;
import app.model.AppLanguage;
import app.model.CarType;
import app.model.CarTypeGroup;
import app.model.District;
import app.model.PublicHoliday;
import app.model.Region;
import app.model.ServiceType;
import app.model.SystemSetting;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {

    private final ApiStatus status;
    private final int protocolVersion;
    private final AppStoreLinks appStore;
    private final SystemSetting setting;
    private final List<Region> regions;
    private final List<District> districts;
    private final List<District> landmarkDistricts;
    private final List<CarType> cartypes;
    private final List<CarTypeGroup> carTypeGroups;
    private final List<ServiceType> servicetypes;
    private final List<PublicHoliday> publicHolidays;
    private final String timeZone;

    /**
     * Built once in the constructor from cartypes and keyed by CarType.getId(), so it reflects
     * that list only as it was at construction.
     */
    private final HashMap<String, CarType> carTypesById;
    /**
     * A subset of carTypeGroups computed once at construction, so later changes to the list or to
     * the hidden-name flags are not reflected here.
     */
    private final List<CarTypeGroup> bigdishDistricts;

    /**
     * Shared stateless parser; the null marker only selects the public constructor.
     */
    public static final Parser Companion = new Parser(null);
    public static final int SIZE = 8;

    public AppConfig(
            ApiStatus status,
            int protocolVersion,
            AppStoreLinks appStore,
            SystemSetting setting,
            List<Region> regions,
            List<District> districts,
            List<District> landmarkDistricts,
            List<CarType> cartypes,
            List<CarTypeGroup> carTypeGroups,
            List<ServiceType> servicetypes,
            List<PublicHoliday> publicHolidays,
            String timeZone) {
        // Every reference argument must be non-null; protocolVersion is a primitive and is the
        // only argument not checked.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(appStore, "appStore");
        Intrinsics.checkNotNullParameter(setting, "setting");
        Intrinsics.checkNotNullParameter(regions, "regions");
        Intrinsics.checkNotNullParameter(districts, "districts");
        Intrinsics.checkNotNullParameter(landmarkDistricts, "landmarkDistricts");
        Intrinsics.checkNotNullParameter(cartypes, "cartypes");
        Intrinsics.checkNotNullParameter(carTypeGroups, "carTypeGroups");
        Intrinsics.checkNotNullParameter(servicetypes, "servicetypes");
        Intrinsics.checkNotNullParameter(publicHolidays, "publicHolidays");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");

        this.status = status;
        this.protocolVersion = protocolVersion;
        this.appStore = appStore;
        this.setting = setting;
        // The lists are stored as given, not copied, so later changes a caller makes to them show
        // through the getters, while the derived lookup and group list keep their constructor-time
        // contents.
        this.regions = regions;
        this.districts = districts;
        this.landmarkDistricts = landmarkDistricts;
        this.cartypes = cartypes;
        this.carTypeGroups = carTypeGroups;
        this.servicetypes = servicetypes;
        this.publicHolidays = publicHolidays;
        this.timeZone = timeZone;

        // When two car types share an id, HashMap.put keeps the later one, so lookups return the
        // last such entry in list order.
        HashMap<String, CarType> carTypeHashMap = new HashMap<>();
        for (CarType carType : cartypes) {
            carTypeHashMap.put(carType.getId(), carType);
        }
        carTypesById = carTypeHashMap;

        // Visible car type groups that carry the fixed group id below
        Iterable visibleGroups = getVisibleCarTypeGroups();
        // This must run after carTypeGroups is assigned above, because getVisibleCarTypeGroups
        // iterates that field; moving it earlier would throw a NullPointerException.
        List filtered = new ArrayList();
        for (Object element : visibleGroups) {
            CarTypeGroup it = (CarTypeGroup) element;
            // Intrinsics.areEqual is null-safe, so a group with a null id is skipped rather than
            // causing an exception.
            if (Intrinsics.areEqual(it.getGroupId(), "00000000-0000-0000-000000000008")) {
                filtered.add(element);
            }
        }
        bigdishDistricts = filtered;
    }

    public final int getProtocolVersion() {
        return protocolVersion;
    }

    public final AppStoreLinks getAppStore() {
        return appStore;
    }

    public final SystemSetting getSetting() {
        return setting;
    }

    public final List<Region> getRegions() {
        return regions;
    }

    public final List<District> getDistricts() {
        return districts;
    }

    public final List<District> getLandmarkDistricts() {
        return landmarkDistricts;
    }

    public final List<CarType> getCartypes() {
        return cartypes;
    }

    public final List<CarTypeGroup> getCarTypeGroups() {
        return carTypeGroups;
    }

    public final List<ServiceType> getServicetypes() {
        return servicetypes;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    /**
     * Returns the live map, so a caller that modifies it changes this config's lookup too.
     */
    public final HashMap<String, CarType> getCarTypesById() {
        return carTypesById;
    }

    public final List<CarTypeGroup> getBigdishDistricts() {
        return bigdishDistricts;
    }

    /**
     * Searches all groups, hidden ones included, and returns the first whose group id equals id,
     * or null; an id shared by several groups resolves to the earliest in list order.
     */
    public final CarTypeGroup findCarTypeGroupById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Object obj = null;
        for (Iterator iterator = carTypeGroups.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            CarTypeGroup it = (CarTypeGroup) item;
            if (Intrinsics.areEqual(it.getGroupId(), id)) {
                obj = item;
                break;
            }
        }
        return (CarTypeGroup) obj;
    }

    /**
     * Works in two steps: it finds the district whose provider id equals id, then the first region
     * whose provider id equals that district's provider id. Example: id 12 matches a district with
     * provider id 12, and the result is the region with provider id 12. A null id, or no matching
     * district or region, gives null; with a null id the district loop still runs to the end
     * before returning null.
     */
    public final Region findRegionByDistrictId(Integer id) {
        Object found;
        Object obj = null;
        for (Iterator iterator = districts.iterator(); ; ) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                if (id != null && ((District) element).getProviderId() == id.intValue()) {
                    found = element;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        District district = (District) found;
        for (Object item : regions) {
            Region it = (Region) item;
            if (district != null && it.getProviderId() == district.getProviderId()) {
                obj = item;
                break;
            }
        }
        return (Region) obj;
    }

    /**
     * Re-evaluated on every call, so the result follows the current hidden-name list in
     * FeatureFlags. A group is kept when its English name is null or is not among the hidden
     * names. For example, if the hidden names contain one name and a group's English name equals
     * it, that group is left out. Each call returns a new list.
     */
    public final List<CarTypeGroup> getVisibleCarTypeGroups() {
        Iterable groups = carTypeGroups;
        List visible = new ArrayList();
        for (Object element : groups) {
            CarTypeGroup it = (CarTypeGroup) element;
            String name = it.getGroupName().translate(AppLanguage.English);
            if (name == null || !kotlin.collections.ArraysKt.contains(
                    FeatureFlags.INSTANCE.getHiddenGroupName(),
                    name))
                visible.add(element);
        }
        return visible;
    }

    /**
     * Returns the first service type whose category is IMonthly, without the group-type check that
     * the LetsCharge, ThePoint and EV lookups apply; null when none exists.
     */
    public final ServiceType findMonthlyService() {
        Object obj = null;
        for (Iterator iterator = servicetypes.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            ServiceType it = (ServiceType) item;
            if (it.getCategory() == ServiceType.Category.IMonthly) {
                obj = item;
                break;
            }
        }
        return (ServiceType) obj;
    }

    /**
     * Returns the first entry, in JSON array order, that has category LetsCharge and group type
     * Service. An entry of that category with another group type is passed over, and null means no
     * entry qualifies.
     */
    public final ServiceType findLetsChargeService() {
        Object found;
        for (Iterator iterator = servicetypes.iterator(); ; ) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                ServiceType it = (ServiceType) element;
                if (it.getCategory() == ServiceType.Category.LetsCharge
                        && it.getGroupType() == ServiceType.GroupType.Service) {
                    found = element;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        return (ServiceType) found;
    }

    /**
     * Same first-match rule as findLetsChargeService, for category ThePoint; ThePointEV entries do
     * not match because enum constants are compared with ==.
     */
    public final ServiceType findThePointService() {
        Object found;
        for (Iterator iterator = servicetypes.iterator(); ; ) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                ServiceType it = (ServiceType) element;
                if (it.getCategory() == ServiceType.Category.ThePoint
                        && it.getGroupType() == ServiceType.GroupType.Service) {
                    found = element;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        return (ServiceType) found;
    }

    /**
     * Same rule for ThePointEV with group type Service; a ThePointEV entry of another group type
     * is skipped in favour of a later one that qualifies.
     */
    public final ServiceType findThePointEVService() {
        Object found;
        for (Iterator iterator = servicetypes.iterator(); ; ) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                ServiceType it = (ServiceType) element;
                if (it.getCategory() == ServiceType.Category.ThePointEV
                        && it.getGroupType() == ServiceType.GroupType.Service) {
                    found = element;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        return (ServiceType) found;
    }

    /**
     * Same rule for EVCharging with group type Service.
     */
    public final ServiceType findEVChargingService() {
        Object found;
        for (Iterator iterator = servicetypes.iterator(); ; ) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                ServiceType it = (ServiceType) element;
                if (it.getCategory() == ServiceType.Category.EVCharging
                        && it.getGroupType() == ServiceType.GroupType.Service) {
                    found = element;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        return (ServiceType) found;
    }

    /**
     * Matches on category IPark alone, like findMonthlyService, so the first IPark entry of any
     * group type is returned.
     */
    public final ServiceType findParkService() {
        Object found;
        for (Iterator iterator = servicetypes.iterator(); ; ) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                ServiceType it = (ServiceType) element;
                if (it.getCategory() == ServiceType.Category.IPark) {
                    found = element;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        return (ServiceType) found;
    }

    /**
     * Returns true when any holiday's date equals at. Matching uses equals on the stored date
     * value, so the caller must pass the same instant the holiday was parsed with; for
     * java.util.Date, equality means identical milliseconds.
     */
    public final boolean isPublicHoliday(Date at) {
        Intrinsics.checkNotNullParameter(at, "at");
        Object obj = null;
        for (Iterator iterator = publicHolidays.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            PublicHoliday it = (PublicHoliday) item;
            if (Intrinsics.areEqual(it.getDate(), at)) {
                obj = item;
                break;
            }
        }
        return obj != null;
    }

    /**
     * Lists only the twelve constructor values under the Output label; the derived map and group
     * list are left out.
     */
    @Override
    public String toString() {
        return "Output(status=" + status
                + ", protocol_version=" + protocolVersion
                + ", appStore=" + appStore
                + ", setting=" + setting
                + ", regions=" + regions
                + ", districts=" + districts
                + ", landmarkDistricts=" + landmarkDistricts
                + ", cartypes=" + cartypes
                + ", carTypeGroups=" + carTypeGroups
                + ", servicetypes=" + servicetypes
                + ", publicHolidays=" + publicHolidays
                + ", timeZone=" + timeZone + ")";
    }

    /**
     * Uses the usual 31-multiplier combination over the same twelve values that equals compares,
     * which keeps the two consistent; the derived fields are excluded.
     */
    @Override
    public int hashCode() {
        return ((((((((((status.hashCode() * 31 + Integer.hashCode(protocolVersion)) * 31 + appStore.hashCode()) * 31
                + setting.hashCode()) * 31 + regions.hashCode()) * 31 + districts.hashCode()) * 31
                + landmarkDistricts.hashCode()) * 31 + cartypes.hashCode()) * 31 + carTypeGroups.hashCode()) * 31
                + servicetypes.hashCode()) * 31 + publicHolidays.hashCode()) * 31 + timeZone.hashCode();
    }

    /**
     * Compares field by field in declaration order and stops at the first difference; lists
     * compare element by element with each model type's equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AppConfig))
            return false;
        AppConfig it = (AppConfig) other;
        if (!Intrinsics.areEqual(status, it.status))
            return false;
        if (!Intrinsics.areEqual(protocolVersion, it.protocolVersion))
            return false;
        if (!Intrinsics.areEqual(appStore, it.appStore))
            return false;
        if (!Intrinsics.areEqual(setting, it.setting))
            return false;
        if (!Intrinsics.areEqual(regions, it.regions))
            return false;
        if (!Intrinsics.areEqual(districts, it.districts))
            return false;
        if (!Intrinsics.areEqual(landmarkDistricts, it.landmarkDistricts))
            return false;
        if (!Intrinsics.areEqual(cartypes, it.cartypes))
            return false;
        if (!Intrinsics.areEqual(carTypeGroups, it.carTypeGroups))
            return false;
        if (!Intrinsics.areEqual(servicetypes, it.servicetypes))
            return false;
        if (!Intrinsics.areEqual(publicHolidays, it.publicHolidays))
            return false;
        if (!Intrinsics.areEqual(timeZone, it.timeZone))
            return false;
        return true;
    }

    /**
     * Holds the Android and iOS store link strings from the app_store object; both are required to
     * be non-null.
     */
    public static final class AppStoreLinks {
        private final String android;
        private final String ios;

        public AppStoreLinks(String android, String ios) {
            Intrinsics.checkNotNullParameter(android, "android");
            Intrinsics.checkNotNullParameter(ios, "ios");
            this.android = android;
            this.ios = ios;
        }

        public final String getAndroid() {
            return android;
        }

        public int hashCode() {
            return (android.hashCode() * 31) + ios.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (!(other instanceof AppStoreLinks))
                return false;
            AppStoreLinks that = (AppStoreLinks) other;
            if (!Intrinsics.areEqual(android, that.android))
                return false;
            if (!Intrinsics.areEqual(ios, that.ios))
                return false;
            return true;
        }

        public String toString() {
            return "AppStoreLinks(android=" + android + ", ios=" + ios + ")";
        }
    }

    /**
     * Stateless, so the single Companion instance can be reused for any number of parses.
     */
    public static final class Parser {

        /**
         * Throws JSONException and returns nothing if any required key is absent or has the wrong
         * type, or if any array element is not an object; there is no partial result. The arrays
         * are parsed first, in a fixed order, and app_store, status, setting, protocol_version and
         * timezone are read after them, so the first failing step raises the exception.
         */
        public final AppConfig parse(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");

            // Parse Regions
            JSONArray regionJsons = json.getJSONArray("regions");
            // For an empty array the range is 0..-1, which has no values, so the list stays empty
            // rather than failing; the same holds for every array below. The capacity argument
            // only sizes the backing list.
            Iterable<Integer> regionIndices = new IntRange(0, regionJsons.length() - 1);
            List<JSONObject> regionObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(regionIndices, 10));
            for (int i : regionIndices)
                regionObjects.add(regionJsons.getJSONObject(i));
            List<Region> regions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(regionObjects, 10));
            for (JSONObject it : regionObjects)
                regions.add(Region.Companion.fromJson(it));

            // Parse Districts
            JSONArray districtJsons = json.getJSONArray("districts");
            Iterable<Integer> districtIndices = new IntRange(0, districtJsons.length() - 1);
            List<JSONObject> districtObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(districtIndices, 10));
            for (int i : districtIndices)
                districtObjects.add(districtJsons.getJSONObject(i));
            List<District> districts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(districtObjects, 10));
            for (JSONObject it : districtObjects)
                districts.add(District.Companion.fromJson(it));

            // Parse Landmark Districts
            JSONArray landmarkDistrictJsons = json.getJSONArray("bigdish_districts");
            // Landmark districts come from the bigdish_districts key and go through
            // District.Companion.fromLegacyJson rather than fromJson, so an edit to either
            // district format belongs in the matching factory.
            Iterable<Integer> landmarkIndices = new IntRange(0, landmarkDistrictJsons.length() - 1);
            List<JSONObject> landmarkObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(landmarkIndices, 10));
            for (int i : landmarkIndices)
                landmarkObjects.add(landmarkDistrictJsons.getJSONObject(i));
            List<District> landmarkDistricts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(landmarkObjects, 10));
            for (JSONObject it : landmarkObjects)
                landmarkDistricts.add(District.Companion.fromLegacyJson(it));

            // Parse Car Types
            JSONArray cartypeJsons = json.getJSONArray("cartypes");
            Iterable<Integer> cartypeIndices = new IntRange(0, cartypeJsons.length() - 1);
            List<JSONObject> cartypeObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cartypeIndices, 10));
            for (int i : cartypeIndices)
                cartypeObjects.add(cartypeJsons.getJSONObject(i));
            List<CarType> carTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cartypeObjects, 10));
            for (JSONObject it : cartypeObjects)
                carTypes.add(CarType.Companion.fromJson(it));

            // Parse Car Type Groups
            JSONArray cartypeGroupJsons = json.getJSONArray("car_type_groups");
            Iterable<Integer> cartypeGroupIndices = new IntRange(0, cartypeGroupJsons.length() - 1);
            List<JSONObject> cartypeGroupObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cartypeGroupIndices, 10));
            for (int i : cartypeGroupIndices)
                cartypeGroupObjects.add(cartypeGroupJsons.getJSONObject(i));
            List<CarTypeGroup> carTypeGroups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cartypeGroupObjects, 10));
            for (JSONObject it : cartypeGroupObjects)
                carTypeGroups.add(CarTypeGroup.FACTORY.fromJson(it));

            // Parse Service Types
            JSONArray serviceTypeJsons = json.getJSONArray("servicetypes");
            Iterable<Integer> serviceTypeIndices = new IntRange(0, serviceTypeJsons.length() - 1);
            List<JSONObject> serviceTypeObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(serviceTypeIndices, 10));
            for (int i : serviceTypeIndices)
                serviceTypeObjects.add(serviceTypeJsons.getJSONObject(i));
            List<ServiceType> serviceTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(serviceTypeObjects, 10));
            // List order is kept, and the service find methods depend on it to pick the first
            // match.
            for (JSONObject it : serviceTypeObjects)
                serviceTypes.add(ServiceType.Companion.parse(it));

            // Parse Public Holidays
            JSONArray publicHolidayJsons = json.getJSONArray("public_holidays");
            Iterable<Integer> publicHolidayIndices = new IntRange(0, publicHolidayJsons.length() - 1);
            List<JSONObject> publicHolidayObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publicHolidayIndices, 10));
            for (int i : publicHolidayIndices)
                publicHolidayObjects.add(publicHolidayJsons.getJSONObject(i));
            List<PublicHoliday> publicHolidays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publicHolidayObjects, 10));
            for (JSONObject it : publicHolidayObjects)
                publicHolidays.add(PublicHoliday.Companion.fromJson(it));

            // Read here but turned into AppStoreLinks only after status, setting and
            // protocol_version, so a missing android key is reported after those checks.
            JSONObject appStore = json.getJSONObject("app_store");

            // Required here, so a missing key throws, unlike BaysOutput, which reads status with
            // optString.
            ApiStatus status = ApiStatus.Companion.fromCode(json.getString("status"));
            SystemSetting setting = SystemSetting.Companion.fromJson(json.getJSONObject("setting"));
            int protocolVersion = json.getInt("protocol_version");

            String android = appStore.getString("android");
            // Enforces the same non-null contract that the AppStoreLinks constructor checks again.
            Intrinsics.checkNotNullExpressionValue(android, "getString(...)");
            String ios = appStore.getString("ios");
            Intrinsics.checkNotNullExpressionValue(ios, "getString(...)");
            AppStoreLinks appStoreLinks = new AppStoreLinks(android, ios);

            String timeZone = json.getString("timezone");
            Intrinsics.checkNotNull(timeZone);

            return new AppConfig(
                    status,
                    protocolVersion,
                    appStoreLinks,
                    setting,
                    regions,
                    districts,
                    landmarkDistricts,
                    carTypes,
                    carTypeGroups,
                    serviceTypes,
                    publicHolidays,
                    timeZone);
        }

        private Parser() {
        }

        /**
         * Ignores its marker and delegates to the private constructor; this is what lets the
         * static Companion field be created.
         */
        public Parser(DefaultConstructorMarker marker) {
            this();
        }
    }
}
