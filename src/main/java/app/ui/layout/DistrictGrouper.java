/*
 * Turns a list of carpark codes into per-district summaries, using a code-to-carpark map and the
 * districts and regions in the app config. summarizeDistricts counts how many codes land in each
 * district, in the order each district first appears, and also reports how many non-null codes
 * were given. groupRegions instead gathers the carpark names in each district in the requested
 * language, then nests those districts under the regions with ids 1, 2 and 3, sorting the names
 * with the default Collator. Both methods keep a code only if its carpark is in the map, has a
 * non-zero district id, that id matches a district's provider id in the config, and the config
 * finds a region for that district. Result, ResolvedDistrict, GroupedRegion and GroupedDistrict
 * are value holders compared field by field.
 */
package app.ui.layout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import app.booking.AppConfig;
import app.model.AppLanguage;
import app.model.Carpark;
import app.model.District;
import app.model.Region;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Has no state of its own; the two public methods read only their arguments, so one shared
 * INSTANCE serves every caller.
 */
public final class DistrictGrouper {
    public static final DistrictGrouper INSTANCE = new DistrictGrouper();

    /** Bound reference to the compare method of a {@link Collator}. */
    static final class CollatorComparator extends FunctionReferenceImpl implements Function2 {
        CollatorComparator(Object collator) {
            // The arguments give an arity of 2, the bound receiver, and the owner class, name and
            // JVM signature of the method being referenced.
            super(2, collator, Collator.class, "compare", "compare(Ljava/lang/String;Ljava/lang/String;)I", 0);
        }

        public final Integer invoke(String first, String second) {
            return Integer.valueOf(((Collator) this.receiver).compare(first, second));
        }

        @Override
        public Object invoke(Object first, Object second) {
            // Both arguments are cast to String, so this comparator suits only lists of strings,
            // such as the carpark name sets in groupRegions.
            return invoke((String) first, (String) second);
        }
    }

    private DistrictGrouper() {
    }

    /**
     * Unboxes the Number that the function returns into the int a comparator must give;
     * groupRegions wraps this in a lambda to sort carpark names.
     */
    private static int compareWith(Function2 comparator, Object first, Object second) {
        return ((Number) comparator.invoke(first, second)).intValue();
    }

    /**
     * totalCarparkCount is the number of non-null codes passed in, not the sum of the district
     * counts, because codes whose carpark or district can't be resolved still count. For example,
     * three codes where one has no carpark give districts summing to 2 and a total of 3.
     */
    public static final class Result {
        private final List<ResolvedDistrict> districts;
        private final int totalCarparkCount;

        public Result(List<ResolvedDistrict> districts, int totalCarparkCount) {
            Intrinsics.checkNotNullParameter(districts, "districts");
            this.districts = districts;
            this.totalCarparkCount = totalCarparkCount;
        }

        public final List<ResolvedDistrict> getDistricts() {
            return this.districts;
        }

