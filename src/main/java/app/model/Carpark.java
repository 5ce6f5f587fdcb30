/*
 * Holds one car park's details in final fields and builds them from JSON. CarparkFactory.fromJson
 * reads a full record: it requires id, record_id and name, fills the other scalars with defaults,
 * parses the images, services and opening arrays into lists, and then scans the parsed services to
 * set the charging, iPark and booking flags. fromJsonLenient reads a sparser record whose name and
 * address may not be objects, and empty() gives a blank placeholder. The constructor derives
 * serviceSet from the services' types, which getDisplayServices filters; getMarkerType and
 * getMarkerStatus turn the stored flags into map marker choices.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.carpark2.CarparkEvCharging;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
/**
 * Equality, hashing and toString each cover every field except serviceSet, which the constructor
 * derives from services, so two car parks with equal services also have equal service sets.
 */
public final class Carpark {
    /**
     * The factory's constructor is private, so this shared instance is the only way to reach
     * empty, fromJson and fromJsonLenient.
     */
    public static final CarparkFactory factory = new CarparkFactory();

    /**
     * Never null because the constructor rejects a null id; empty() uses "" here.
     */
    private final String carparkId;
    /**
     * Comes from "record_id": fromJson requires it, while fromJsonLenient falls back to 0 when it
     * is missing.
     */
    private final long recordId;

    /**
     * 纬度
     */
    private final double latitude;
    /**
     * 经度
     */
    private final double longitude;

    /**
     * 车场名称
     */
    private final I18NString name;

    /**
     * fromJson leaves this null when "address" is absent or not an object; fromJsonLenient always
     * builds a value.
     */
    private final I18NString address;

    /**
     * "" rather than null when the "code" key is missing, because fromJson reads it with
     * optString.
     */
    private final String code;

    /**
     * 距离
     */
    private final Integer distance;

    /**
     * Both parsers default this to 0 when "district_id" is missing.
     */
    private final Integer districtId;

    private final String email;

    /**
     * Read from the "facility_no" key.
     */
    private final String facilityNumber;
    private final I18NString freeLink;
    private final I18NString freeTitle;
    /**
     * fromJson stores 0.0 when "height_limit" is missing or not a number, so 0.0 cannot be told
     * apart from no limit.
     */
    private final Double heightLimit;
    /**
     * fromJson reads the "phone" key but fromJsonLenient reads "phone_number".
     */
    private final String phone;
    private final I18NString remark;
    /**
     * Null only in empty(); both parsers yield false when "is_online" is missing, and
     * getMarkerStatus treats null like false.
     */
    private final Boolean isOnline;
    /**
     * Both parsers give 0 when "graceful_period" is missing; only empty() leaves it null.
     */
    private final Integer gracefulPeriod;
    private final Boolean isPayAndExit;
    /**
     * 充电桩
     */
    private final CarparkEvCharging evCharging;
    /**
     * 车场图片地址
     */
    private final List images;
    /**
     * 车场营业时间
     */
    private final List openingTime;
    /**
     * 车场所包含的服务
     */
    private final List services;
    /**
     * Null unless the "announcement" value is a JSON object.
     */
    private final I18NString announcement;
    /**
     * 公告图标
     */
    private final String announcementIcon;
    /**
     * 驾车时间
     */
    private final String driveTime;
    /**
     * fromJson sets this to true when any parsed service reports isBookable, not from a JSON key
     * of its own; fromJsonLenient and empty() set false.
     */
    private final boolean isIMonthlyBooking;
    /**
     * Read from "is_cp_autopay_supported" by both parsers.
     */
    private final boolean isCpAutopaySupported;
    /**
     * This flag and the next three come from scanning the services' categories in fromJson;
     * fromJsonLenient and empty() pass no services and set all four false.
     */
    private final boolean isLetsCharge;
    private final boolean isEvCharging;
    private final boolean isThePointEvCharging;
    private final boolean isIParkSupported;

    /**
     * Set of the distinct ServiceType values taken from services, so two services of the same type
     * add one entry; empty when services is null.
     */
    private final Set serviceSet;