        public final int getTotalCarparkCount() {
            return this.totalCarparkCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Result)) {
                return false;
            }
            Result result = (Result) other;
            if (!Intrinsics.areEqual(this.districts, result.districts)) {
                return false;
            }
            return this.totalCarparkCount == result.totalCarparkCount;
        }

        @Override
        public int hashCode() {
            return (this.districts.hashCode() * 31) + Integer.hashCode(this.totalCarparkCount);
        }

        @Override
        public String toString() {
            List<ResolvedDistrict> districts = this.districts;
            int totalCarparkCount = this.totalCarparkCount;
            return "Result(districts=" + districts + ", totalCarparkCount=" + totalCarparkCount + ")";
        }
    }

    /**
     * districtId has no getter; it is used only by equals, hashCode and toString, so two districts
     * with the same name and count but different ids still compare unequal.
     */
    public static final class ResolvedDistrict {
        private final int carparkCount;
        private final int districtId;
        private final String name;

        public ResolvedDistrict(int districtId, String name, int carparkCount) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.districtId = districtId;
            this.name = name;
            this.carparkCount = carparkCount;
        }

        public final int getCarparkCount() {
            return this.carparkCount;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ResolvedDistrict)) {
                return false;
            }
            ResolvedDistrict resolvedDistrict = (ResolvedDistrict) other;
            if (this.districtId != resolvedDistrict.districtId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, resolvedDistrict.name)) {
                return false;
            }
            return this.carparkCount == resolvedDistrict.carparkCount;
        }

        @Override
        public int hashCode() {
            return (((Integer.hashCode(this.districtId) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.carparkCount);
        }

        @Override
        public String toString() {
            int districtId = this.districtId;
            String name = this.name;
            return "ResolvedDistrict(districtId=" + districtId + ", name=" + name + ", carparkCount=" + this.carparkCount + ")";
        }
    }

    /**
     * The first pass tallies codes per resolved district id and records the order in which ids
     * first appear. The second pass turns each id into a ResolvedDistrict named in lang. A null
     * carparkCodes list is treated as empty, and null entries are dropped before anything is
     * counted.
     */
    public final Result summarizeDistricts(List<String> carparkCodes, Map<String, Carpark> codeToCarparks, AppConfig appConfig, AppLanguage lang) {
        Intrinsics.checkNotNullParameter(codeToCarparks, "codeToCarparks");
        Intrinsics.checkNotNullParameter(lang, "lang");
        // filterNotNull builds a new list without the null entries; a null input stays null here
        // and becomes an empty list just below.
        List<String> codes = carparkCodes != null ? CollectionsKt.filterNotNull(carparkCodes) : null;
        if (codes == null) {
            codes = CollectionsKt.emptyList();
        }
        // The early return still reports codes.size(), so a null config with 4 codes gives no
        // districts and a total of 4, while empty input gives a total of 0.
        if (appConfig == null || codes.isEmpty()) {
            return new Result(CollectionsKt.emptyList(), codes.size());
        }
        // districtIds fixes the output order, since the second pass walks this list;
        // countByDistrict holds the running tally for each id.
        ArrayList<Integer> districtIds = new ArrayList<>();
        Map<Integer, Integer> countByDistrict = new LinkedHashMap<>();
        for (String code : codes) {
            Carpark carpark = codeToCarparks.get(code);
            if (carpark != null) {
                Integer districtId = carpark.getDistrictId();
                if (districtId != null) {
                    int districtIdValue = districtId.intValue();
                    // An id of 0 is skipped in the same way as a missing one, so such carparks add
                    // to the total but not to any district.
                    if (districtIdValue != 0) {
                        // Linear search for the first district whose provider id equals the
                        // carpark's district id, leaving match null when none does; it runs once
                        // per code, so the cost grows with codes times districts.
                        Iterator districtIterator = appConfig.getDistricts().iterator();
                        Object match;
                        while (true) {
                            if (!districtIterator.hasNext()) {
                                match = null;
                                break;
                            }
                            match = districtIterator.next();
                            if (((District) match).getProviderId() == districtIdValue) {
                                break;
                            }
                        }
                        District district = (District) match;
                        // A district is counted only when the config also gives it a region, which
                        // is the same filter groupRegions applies.
                        if (district != null && appConfig.findRegionByDistrictId(district.getProviderId()) != null) {
                            // Appending only on the first sighting keeps each id once in
                            // districtIds, in the order of first occurrence in codes.
                            if (!countByDistrict.containsKey(districtId)) {
                                districtIds.add(districtId);
                            }
                            Integer count = countByDistrict.get(districtId);
                            if (count == null) {
                                count = 0;
                            }
                            // Example: codes whose carparks have district ids 5, 7 and 5 leave
                            // districtIds as [5, 7] and counts as {5: 2, 7: 1}.
                            countByDistrict.put(districtId, Integer.valueOf(count.intValue() + 1));
                        }
                    }
                }
            }
        }
        // Sized up front to the number of distinct districts, since exactly one entry is added per
        // id.
        ArrayList<ResolvedDistrict> resolvedDistricts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(districtIds, 10));
        for (Integer districtId : districtIds) {
            int districtIdValue = districtId.intValue();
            // The district is looked up again to get its name; every id here already matched a
            // district in the first pass.
            Iterator districtIterator = appConfig.getDistricts().iterator();
            Object match;
            while (true) {
                if (!districtIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = districtIterator.next();
                if (((District) match).getProviderId() == districtIdValue) {
                    break;
                }
            }
            District district = (District) match;
            // Reached only if getDistricts() no longer holds a district with this provider id on
            // this second look.
            if (district == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            // A missing translation gives an empty name here, with no English fallback, unlike the
            // region names in groupRegions.
            String districtName = (String) district.getName().getTranslations().get(lang);
            if (districtName == null) {
                districtName = "";
            }
            // Each listed id has a count of at least 1, so the 0 fallback does not apply to ids
            // taken from districtIds.
            Integer count = countByDistrict.get(districtId);
            resolvedDistricts.add(new ResolvedDistrict(districtIdValue, districtName, count != null ? count.intValue() : 0));
        }
        // The total is the count of non-null codes, matching the early-return case above.
        return new Result(resolvedDistricts, codes.size());
    }

    /**
     * Holds a region id, its display name, its tint colour string as given by the Region, and the
     * districts that fall in it. regionId has no getter and is used only for equality, hashing and
     * text.
     */
    public static final class GroupedRegion {
        private final List<GroupedDistrict> districts;
        private final String name;
        private final int regionId;
        private final String tintColor;

        public GroupedRegion(int regionId, String name, String tintColor, List<GroupedDistrict> districts) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(tintColor, "tintColor");
            Intrinsics.checkNotNullParameter(districts, "districts");
            this.regionId = regionId;
            this.name = name;
            this.tintColor = tintColor;
            this.districts = districts;
        }

        /**
         * Each mask bit keeps one current field in place of the matching argument: 1 regionId, 2
         * name, 4 tintColor, 8 districts; marker is not read. Example: mask 6 keeps the current
         * name and tintColor and uses the regionId and districts passed in.
         */
        public static GroupedRegion copy$default(GroupedRegion groupedRegion, int regionId, String name, String tintColor, List districts, int mask, Object marker) {
            if ((mask & 1) != 0) {
                regionId = groupedRegion.regionId;
            }
            if ((mask & 2) != 0) {
                name = groupedRegion.name;
            }
            if ((mask & 4) != 0) {
                tintColor = groupedRegion.tintColor;
            }
            if ((mask & 8) != 0) {
                districts = groupedRegion.districts;
            }
            return groupedRegion.copy(regionId, name, tintColor, districts);
        }

        /**
         * Builds a new instance from the given values; the districts list reference is stored as
         * it is.
         */
        public final GroupedRegion copy(int regionId, String name, String tintColor, List<GroupedDistrict> districts) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(tintColor, "tintColor");
            Intrinsics.checkNotNullParameter(districts, "districts");
            return new GroupedRegion(regionId, name, tintColor, districts);
        }

        public final List<GroupedDistrict> getDistricts() {
            return this.districts;
        }

        public final String getName() {
            return this.name;
        }

        public final String getTintColor() {
            return this.tintColor;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GroupedRegion)) {
                return false;
            }
            GroupedRegion groupedRegion = (GroupedRegion) other;
            if (this.regionId != groupedRegion.regionId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, groupedRegion.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tintColor, groupedRegion.tintColor)) {
                return false;
            }
            return Intrinsics.areEqual(this.districts, groupedRegion.districts);
        }

        @Override
        public int hashCode() {
            return (((((Integer.hashCode(this.regionId) * 31) + this.name.hashCode()) * 31) + this.tintColor.hashCode()) * 31) + this.districts.hashCode();
        }

        @Override
        public String toString() {
            int regionId = this.regionId;
            String name = this.name;
            String tintColor = this.tintColor;
            return "GroupedRegion(regionId=" + regionId + ", name=" + name + ", tintColor=" + tintColor + ", districts=" + this.districts + ")";
        }
    }

    /**
     * Holds a district id, its name in the requested language, and the sorted, distinct names of
     * the carparks in it.
     */
    public static final class GroupedDistrict {
        private final List<String> carparkNames;
        private final int districtId;
        private final String name;

        public GroupedDistrict(int districtId, String name, List<String> carparkNames) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(carparkNames, "carparkNames");
            this.districtId = districtId;
            this.name = name;
            this.carparkNames = carparkNames;
        }

        /**
         * Mask bits pick which fields come from the current instance: 1 districtId, 2 name, 4
         * carparkNames; marker is not read.
         */
        public static GroupedDistrict copy$default(GroupedDistrict groupedDistrict, int districtId, String name, List carparkNames, int mask, Object marker) {
            if ((mask & 1) != 0) {
                districtId = groupedDistrict.districtId;
            }
            if ((mask & 2) != 0) {
                name = groupedDistrict.name;
            }
            if ((mask & 4) != 0) {
                carparkNames = groupedDistrict.carparkNames;
            }
            return groupedDistrict.copy(districtId, name, carparkNames);
        }

        public final GroupedDistrict copy(int districtId, String name, List<String> carparkNames) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(carparkNames, "carparkNames");
            return new GroupedDistrict(districtId, name, carparkNames);
        }

        public final List<String> getCarparkNames() {
            return this.carparkNames;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GroupedDistrict)) {
                return false;
            }
            GroupedDistrict groupedDistrict = (GroupedDistrict) other;
            if (this.districtId != groupedDistrict.districtId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, groupedDistrict.name)) {
                return false;
            }
            return Intrinsics.areEqual(this.carparkNames, groupedDistrict.carparkNames);
        }

        @Override
        public int hashCode() {
            return (((Integer.hashCode(this.districtId) * 31) + this.name.hashCode()) * 31) + this.carparkNames.hashCode();
        }

        @Override
        public String toString() {
            int districtId = this.districtId;
            String name = this.name;
            return "GroupedDistrict(districtId=" + districtId + ", name=" + name + ", carparkNames=" + this.carparkNames + ")";
        }
    }

    /**
     * First pass: for each kept code, record its district in first-seen order and add the
     * carpark's name in lang to that district's set. Second pass: for region ids 1, 2 and 3 in
     * turn, find the Region in the config, gather the recorded districts that the config places in
     * that region, and emit the region only if at least one district is found. Null or empty input
     * and a null config give an empty list.
     */
    public final List<GroupedRegion> groupRegions(List<String> carparkCodes, Map<String, Carpark> codeToCarparks, AppConfig appConfig, AppLanguage lang) {
        Intrinsics.checkNotNullParameter(codeToCarparks, "codeToCarparks");
        Intrinsics.checkNotNullParameter(lang, "lang");
        List<String> codes = carparkCodes != null ? CollectionsKt.filterNotNull(carparkCodes) : null;
        if (codes == null) {
            codes = CollectionsKt.emptyList();
        }
        if (appConfig == null || codes.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        ArrayList<Integer> districtIds = new ArrayList<>();
        Map<Integer, Set<String>> carparkNamesByDistrict = new LinkedHashMap<>();
        // Codes are read in order, so the district order in every region follows first occurrence
        // among the codes.
        Iterator<String> codeIterator = codes.iterator();
        while (codeIterator.hasNext()) {
            Carpark carpark = codeToCarparks.get(codeIterator.next());
            if (carpark != null) {
                Integer districtId = carpark.getDistrictId();
                if (districtId != null) {
                    int districtIdValue = districtId.intValue();
                    if (districtIdValue != 0) {
                        Iterator districtIterator = appConfig.getDistricts().iterator();
                        Object match;
                        while (true) {
                            if (!districtIterator.hasNext()) {
                                match = null;
                                break;
                            }
                            match = districtIterator.next();
                            if (((District) match).getProviderId() == districtIdValue) {
                                break;
                            }
                        }
                        District district = (District) match;
                        if (district != null && appConfig.findRegionByDistrictId(district.getProviderId()) != null) {
                            // The set is created when a district is first seen, even if no name is
                            // ever added, so the district still appears with an empty name list.
                            if (!carparkNamesByDistrict.containsKey(districtId)) {
                                districtIds.add(districtId);
                                carparkNamesByDistrict.put(districtId, new LinkedHashSet<>());
                            }
                            // Names missing in lang are skipped, and the set drops repeats: two
                            // carparks both named "Central" in lang appear once.
                            String carparkName = (String) carpark.getName().getTranslations().get(lang);
                            if (carparkName != null) {
                                Set<String> carparkNames = carparkNamesByDistrict.get(districtId);
                                // The set was put in the map when this id was first seen, so it is
                                // present here.
                                if (carparkNames != null) {
                                    carparkNames.add(carparkName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // regions are listed in the fixed order of their ids 1, 2 and 3
        Iterable regionIds = CollectionsKt.listOf(new Integer[]{1, 2, 3});
        // Filled in region id order, so the result holds at most three regions.
        ArrayList<GroupedRegion> groupedRegions = new ArrayList<>();
        Iterator regionIdIterator = regionIds.iterator();
        while (regionIdIterator.hasNext()) {
            int regionId = ((Number) regionIdIterator.next()).intValue();
            // Finds the first region whose provider id equals the current fixed id; a region
            // absent from the config is left out.
            Iterator regionIterator = appConfig.getRegions().iterator();
            Object regionMatch;
            while (true) {
                if (!regionIterator.hasNext()) {
                    regionMatch = null;
                    break;
                }
                regionMatch = regionIterator.next();
                if (((Region) regionMatch).getProviderId() == regionId) {
                    break;
                }
            }
            Region region = (Region) regionMatch;
            GroupedRegion groupedRegion = null;
            if (region != null) {
                ArrayList<GroupedDistrict> groupedDistricts = new ArrayList<>();
                // districtIds is scanned again for each region, keeping first-seen order; a
                // district whose region id is not 1, 2 or 3 ends up in no region.
                Iterator districtIdIterator = districtIds.iterator();
                while (districtIdIterator.hasNext()) {
                    int districtId = ((Number) districtIdIterator.next()).intValue();
                    Iterator districtIterator = appConfig.getDistricts().iterator();
                    Object districtMatch;
                    while (true) {
                        if (!districtIterator.hasNext()) {
                            districtMatch = null;
                            break;
                        }
                        districtMatch = districtIterator.next();
                        if (((District) districtMatch).getProviderId() == districtId) {
                            break;
                        }
                    }
                    District district = (District) districtMatch;
                    GroupedDistrict groupedDistrict = null;
                    if (district != null) {
                        Region districtRegion = appConfig.findRegionByDistrictId(district.getProviderId());
                        // Example: district 5 in region 1 and district 7 in region 2 give region 1
                        // the list [5] and region 2 the list [7].
                        if (districtRegion != null && districtRegion.getProviderId() == regionId) {
                            String districtName = (String) district.getName().getTranslations().get(lang);
                            if (districtName == null) {
                                districtName = "";
                            }
                            // Every listed id has a set, so the empty-list fallback is not taken
                            // for ids from districtIds.
                            Set<String> names = carparkNamesByDistrict.get(Integer.valueOf(districtId));
                            List carparkNames = null;
                            if (names != null) {
                                // Collator.getInstance follows the device's default locale, not
                                // lang, so sorting rules come from the system setting. Example:
                                // the set {Zeta, Alpha} becomes [Alpha, Zeta].
                                Function2 comparator = new CollatorComparator(Collator.getInstance());
                                // sortedWith returns a new list, so the insertion-ordered set is
                                // left as it was.
                                carparkNames = CollectionsKt.sortedWith(names, (first, second) -> compareWith(comparator, first, second));
                            }
                            if (carparkNames == null) {
                                carparkNames = CollectionsKt.emptyList();
                            }
                            groupedDistrict = new GroupedDistrict(districtId, districtName, carparkNames);
                        }
                    }
                    if (groupedDistrict != null) {
                        groupedDistricts.add(groupedDistrict);
                    }
                }
                // A region with no matching districts is dropped, even when the config defines it.
                if (!groupedDistricts.isEmpty()) {
                    String regionName = (String) region.getName().getTranslations().get(lang);
                    // A blank translation is treated like a missing one, so it falls through to
                    // English.
                    if (regionName != null && StringsKt.isBlank(regionName)) {
                        regionName = null;
                    }
                    // Example: a translation of "  " in lang gives way to the English name; if
                    // English is also missing, the name is empty.
                    if (regionName == null) {
                        String englishName = (String) region.getName().getTranslations().get(AppLanguage.English);
                        regionName = englishName;
                        if (englishName == null) {
                            regionName = "";
                        }
                    }
                    // getTintcolor must not return null, because the GroupedRegion constructor
                    // rejects a null tintColor.
                    groupedRegion = new GroupedRegion(regionId, regionName, region.getTintcolor(), groupedDistricts);
                }
            }
            if (groupedRegion != null) {
                groupedRegions.add(groupedRegion);
            }
        }
        return groupedRegions;
    }
}