    /**
     * The five null checks cover exactly the fields that hashCode dereferences without a null
     * guard, so a null in any of them fails here rather than later in hashing.
     */
    public Carpark (String id, long recordId, double latitude, double longitude, I18NString name, I18NString address, String code, Integer distance, Integer districtId, String email, String facilityNumber, I18NString freeLink, I18NString freeTitle, Double heightLimit, String phone, I18NString remark, Boolean isOnline, Integer gracefulPeriod, Boolean isPayAndExit, CarparkEvCharging evCharging, List images, List openingTime, List services, I18NString announcement, String announcementIcon, String driveTime, boolean isIMonthlyBooking, boolean isCpAutopaySupported, boolean isLetsCharge, boolean isEvCharging, boolean isThePointEvCharging, boolean isIParkSupported) {
        final HashSet hashSet;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(images, "images");
        Intrinsics.checkNotNullParameter(openingTime, "openingTime");
        Intrinsics.checkNotNullParameter(driveTime, "driveTime");
        this.carparkId = id;
        this.recordId = recordId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.code = code;
        this.distance = distance;
        this.districtId = districtId;
        this.email = email;
        this.facilityNumber = facilityNumber;
        this.freeLink = freeLink;
        this.freeTitle = freeTitle;
        this.heightLimit = heightLimit;
        this.phone = phone;
        this.remark = remark;
        this.isOnline = isOnline;
        this.gracefulPeriod = gracefulPeriod;
        this.isPayAndExit = isPayAndExit;
        this.evCharging = evCharging;
        this.images = images;
        this.openingTime = openingTime;
        this.services = services;
        this.announcement = announcement;
        this.announcementIcon = announcementIcon;
        this.driveTime = driveTime;
        this.isIMonthlyBooking = isIMonthlyBooking;
        this.isCpAutopaySupported = isCpAutopaySupported;
        this.isLetsCharge = isLetsCharge;
        this.isEvCharging = isEvCharging;
        this.isThePointEvCharging = isThePointEvCharging;
        this.isIParkSupported = isIParkSupported;
        // A null services list is accepted and gives an empty serviceSet, while services itself
        // stays null.
        if (services != null) {
            // Sized to the list's size, or 10 if the iterable has no known size.
            final Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) services, 10));
            final Iterator<CarparkService> iterator = services.iterator();
            while (iterator.hasNext()) {
                // Each element must be a CarparkService, otherwise the iterator's cast fails with
                // ClassCastException.
                collection.add(iterator.next().getType());
            }
            hashSet = new HashSet((Collection<?>)collection);
        }
        else {
            hashSet = new HashSet();
        }
        this.serviceSet = hashSet;
    }

    public final Boolean getPayAndExit() {
        return isPayAndExit;
    }

    public final boolean isThePointEvCharging() {
        return isThePointEvCharging;
    }

    public final I18NString getAnnouncement() {
        return this.announcement;
    }

    public final String getAnnouncementIcon() {
        return this.announcementIcon;
    }

    public final String getCode() {
        return this.code;
    }

    public final Integer getDistrictId() {
        return this.districtId;
    }

    public final I18NString getAddress() {
        return this.address;
    }

    public final CarparkEvCharging getEvCharging() {
        return this.evCharging;
    }

    public final I18NString getFreeLink() {
        return this.freeLink;
    }

    public final I18NString getFreeTitle() {
        return this.freeTitle;
    }

    public final Integer getGracefulPeriod() {
        return this.gracefulPeriod;
    }

    public final String getCarparkId() {
        return this.carparkId;
    }

    public final List getImages() {
        return this.images;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final I18NString getName() {
        return this.name;
    }

    public final List getOpeningTime() {
        return this.openingTime;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final long getRecordId() {
        return this.recordId;
    }

    public final I18NString getRemark() {
        return this.remark;
    }

    /**
     * Returns the stored set itself, so any change a caller makes shows up in later
     * getDisplayServices results.
     */
    public final Set getServiceSet() {
        return this.serviceSet;
    }

    public final List getServices() {
        return this.services;
    }

    /**
     * Returns the service types to display: when any type has the LetsCharge category, every
     * EVCharging-category type is dropped. Example: types in categories {LetsCharge, EVCharging,
     * IPark} give {LetsCharge, IPark}, while {EVCharging, IPark} comes back unchanged. The result
     * is always a fresh set built by toSet, never serviceSet itself.
     */
    public final Set getDisplayServices() {
        final Set serviceSet = this.serviceSet;
        final Iterable iterable = (Iterable) serviceSet;
        // An empty set skips the scan and falls through to the plain copy, which is empty.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            final Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                // Every element is cast to ServiceType, so serviceSet must hold only those.
                if (((ServiceType) iterator.next()).getCategory() == ServiceType.Category.LetsCharge) {
                    // 有 LetsCharge 时不再显示 EVCharging
                    final Collection filtered = new ArrayList();
                    // The filter runs over the whole set, including elements seen before the
                    // LetsCharge match.
                    for (final Object next : iterable) {
                        if (((ServiceType) next).getCategory() == ServiceType.Category.EVCharging) {
                            continue;
                        }
                        filtered.add(next);
                    }
                    return CollectionsKt.toSet(filtered);
                }
            }
        }
        return CollectionsKt.toSet(iterable);
    }

    public final boolean isEvCharging() {
        return this.isEvCharging;
    }

    public final boolean isMonthlyBooking() {
        return this.isIMonthlyBooking;
    }

    public final boolean isIParkSupported() {
        return this.isIParkSupported;
    }

    public final boolean isLetsCharge() {
        return this.isLetsCharge;
    }

    public final Boolean isOnline() {
        return this.isOnline;
    }

    /**
     * Compares every stored field. The coordinates use Double.compare, so NaN matches NaN and 0.0
     * differs from -0.0, which agrees with Double.hashCode in hashCode. Because distance is
     * compared too, the same car park parsed at two distances is not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Carpark)) {
            return false;
        }
        final Carpark that = (Carpark) other;
        if (!Intrinsics.areEqual(this.carparkId, that.carparkId)) {
            return false;
        }
        if (this.recordId != that.recordId) {
            return false;
        }
        if (java.lang.Double.compare(this.latitude, that.latitude) != 0) {
            return false;
        }
        if (java.lang.Double.compare(this.longitude, that.longitude) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, that.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distance, that.distance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.districtId, that.districtId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, that.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.facilityNumber, that.facilityNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.freeLink, that.freeLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.freeTitle, that.freeTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.heightLimit, that.heightLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, that.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remark, that.remark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isOnline, that.isOnline)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gracefulPeriod, that.gracefulPeriod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isPayAndExit, that.isPayAndExit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.evCharging, that.evCharging)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.images, that.images)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openingTime, that.openingTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.services, that.services)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.announcement, that.announcement)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.announcementIcon, that.announcementIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.driveTime, that.driveTime)) {
            return false;
        }
        if (this.isIMonthlyBooking != that.isIMonthlyBooking) {
            return false;
        }
        if (this.isCpAutopaySupported != that.isCpAutopaySupported) {
            return false;
        }
        if (this.isLetsCharge != that.isLetsCharge) {
            return false;
        }
        if (this.isEvCharging != that.isEvCharging) {
            return false;
        }
        if (this.isThePointEvCharging != that.isThePointEvCharging) {
            return false;
        }
        return true && this.isIParkSupported == that.isIParkSupported;
    }

    /**
     * Folds the same fields, in the same order as equals, into an int by repeated
     * multiply-by-31-and-add, with int overflow wrapping silently. Null fields add 0. Example for
     * two fields with hashes 1 and 2: 1 * 31 + 2 = 33.
     */
    @Override
    public int hashCode() {
        // carparkId, name, images, openingTime and driveTime are dereferenced directly; the
        // constructor's null checks keep this from throwing.
        int hashCode = (((((((this.carparkId.hashCode() * 31 + java.lang.Long.hashCode(this.recordId)) * 31 + Double.hashCode(this.latitude)) * 31 + Double.hashCode(this.longitude)) * 31 + this.name.hashCode()) * 31 + ((this.address == null) ? 0 : this.address.hashCode())) * 31 + ((this.code == null) ? 0 : this.code.hashCode())) * 31 + ((this.distance == null) ? 0 : this.distance.hashCode())) * 31 + ((this.districtId == null) ? 0 : this.districtId.hashCode());
        int n2;
        if (this.email == null) {
            n2 = 0;
        }
        else {
            n2 = this.email.hashCode();
        }
        int n3;
        if (this.facilityNumber == null) {
            n3 = 0;
        }
        else {
            n3 = this.facilityNumber.hashCode();
        }
        int n4;
        if (this.freeLink == null) {
            n4 = 0;
        }
        else {
            n4 = this.freeLink.hashCode();
        }
        int n5;
        if (this.freeTitle == null) {
            n5 = 0;
        }
        else {
            n5 = this.freeTitle.hashCode();
        }
        int n6;
        if (this.heightLimit == null) {
            n6 = 0;
        }
        else {
            n6 = this.heightLimit.hashCode();
        }
        int n7;
        if (this.phone == null) {
            n7 = 0;
        }
        else {
            n7 = this.phone.hashCode();
        }
        int n8;
        if (this.remark == null) {
            n8 = 0;
        }
        else {
            n8 = this.remark.hashCode();
        }
        int n9;
        if (this.isOnline == null) {
            n9 = 0;
        }
        else {
            n9 = this.isOnline.hashCode();
        }
        int n10;
        if (this.gracefulPeriod == null) {
            n10 = 0;
        }
        else {
            n10 = this.gracefulPeriod.hashCode();
        }
        int n11;
        if (this.isPayAndExit == null) {
            n11 = 0;
        }
        else {
            n11 = this.isPayAndExit.hashCode();
        }
        int n12;
        if (this.evCharging == null) {
            n12 = 0;
        }
        else {
            n12 = this.evCharging.hashCode();
        }
        // services is nullable even though images and openingTime are not, so only services needs
        // the guard here.
        final int n13 = ((((((((((((((hashCode * 31 + n2) * 31 + n3) * 31 + n4) * 31 + n5) * 31 + n6) * 31 + n7) * 31 + n8) * 31 + n9) * 31 + n10) * 31 + n11) * 31 + n12) * 31 + this.images.hashCode()) * 31 + this.openingTime.hashCode()) * 31 + ((this.services == null) ? 0 : this.services.hashCode())) * 31 + ((this.announcement == null) ? 0 : this.announcement.hashCode());
        int hashCode2;
        if (this.announcementIcon != null) {
            hashCode2 = this.announcementIcon.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return (((((((n13 * 31 + hashCode2) * 31 + this.driveTime.hashCode()) * 31 + java.lang.Boolean.hashCode(this.isIMonthlyBooking)) * 31 + java.lang.Boolean.hashCode(this.isCpAutopaySupported)) * 31 + java.lang.Boolean.hashCode(this.isLetsCharge)) * 31 + java.lang.Boolean.hashCode(this.isEvCharging)) * 31 + java.lang.Boolean.hashCode(this.isThePointEvCharging)) * 31 + java.lang.Boolean.hashCode(this.isIParkSupported);
    }

    /**
     * Prints every field except serviceSet in declaration order; districtId is labelled
     * "districtID" and isCpAutopaySupported "isCPAutopaySupported", which matters when searching
     * logs.
     */
    @Override
    public String toString() {
        final String carparkId = this.carparkId;
        final long recordId = this.recordId;
        final double latitude = this.latitude;
        final double longitude = this.longitude;
        final I18NString name = this.name;
        final I18NString address = this.address;
        final String code = this.code;
        final Integer distance = this.distance;
        final Integer districtId = this.districtId;
        final String email = this.email;
        final String facilityNumber = this.facilityNumber;
        final I18NString freeLink = this.freeLink;
        final I18NString freeTitle = this.freeTitle;
        final Double heightLimit = this.heightLimit;
        final String phone = this.phone;
        final I18NString remark = this.remark;
        final Boolean isOnline = this.isOnline;
        final Integer gracefulPeriod = this.gracefulPeriod;
        final Boolean isPayAndExit = this.isPayAndExit;
        final CarparkEvCharging evCharging = this.evCharging;
        final List images = this.images;
        final List openingTime = this.openingTime;
        final List services = this.services;
        final I18NString announcement = this.announcement;
        final String announcementIcon = this.announcementIcon;
        final String driveTime = this.driveTime;
        final boolean isIMonthlyBooking = this.isIMonthlyBooking;
        final boolean isCpAutopaySupported = this.isCpAutopaySupported;
        final boolean isLetsCharge = this.isLetsCharge;
        final boolean isEvCharging = this.isEvCharging;
        final boolean isThePointEvCharging = this.isThePointEvCharging;
        final boolean isIParkSupported = this.isIParkSupported;
        final StringBuilder sb = new StringBuilder();
        sb.append("Carpark(id=");
        sb.append(carparkId);
        sb.append(", recordId=");
        sb.append(recordId);
        sb.append(", latitude=");
        sb.append(latitude);
        sb.append(", longitude=");
        sb.append(longitude);
        sb.append(", name=");
        sb.append(name);
        sb.append(", address=");
        sb.append(address);
        sb.append(", code=");
        sb.append(code);
        sb.append(", distance=");
        sb.append(distance);
        sb.append(", districtID=");
        sb.append(districtId);
        sb.append(", email=");
        sb.append(email);
        sb.append(", facilityNumber=");
        sb.append(facilityNumber);
        sb.append(", freeLink=");
        sb.append(freeLink);
        sb.append(", freeTitle=");
        sb.append(freeTitle);
        sb.append(", heightLimit=");
        sb.append(heightLimit);
        sb.append(", phone=");
        sb.append(phone);
        sb.append(", remark=");
        sb.append(remark);
        sb.append(", isOnline=");
        sb.append(isOnline);
        sb.append(", gracefulPeriod=");
        sb.append(gracefulPeriod);
        sb.append(", isPayAndExit=");
        sb.append(isPayAndExit);
        sb.append(", evCharging=");
        sb.append(evCharging);
        sb.append(", images=");
        sb.append(images);
        sb.append(", openingTime=");
        sb.append(openingTime);
        sb.append(", services=");
        sb.append(services);
        sb.append(", announcement=");
        sb.append(announcement);
        sb.append(", announcementIcon=");
        sb.append(announcementIcon);
        sb.append(", driveTime=");
        sb.append(driveTime);
        sb.append(", isIMonthlyBooking=");
        sb.append(isIMonthlyBooking);
        sb.append(", isCPAutopaySupported=");
        sb.append(isCpAutopaySupported);
        sb.append(", isLetsCharge=");
        sb.append(isLetsCharge);
        sb.append(", isEvCharging=");
        sb.append(isEvCharging);
        sb.append(", isThePointEvCharging=");
        sb.append(isThePointEvCharging);
        sb.append(", isIParkSupported=");
        sb.append(isIParkSupported);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Stateless builder for Carpark instances; all three methods return a new object on each call.
     */
    public static final class CarparkFactory
    {
        private CarparkFactory() {
        }

        /**
         * Placeholder car park: empty strings, zero numbers, empty lists, every flag false, and
         * isOnline, gracefulPeriod, evCharging, announcement and announcementIcon null. Since no
         * services are given, its serviceSet is empty and getMarkerType gives CARPARK.
         */
        public final Carpark empty() {
            return new Carpark("", 0L, 0.0, 0.0, new I18NString(null, 1, null), new I18NString(null, 1, null), "", 0, 0, "", "", new I18NString(null, 1, null), new I18NString(null, 1, null), 0.0, "", new I18NString(null, 1, null), null, null, false, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, "", false, false, false, false, false, false);
        }

        /**
         * Throws JSONException when "id", "record_id" or "name" is missing or has the wrong type,
         * or when any element of "services" or "opening" is not an object; every other key is
         * optional.
         */
        public Carpark fromJson(final JSONObject jsonObject) throws JSONException {
            Intrinsics.checkNotNullParameter((Object)jsonObject, "json");
            // A missing or non-array "images" becomes an empty array, so the loop below produces
            // an empty list rather than failing.
            final JSONArray optJSONArray = jsonObject.optJSONArray("images");
            JSONArray jsonArray;
            if (optJSONArray == null) {
                jsonArray = new JSONArray();
            }
            else {
                jsonArray = optJSONArray;
            }
            // For an empty array this is the range 0..-1, which yields no indices.
            final IntRange range = new IntRange(0, jsonArray.length() - 1);
            final ArrayList collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            final Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                // Each element is stored as its toString text: a string stays as is, while a
                // nested object or number becomes its JSON text.
                collection.add(jsonArray.get(((IntIterator)iterator).nextInt()).toString());
            }
            final JSONArray optJSONArray2 = jsonObject.optJSONArray("services");
            JSONArray jsonArray2;
            if (optJSONArray2 == null) {
                jsonArray2 = new JSONArray();
            }
            else {
                jsonArray2 = optJSONArray2;
            }
            final IntRange range2 = new IntRange(0, jsonArray2.length() - 1);
            final ArrayList collection2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(range2, 10));
            final Iterator iterator2 = range2.iterator();
            while (iterator2.hasNext()) {
                // getJSONObject throws if a services element is not an object, which aborts the
                // whole parse.
                collection2.add(jsonArray2.getJSONObject(((IntIterator)iterator2).nextInt()));
            }
            final ArrayList collection3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(collection2, 10));
            final Iterator<JSONObject> iterator3 = (Iterator<JSONObject>)((Iterable)collection2).iterator();
            while (iterator3.hasNext()) {
                // Each service object is turned into a CarparkService by its own factory, and the
                // list keeps the JSON order.
                collection3.add(CarparkService.factory.fromJson(iterator3.next()));
            }
            final JSONArray optJSONArray3 = jsonObject.optJSONArray("opening");
            JSONArray jsonArray3;
            if (optJSONArray3 == null) {
                jsonArray3 = new JSONArray();
            }
            else {
                jsonArray3 = optJSONArray3;
            }
            final List<JSONObject> openingObjects = new ArrayList<JSONObject>();
            // Same pattern as the services array: missing "opening" gives an empty list, and a
            // non-object element throws.
            final Iterator iterator4 = new IntRange(0, jsonArray3.length() - 1).iterator();
            while (iterator4.hasNext()) {
                openingObjects.add(jsonArray3.getJSONObject(((IntIterator)iterator4).nextInt()));
            }
            final Iterator<JSONObject> iterator5 = openingObjects.iterator();
            final ArrayList collection4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(openingObjects, 10));
            final CarparkOpeningTime.CarparkOpeningTimeParser openingParser = CarparkOpeningTime.parser;
            while (iterator5.hasNext()) {
                collection4.add(openingParser.fromJson(iterator5.next()));
            }
            final List<CarparkService> list = (List<CarparkService>) collection3;
            // This result is passed as isIMonthlyBooking in the constructor call below.
            boolean isBookable = false;
            for (final CarparkService service : list) {
                if (service.isBookable()) {
                    isBookable = true;
                    break;
                }
            }
            // Each scan below stops at the first service whose type has the wanted category; an
            // empty list leaves every flag false.
            boolean isLetsCharge = false;
            for (final CarparkService service : list) {
                if (service.getType().getCategory() == ServiceType.Category.LetsCharge) {
                    isLetsCharge = true;
                    break;
                }
            }
            boolean isEvCharging = false;
            for (final CarparkService service : list) {
                if (service.getType().getCategory() == ServiceType.Category.EVCharging) {
                    isEvCharging = true;
                    break;
                }
            }
            boolean isThePointEvCharging = false;
            for (final CarparkService service : list) {
                if (service.getType().getCategory() == ServiceType.Category.ThePointEV) {
                    isThePointEvCharging = true;
                    break;
                }
            }
            boolean isIParkSupported = false;
            for (final CarparkService service : list) {
                if (service.getType().getCategory() == ServiceType.Category.IPark) {
                    isIParkSupported = true;
                    break;
                }
            }
            final I18NString.I18NStringFactory companion = I18NString.Companion;
            // optJSONObject returns null for a missing key or a non-object value, and those nulls
            // pass straight through as null fields.
            final JSONObject addressObject = jsonObject.optJSONObject("address");
            final JSONObject freeLinkObject = jsonObject.optJSONObject("free_link");
            final JSONObject freeTitleObject = jsonObject.optJSONObject("free_title");
            final JSONObject evChargingObject = jsonObject.optJSONObject("ev_charging");
            final JSONObject remarkObject = jsonObject.optJSONObject("remark");
            final JSONObject announcementObject = jsonObject.optJSONObject("announcement");
            // driveTime is always "" here. optInt("distance") gives 0 when missing, so distance is
            // never null from this path. isNull is true both for an absent "announcement_icon" and
            // for JSON null, and either gives null.
            return new Carpark(jsonObject.getString("id"), jsonObject.getLong("record_id"), jsonObject.optDouble("latitude", 0.0), jsonObject.optDouble("longitude", 0.0), companion.fromJson(jsonObject.getJSONObject("name")), addressObject != null ? companion.fromJson(addressObject) : null, jsonObject.optString("code"), jsonObject.optInt("distance"), jsonObject.optInt("district_id", 0), jsonObject.optString("email"), jsonObject.optString("facility_no"), freeLinkObject != null ? companion.fromJson(freeLinkObject) : null, freeTitleObject != null ? companion.fromJson(freeTitleObject) : null, jsonObject.optDouble("height_limit", 0.0), jsonObject.optString("phone"), remarkObject != null ? companion.fromJson(remarkObject) : null, jsonObject.optBoolean("is_online"), jsonObject.optInt("graceful_period"), jsonObject.optBoolean("is_pay_and_exit"), evChargingObject != null ? CarparkEvCharging.parser.parse(evChargingObject) : null, collection, collection4, list, announcementObject != null ? companion.fromJson(announcementObject) : null, jsonObject.isNull("announcement_icon") ? null : jsonObject.getString("announcement_icon"), "", isBookable, jsonObject.optBoolean("is_cp_autopay_supported"), isLetsCharge, isEvCharging, isThePointEvCharging, isIParkSupported);
        }

        /**
         * Builds a reduced car park from a record that may carry name and address as plain
         * strings: coordinates, lists, evCharging and the category flags are left at zero, empty
         * or false, and only id, record_id, name, address, district_id, phone_number, is_online,
         * graceful_period, is_pay_and_exit and is_cp_autopay_supported are read. Missing keys give
         * defaults instead of exceptions.
         */
        public final Carpark fromJsonLenient(final JSONObject obj) throws JSONException {
            Intrinsics.checkNotNullParameter((Object)obj, "json");
            I18NString name;
            try {
                // A missing or non-object "name" becomes an empty object, so the I18NString parser
                // decides whether that is valid; the catch below runs only if it throws.
                final JSONObject optJSONObject = obj.optJSONObject("name");
                JSONObject nameObject = optJSONObject;
                if (optJSONObject == null) {
                    nameObject = new JSONObject();
                }
                name = I18NString.Companion.fromJson(nameObject);
            }
            catch (Exception ex) {
                // name 为纯字符串时，中英文都用同一个值
                final JSONObject put = new JSONObject().put("en_us", (Object)obj.optString("name")).put("zh_hant", (Object)obj.optString("name"));
                name = I18NString.Companion.fromJson(put);
            }
            I18NString address;
            try {
                // Same fallback as name, applied to "address".
                final JSONObject optJSONObject2 = obj.optJSONObject("address");
                JSONObject addressObject = optJSONObject2;
                if (optJSONObject2 == null) {
                    addressObject = new JSONObject();
                }
                address = I18NString.Companion.fromJson(addressObject);
            }
            catch (Exception ex) {
                // address 为纯字符串时，中英文都用同一个值
                final JSONObject put = new JSONObject().put("en_us", (Object)obj.optString("address")).put("zh_hant", (Object)obj.optString("address"));
                address = I18NString.Companion.fromJson(put);
            }
            final int districtId = obj.optInt("district_id", 0);
            final String optString = obj.optString("id");
            Intrinsics.checkNotNullExpressionValue((Object)optString, "optString(...)");
            // The services list is empty, so serviceSet is empty and isLetsCharge, isEvCharging,
            // isThePointEvCharging, isIParkSupported and isIMonthlyBooking are all false.
            return new Carpark(optString, obj.optLong("record_id"), 0.0, 0.0, name, address, "", 0, districtId, "", "", new I18NString(null, 1, null), new I18NString(null, 1, null), 0.0, obj.optString("phone_number"), new I18NString(null, 1, null), obj.optBoolean("is_online"), obj.optInt("graceful_period"), obj.optBoolean("is_pay_and_exit", false), null, new ArrayList(), new ArrayList(), new ArrayList(), null, null, "", false, obj.optBoolean("is_cp_autopay_supported"), false, false, false, false);
        }
    }

    /**
     * The kind of marker this car park gets on a map: EV charging car parks apart from the others.
     */
    public final app.badge.BadgeDrawable.MarkerType getMarkerType() {
        // Car parks from fromJsonLenient or empty() always get CARPARK, since all three flags are
        // false for them.
        return (this.isEvCharging || this.isLetsCharge || this.isThePointEvCharging) ? app.badge.BadgeDrawable.MarkerType.EV_CHARGING : app.badge.BadgeDrawable.MarkerType.CARPARK;
    }

    /**
     * Whether this car park's marker shows it online; a car park not marked online is OFFLINE.
     */
    public final app.badge.BadgeDrawable.MarkerStatus getMarkerStatus() {
        // Boolean.TRUE.equals avoids unboxing isOnline, which is null for the empty() car park and
        // would otherwise throw a NullPointerException.
        return Boolean.TRUE.equals(this.isOnline) ? app.badge.BadgeDrawable.MarkerStatus.ONLINE : app.badge.BadgeDrawable.MarkerStatus.OFFLINE;
    }
}
