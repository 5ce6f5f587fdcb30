/*
 * Models a coupon record and moves it across two channels: its campaign link, localized texts and
 * images, discount type and amount, validity by date, time of day and weekday, car park
 * restrictions, use information and status. For kotlinx.serialization, CouponSerializer describes
 * 29 optional elements. The static write emits only the elements whose value is not the default,
 * unless the format asks for defaults. On reading, deserialize records which elements it saw in a
 * bitmask, and the matching constructor uses that mask to fill in defaults. For Android Parcels,
 * writeToParcel and CouponCreator write and read the fields in one fixed order. Element index i,
 * bit 1 << i in both constructor masks, and SERIALIZERS slot i all refer to the same field, so the
 * three must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import org.joda.time.DateTime;

import serializers.BigDecimalSerializer;
import serializers.DateTimeSerializer;

@Serializable
public final class Coupon implements Parcelable {

    /**
     * Entry point for callers asking for the serializer. The null argument only selects the public
     * marker constructor of CouponCompanion, which delegates to its private one.
     */
    public static final CouponCompanion Companion = new CouponCompanion(null);
    public static final int CODE_LENGTH;
    /**
     * Android finds the reader for a Parcelable through a static field named CREATOR. It is
     * assigned in the static block below, which runs before any Coupon can be read from a parcel.
     */
    public static final Parcelable.Creator<Coupon> CREATOR;
    /**
     * Indexed by serial element number. Slot i holds the serializer for element i when that
     * element needs an object or custom serializer. It is null where write and deserialize call a
     * primitive or a directly named serializer instead.
     */
    private static final KSerializer[] SERIALIZERS;
    private final String id;
    private final String campaignId;
    private final String code;
    /**
     * The three localized texts default to new I18NString(null, 1, null), both when missing from
     * serialized input and when masked out in the default-mask constructor. write compares against
     * a freshly built instance of that value, so skipping the default relies on I18NString
     * equality rather than identity.
     */
    private final I18NString name;
    private final I18NString description;
    private final I18NString termsAndConditions;
    /**
     * Both assets default to new I18NAsset(null, 1, null) on the same terms as the texts. write
     * likewise compares them with equals against a new default instance.
     */
    private final I18NAsset thumbnail;
    private final I18NAsset image;
    private final CouponType type;
    /**
     * Compared with BigDecimal equality in equals, hashCode and write, and that equality counts
     * scale: 5.0 and 5.00 are different amounts here. Only a zero of scale 0, as new BigDecimal(0)
     * gives, counts as the default that write may skip.
     */
    private final BigDecimal amount;
    /**
     * Null stands for no limit. It is this field's default, and in the parcel it is stored as a
     * single 0 flag with no value after it.
     */
    private final Integer hourTimeLimit;
    /**
     * The default for both dates is the instant the object is built, not a fixed date, so a
     * decoded coupon missing this element takes the time of decoding.
     */
    private final DateTime validFromDate;
    private final DateTime validToDate;
    /**
     * Times of day kept as plain strings; nothing in this class parses or checks their format. An
     * absent value becomes the empty string.
     */
    private final String validFromTime;
    private final String validToTime;
    /**
     * Seven independent weekday flags, Monday to Sunday, each defaulting to false. getValidDays
     * and isValidOnAllDays read them in that order.
     */
    private final boolean validDayMonday;
    private final boolean validDayTuesday;
    private final boolean validDayWednesday;
    private final boolean validDayThursday;
    private final boolean validDayFriday;
    private final boolean validDaySaturday;
    private final boolean validDaySunday;
    private final String vehicleType;
    /**
     * Raw lists whose elements both serialization and the parcel reader treat as strings. The
     * default is null, which stays distinct from an empty list in equals, in hashCode and in the
     * encoded form.
     */
    private final List carparkIds;
    private final List carparkCodes;
    /**
     * Optional use record, null when absent. The parcel stores a 0 or 1 presence flag ahead of it.
     */
    private final CouponUsedInfo usedInfo;
    private final DateTime usedAt;
    /**
     * Defaults to TransactionStatus.Issued. equals and write compare it by identity, as befits an
     * enum constant.
     */
    private final TransactionStatus status;
    /**
     * The only non-final field. Because it takes part in equals and hashCode, reassigning it while
     * the coupon sits in a hash-based set or map would leave the entry under the wrong hash.
     */
    private String assignedRegistrationNumber;

    static {
        CODE_LENGTH = 8;
        CREATOR = new CouponCreator();
        // Declared inside the array expression so the same StringSerializer instance can be
        // wrapped twice, once for each string list element.
        StringSerializer stringSerializer;
        // Slots 23 and 24 wrap strings in ArrayListSerializer. Slots 9, 11, 12 and 26 use the
        // project's BigDecimal and DateTime serializers, with one DateTime instance per slot. The
        // array must keep 29 entries in descriptor order, because write, childSerializers and
        // deserialize index into it by element number.
        SERIALIZERS = new KSerializer[]{null, null, null, I18NString.Companion.serializer(),
                I18NString.Companion.serializer(), I18NString.Companion.serializer(),
                I18NAsset.Companion.serializer(), I18NAsset.Companion.serializer(), CouponType.Companion.serializer(),
                new BigDecimalSerializer(), null, new DateTimeSerializer(), new DateTimeSerializer(), null, null, null,
                null, null, null, null, null, null, null,
                new ArrayListSerializer(stringSerializer = StringSerializer.INSTANCE),
                new ArrayListSerializer(stringSerializer), null, new DateTimeSerializer(),
                TransactionStatus.Companion.serializer(), null};
    }

    // Used by the serializer; bits in seenFields mark which values were present in the input.
    public Coupon(
            int seenFields,
            String id,
            String campaignId,
            String code,
            I18NString name,
            I18NString description,
            I18NString termsAndConditions,
            I18NAsset thumbnail,
            I18NAsset image,
            CouponType type,
            BigDecimal amount,
            Integer hourTimeLimit,
            DateTime validFromDate,
            DateTime validToDate,
            String validFromTime,
            String validToTime,
            boolean validDayMonday,
            boolean validDayTuesday,
            boolean validDayWednesday,
            boolean validDayThursday,
            boolean validDayFriday,
            boolean validDaySaturday,
            boolean validDaySunday,
            String vehicleType,
            List carparkIds,
            List carparkCodes,
            CouponUsedInfo usedInfo,
            DateTime usedAt,
            TransactionStatus status,
            String assignedRegistrationNumber,
            SerializationConstructorMarker serializationConstructorMarker
    ) {
        // Bit i of seenFields stands for element i of CouponSerializer's descriptor. A clear bit
        // means the element was absent, so the field takes the same default the default-mask
        // constructor uses. Example: input with only id and code sets mask values 1 and 4, giving
        // seenFields 5, and every other field falls back to its default.
        this.id = (seenFields & 1) == 0 ? "" : id;
        this.campaignId = (seenFields & 2) == 0 ? "" : campaignId;
        this.code = (seenFields & 4) == 0 ? "" : code;
        // A separate default object is built for each text field, so name, description and terms
        // never share one instance.
        this.name = (seenFields & 8) == 0 ? new I18NString(null, 1, null) : name;
        this.description = (seenFields & 0x10) == 0 ? new I18NString(null, 1, null) : description;
        this.termsAndConditions = (seenFields & 0x20) == 0 ? new I18NString(null, 1, null) : termsAndConditions;
        this.thumbnail = (seenFields & 0x40) == 0 ? new I18NAsset(null, 1, null) : thumbnail;
        this.image = (seenFields & 0x80) == 0 ? new I18NAsset(null, 1, null) : image;
        this.type = (seenFields & 0x100) == 0 ? CouponType.amountDiscount : type;
        this.amount = (seenFields & 0x200) == 0 ? new BigDecimal(0) : amount;
        // For nullable fields the default is null, so a missing element and an explicit null
        // decode to the same value.
        this.hourTimeLimit = (seenFields & 0x400) == 0 ? null : hourTimeLimit;
        // Each default date reads the clock separately, so validFromDate and validToDate can
        // differ slightly when both are missing.
        this.validFromDate = (seenFields & 0x800) == 0 ? new DateTime() : validFromDate;
        this.validToDate = (seenFields & 0x1000) == 0 ? new DateTime() : validToDate;
        this.validFromTime = (seenFields & 0x2000) == 0 ? "" : validFromTime;
        this.validToTime = (seenFields & 0x4000) == 0 ? "" : validToTime;
        // A missing weekday flag reads as false, the same value the flag would have if the input
        // set it to false.
        this.validDayMonday = (seenFields & 0x8000) == 0 ? false : validDayMonday;
        this.validDayTuesday = (seenFields & 0x10000) == 0 ? false : validDayTuesday;
        this.validDayWednesday = (seenFields & 0x20000) == 0 ? false : validDayWednesday;
        this.validDayThursday = (seenFields & 0x40000) == 0 ? false : validDayThursday;
        this.validDayFriday = (seenFields & 0x80000) == 0 ? false : validDayFriday;
        this.validDaySaturday = (seenFields & 0x100000) == 0 ? false : validDaySaturday;
        this.validDaySunday = (seenFields & 0x200000) == 0 ? false : validDaySunday;
        this.vehicleType = (seenFields & 0x400000) == 0 ? "" : vehicleType;
        // The default for a missing list is null, not an empty list.
        this.carparkIds = (seenFields & 0x800000) == 0 ? null : carparkIds;
        this.carparkCodes = (seenFields & 0x1000000) == 0 ? null : carparkCodes;
        this.usedInfo = (seenFields & 0x2000000) == 0 ? null : usedInfo;
        this.usedAt = (seenFields & 0x4000000) == 0 ? null : usedAt;
        // A coupon whose input has no status element comes out as Issued.
        this.status = (seenFields & 0x8000000) == 0 ? TransactionStatus.Issued : status;
        this.assignedRegistrationNumber = (seenFields & 0x10000000) == 0 ? null : assignedRegistrationNumber;
    }

    /**
     * Main constructor, used by the parcel reader and by the default-mask constructor. It rejects
     * null for every non-nullable reference, and the checks all run before any field is assigned.
     * hourTimeLimit, carparkIds, carparkCodes, usedInfo, usedAt and assignedRegistrationNumber may
     * be null.
     */
    public Coupon(
            String id,
            String campaignId,
            String code,
            I18NString name,
            I18NString description,
            I18NString termsAndConditions,
            I18NAsset thumbnail,
            I18NAsset image,
            CouponType type,
            BigDecimal amount,
            Integer hourTimeLimit,
            DateTime validFromDate,
            DateTime validToDate,
            String validFromTime,
            String validToTime,
            boolean validDayMonday,
            boolean validDayTuesday,
            boolean validDayWednesday,
            boolean validDayThursday,
            boolean validDayFriday,
            boolean validDaySaturday,
            boolean validDaySunday,
            String vehicleType,
            List carparkIds,
            List carparkCodes,
            CouponUsedInfo usedInfo,
            DateTime usedAt,
            TransactionStatus status,
            String assignedRegistrationNumber
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(campaignId, "campaignID");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(termsAndConditions, "termsAndConditions");
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(validFromDate, "validFromDate");
        Intrinsics.checkNotNullParameter(validToDate, "validToDate");
        Intrinsics.checkNotNullParameter(validFromTime, "validFromTime");
        Intrinsics.checkNotNullParameter(validToTime, "validToTime");
        Intrinsics.checkNotNullParameter(vehicleType, "vehicleType");
        Intrinsics.checkNotNullParameter(status, "status");
        // No copies are taken: the lists are stored as passed. A caller that keeps its list and
        // later mutates it also changes what this coupon reports and how it compares.
        this.id = id;
        this.campaignId = campaignId;
        this.code = code;
        this.name = name;
        this.description = description;
        this.termsAndConditions = termsAndConditions;
        this.thumbnail = thumbnail;
        this.image = image;
        this.type = type;
        this.amount = amount;
        this.hourTimeLimit = hourTimeLimit;
        this.validFromDate = validFromDate;
        this.validToDate = validToDate;
        this.validFromTime = validFromTime;
        this.validToTime = validToTime;
        this.validDayMonday = validDayMonday;
        this.validDayTuesday = validDayTuesday;
        this.validDayWednesday = validDayWednesday;
        this.validDayThursday = validDayThursday;
        this.validDayFriday = validDayFriday;
        this.validDaySaturday = validDaySaturday;
        this.validDaySunday = validDaySunday;
        this.vehicleType = vehicleType;
        this.carparkIds = carparkIds;
        this.carparkCodes = carparkCodes;
        this.usedInfo = usedInfo;
        this.usedAt = usedAt;
        this.status = status;
        this.assignedRegistrationNumber = assignedRegistrationNumber;
    }

    // Bits in defaultMask select which arguments are replaced by their default values.
    public Coupon(
            String id,
            String campaignId,
            String code,
            I18NString name,
            I18NString description,
            I18NString termsAndConditions,
            I18NAsset thumbnail,
            I18NAsset image,
            CouponType type,
            BigDecimal amount,
            Integer hourTimeLimit,
            DateTime validFromDate,
            DateTime validToDate,
            String validFromTime,
            String validToTime,
            boolean validDayMonday,
            boolean validDayTuesday,
            boolean validDayWednesday,
            boolean validDayThursday,
            boolean validDayFriday,
            boolean validDaySaturday,
            boolean validDaySunday,
            String vehicleType,
            List carparkIds,
            List carparkCodes,
            CouponUsedInfo usedInfo,
            DateTime usedAt,
            TransactionStatus status,
            String assignedRegistrationNumber,
            int defaultMask,
            DefaultConstructorMarker marker
    ) {
        // Each argument whose mask bit is set is swapped for its default before delegating to the
        // checking constructor, so a set bit makes the passed value irrelevant, even when it is
        // null. Example: mask 0x8000100 replaces type with amountDiscount and status with Issued
        // and keeps every other argument. The bit layout matches the serializer's seenFields with
        // the sense inverted: here a set bit means use the default.
        this((defaultMask & 1) != 0 ? "" : id, (defaultMask & 2) != 0 ? "" : campaignId,
                (defaultMask & 4) != 0 ? "" : code,
                (defaultMask & 8) != 0 ? new I18NString(null, 1, null) : name,
                (defaultMask & 0x10) != 0 ? new I18NString(null, 1, null) : description,
                (defaultMask & 0x20) != 0 ? new I18NString(null, 1, null) : termsAndConditions,
                (defaultMask & 0x40) != 0 ? new I18NAsset(null, 1, null) : thumbnail,
                (defaultMask & 0x80) != 0 ? new I18NAsset(null, 1, null) : image,
                (defaultMask & 0x100) != 0 ? CouponType.amountDiscount : type,
                (defaultMask & 0x200) != 0 ? new BigDecimal(0) : amount,
                (defaultMask & 0x400) != 0 ? null : hourTimeLimit,
                (defaultMask & 0x800) != 0 ? new DateTime() : validFromDate,
                (defaultMask & 0x1000) != 0 ? new DateTime() : validToDate,
                (defaultMask & 0x2000) != 0 ? "" : validFromTime,
                (defaultMask & 0x4000) != 0 ? "" : validToTime,
                (defaultMask & 0x8000) != 0 ? false : validDayMonday,
                (defaultMask & 0x10000) != 0 ? false : validDayTuesday,
                (defaultMask & 0x20000) != 0 ? false : validDayWednesday,
                (defaultMask & 0x40000) != 0 ? false : validDayThursday,
                (defaultMask & 0x80000) != 0 ? false : validDayFriday,
                (defaultMask & 0x100000) != 0 ? false : validDaySaturday,
                (defaultMask & 0x200000) != 0 ? false : validDaySunday,
                (defaultMask & 0x400000) == 0 ? vehicleType : "",
                (defaultMask & 0x800000) != 0 ? null : carparkIds,
                (defaultMask & 0x1000000) != 0 ? null : carparkCodes,
                (defaultMask & 0x2000000) != 0 ? null : usedInfo,
                (defaultMask & 0x4000000) != 0 ? null : usedAt,
                (defaultMask & 0x8000000) != 0 ? TransactionStatus.Issued : status,
                (defaultMask & 0x10000000) != 0 ? null : assignedRegistrationNumber);
    }

    // Writes only the values that differ from their defaults, unless the format asks for defaults.
    public static final void write(Coupon self, CompositeEncoder output, SerialDescriptor descriptor) {
        // Element i written here must match descriptor element i and SERIALIZERS slot i. Each
        // field is written when the format asks to encode defaults or when its value differs from
        // the default the constructors use. A reader that fills missing elements with those same
        // defaults therefore rebuilds an equal value for every field except the clock-based dates.
        KSerializer[] serializers = SERIALIZERS;
        // The string fields id, campaignId, code, validFromTime, validToTime and vehicleType are
        // compared with equals against their default before being written with
        // encodeStringElement.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(self.id, "")) {
            output.encodeStringElement(descriptor, 0, self.id);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(self.campaignId, "")) {
            output.encodeStringElement(descriptor, 1, self.campaignId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(self.code, "")) {
            output.encodeStringElement(descriptor, 2, self.code);
        }
        // A new default I18NString is built only to compare against; the name is left out when it
        // equals that default.
        if (output.shouldEncodeElementDefault(descriptor, 3)
                || !Intrinsics.areEqual(self.name, new I18NString(null, 1, null))) {
            output.encodeSerializableElement(descriptor, 3, serializers[3], self.name);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4)
                || !Intrinsics.areEqual(self.description, new I18NString(null, 1, null))) {
            output.encodeSerializableElement(descriptor, 4, serializers[4], self.description);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5)
                || !Intrinsics.areEqual(self.termsAndConditions, new I18NString(null, 1, null))) {
            output.encodeSerializableElement(descriptor, 5, serializers[5], self.termsAndConditions);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6)
                || !Intrinsics.areEqual(self.thumbnail, new I18NAsset(null, 1, null))) {
            output.encodeSerializableElement(descriptor, 6, serializers[6], self.thumbnail);
        }
        if (output.shouldEncodeElementDefault(descriptor, 7)
                || !Intrinsics.areEqual(self.image, new I18NAsset(null, 1, null))) {
            output.encodeSerializableElement(descriptor, 7, serializers[7], self.image);
        }
        // Enum fields are compared by identity. A coupon of type amountDiscount leaves this
        // element out unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 8) || self.type != CouponType.amountDiscount) {
            output.encodeSerializableElement(descriptor, 8, serializers[8], self.type);
        }
        // Example: an amount of 0 with scale 0 is skipped, but 0.00 is written because BigDecimal
        // equality counts scale.
        if (output.shouldEncodeElementDefault(descriptor, 9) || !Intrinsics.areEqual(self.amount, new BigDecimal(0))) {
            output.encodeSerializableElement(descriptor, 9, serializers[9], self.amount);
        }
        // A nullable element is written only when it is non-null or defaults are forced. It goes
        // through encodeNullableSerializableElement, so a forced null is encoded as null.
        if (output.shouldEncodeElementDefault(descriptor, 10) || self.hourTimeLimit != null) {
            output.encodeNullableSerializableElement(descriptor, 10, IntSerializer.INSTANCE, self.hourTimeLimit);
        }
        // The default compared against is the current instant taken at this moment. A stored date
        // is skipped only when it equals that instant.
        if (output.shouldEncodeElementDefault(descriptor, 11)
                || !Intrinsics.areEqual(self.validFromDate, new DateTime())) {
            output.encodeSerializableElement(descriptor, 11, serializers[11], self.validFromDate);
        }
        if (output.shouldEncodeElementDefault(descriptor, 12)
                || !Intrinsics.areEqual(self.validToDate, new DateTime())) {
            output.encodeSerializableElement(descriptor, 12, serializers[12], self.validToDate);
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || !Intrinsics.areEqual(self.validFromTime, "")) {
            output.encodeStringElement(descriptor, 13, self.validFromTime);
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || !Intrinsics.areEqual(self.validToTime, "")) {
            output.encodeStringElement(descriptor, 14, self.validToTime);
        }
        // Weekday flags default to false, so only true flags are written unless defaults are
        // forced. A missing flag reads back as false.
        if (output.shouldEncodeElementDefault(descriptor, 15) || self.validDayMonday) {
            output.encodeBooleanElement(descriptor, 15, self.validDayMonday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 16) || self.validDayTuesday) {
            output.encodeBooleanElement(descriptor, 16, self.validDayTuesday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || self.validDayWednesday) {
            output.encodeBooleanElement(descriptor, 17, self.validDayWednesday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 18) || self.validDayThursday) {
            output.encodeBooleanElement(descriptor, 18, self.validDayThursday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || self.validDayFriday) {
            output.encodeBooleanElement(descriptor, 19, self.validDayFriday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 20) || self.validDaySaturday) {
            output.encodeBooleanElement(descriptor, 20, self.validDaySaturday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 21) || self.validDaySunday) {
            output.encodeBooleanElement(descriptor, 21, self.validDaySunday);
        }
        if (output.shouldEncodeElementDefault(descriptor, 22) || !Intrinsics.areEqual(self.vehicleType, "")) {
            output.encodeStringElement(descriptor, 22, self.vehicleType);
        }
        // The lists use the ArrayListSerializer from slots 23 and 24 through the nullable path. An
        // empty list is not null, so it is written.
        if (output.shouldEncodeElementDefault(descriptor, 23) || self.carparkIds != null) {
            output.encodeNullableSerializableElement(descriptor, 23, serializers[23], self.carparkIds);
        }
        if (output.shouldEncodeElementDefault(descriptor, 24) || self.carparkCodes != null) {
            output.encodeNullableSerializableElement(descriptor, 24, serializers[24], self.carparkCodes);
        }
        // usedInfo takes the nested serializer of CouponUsedInfo directly, because its SERIALIZERS
        // slot is null.
        if (output.shouldEncodeElementDefault(descriptor, 25) || self.usedInfo != null) {
            output.encodeNullableSerializableElement(descriptor, 25,
                    CouponUsedInfo.CouponUsedInfoSerializer.INSTANCE, self.usedInfo);
        }
        if (output.shouldEncodeElementDefault(descriptor, 26) || self.usedAt != null) {
            output.encodeNullableSerializableElement(descriptor, 26, serializers[26], self.usedAt);
        }
        // Status Issued, the default, is left out unless defaults are forced.
        if (output.shouldEncodeElementDefault(descriptor, 27) || self.status != TransactionStatus.Issued) {
            output.encodeSerializableElement(descriptor, 27, serializers[27], self.status);
        }
        // Written with the plain StringSerializer through the nullable path, matching
        // childSerializers slot 28.
        if (output.shouldEncodeElementDefault(descriptor, 28) || self.assignedRegistrationNumber != null) {
            output.encodeNullableSerializableElement(descriptor, 28, StringSerializer.INSTANCE,
                    self.assignedRegistrationNumber);
        }
    }

    /**
     * Static accessor that CouponSerializer uses to reach the shared SERIALIZERS array. Callers
     * receive the array itself, so writing into it would change every later serialization.
     */
    public static KSerializer[] getSerializers() {
        return SERIALIZERS;
    }

    // Builds a short code from "<prefix>-<8 digits>-<number>", or falls back to part of the id.
    public final String getDisplayCode() {
        // The whole code must match: any prefix, a dash, exactly eight digits, a dash, and one or
        // more digits at the end. The first group is greedy, so it takes everything before the
        // last eight-digit block that is followed by a final number. Example: code
        // AB-CD-12345678-7 gives prefix AB-CD and number 7.
        MatchResult match = new Regex("^(.*)-(\\d{8})-(\\d+)$").matchEntire(this.code);
        // A code that does not match, such as one ending in letters or with seven digits in the
        // middle block, falls back to the first eight characters of id in upper case. The root
        // locale keeps the upper-casing independent of the device language, and an id shorter than
        // eight characters is used whole.
        if (match == null) {
            String fallback = StringsKt.take(this.id, 8).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(fallback, "toUpperCase(...)");
            return fallback;
        }
        // The result is built from groups 1 and 3 only; the eight-digit group 2 just has to be
        // present for the match to succeed.
        String prefix = (String) match.getGroupValues().get(1);
        String number = (String) match.getGroupValues().get(3);
        // The prefix is split on every dash with no limit, keeping empty parts.
        List parts = StringsKt.split(prefix, new String[]{"-"}, false, 0);
        // A prefix without a dash, as in X-12345678-3, yields one part and takes the same id
        // fallback as a failed match.
        if (parts.size() < 2) {
            String fallback = StringsKt.take(this.id, 8).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(fallback, "toUpperCase(...)");
            return fallback;
        }
        // The first dash-separated part is dropped, the rest are rejoined with dashes, and the
        // trailing number is appended. Example: AB-CD-EF-12345678-7 splits into AB, CD and EF,
        // keeps CD-EF and returns CD-EF-7. A limit of -1 means no truncation, so the ellipsis
        // argument never appears.
        return CollectionsKt.joinToString((Iterable) CollectionsKt.drop(parts, 1), "-", "", "", -1, "...", null)
                + "-" + number;
    }

    public final TransactionStatus getStatus() {
        return this.status;
    }

    public final I18NString getTermsAndConditions() {
        return this.termsAndConditions;
    }

    public final I18NAsset getThumbnail() {
        return this.thumbnail;
    }

    public final CouponType getType() {
        return this.type;
    }

    public final CouponUsedInfo getUsedInfo() {
        return this.usedInfo;
    }

    public final DateTime getValidFromDate() {
        return this.validFromDate;
    }

    public final String getValidFromTime() {
        return this.validFromTime;
    }

    public final DateTime getValidToDate() {
        return this.validToDate;
    }

    public final String getValidToTime() {
        return this.validToTime;
    }

    public final String getVehicleType() {
        return this.vehicleType;
    }

    /**
     * True only when all seven weekday flags are set; the loop returns at the first false flag.
     * Example: Monday to Saturday true with Sunday false gives false.
     */
    public final boolean isValidOnAllDays() {
        Iterable days = (Iterable) CollectionsKt.listOf(new Boolean[]{this.validDayMonday, this.validDayTuesday,
                this.validDayWednesday, this.validDayThursday, this.validDayFriday, this.validDaySaturday,
                this.validDaySunday});
        if (days instanceof Collection && ((Collection) days).isEmpty()) {
            return true;
        }
        for (Boolean valid : (Iterable<Boolean>) days) {
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    /**
     * Null when no registration number has been assigned.
     */
    public final String getAssignedRegistrationNumber() {
        return this.assignedRegistrationNumber;
    }

    /**
     * Collects the set weekdays, Monday to Sunday in order, into a new mutable list on each call,
     * so callers may change the result freely. With no flag set the list is empty. Example: Monday
     * and Friday set gives [MONDAY, FRIDAY].
     */
    public final List getValidDays() {
        List days = new ArrayList<>();
        if (this.validDayMonday) {
            days.add(WeekDay.MONDAY);
        }
        if (this.validDayTuesday) {
            days.add(WeekDay.TUESDAY);
        }
        if (this.validDayWednesday) {
            days.add(WeekDay.WEDNESDAY);
        }
        if (this.validDayThursday) {
            days.add(WeekDay.THURSDAY);
        }
        if (this.validDayFriday) {
            days.add(WeekDay.FRIDAY);
        }
        if (this.validDaySaturday) {
            days.add(WeekDay.SATURDAY);
        }
        if (this.validDaySunday) {
            days.add(WeekDay.SUNDAY);
        }
        return days;
    }

    /**
     * Returns the stored list itself, or null when no codes were given.
     */
    public final List getCarparkCodes() {
        return this.carparkCodes;
    }

    public final I18NString getDescription() {
        return this.description;
    }

    /**
     * Null means the coupon carries no hour limit.
     */
    public final Integer getHourTimeLimit() {
        return this.hourTimeLimit;
    }

    public final String getId() {
        return this.id;
    }

    public final I18NAsset getImage() {
        return this.image;
    }

    public final I18NString getName() {
        return this.name;
    }

    /**
     * Compares all 29 fields in declaration order and returns at the first difference; nullable
     * fields match when both are null. Any change to the field list must be mirrored here, in
     * hashCode, toString, the descriptor, SERIALIZERS, write, deserialize and both parcel methods.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Coupon)) {
            return false;
        }
        Coupon other = (Coupon) o;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaignId, other.campaignId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.termsAndConditions, other.termsAndConditions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnail, other.thumbnail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, other.image)) {
            return false;
        }
        // Enum fields are compared by reference, which is exact for enum constants.
        if (this.type != other.type) {
            return false;
        }
        // BigDecimal equality is scale-sensitive, so coupons with amounts 1.0 and 1.00 are not
        // equal.
        if (!Intrinsics.areEqual(this.amount, other.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hourTimeLimit, other.hourTimeLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validFromDate, other.validFromDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validToDate, other.validToDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validFromTime, other.validFromTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.validToTime, other.validToTime)) {
            return false;
        }
        if (this.validDayMonday != other.validDayMonday) {
            return false;
        }
        if (this.validDayTuesday != other.validDayTuesday) {
            return false;
        }
        if (this.validDayWednesday != other.validDayWednesday) {
            return false;
        }
        if (this.validDayThursday != other.validDayThursday) {
            return false;
        }
        if (this.validDayFriday != other.validDayFriday) {
            return false;
        }
        if (this.validDaySaturday != other.validDaySaturday) {
            return false;
        }
        if (this.validDaySunday != other.validDaySunday) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleType, other.vehicleType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkIds, other.carparkIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkCodes, other.carparkCodes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usedInfo, other.usedInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usedAt, other.usedAt)) {
            return false;
        }
        if (this.status != other.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assignedRegistrationNumber, other.assignedRegistrationNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the usual multiply-by-31 step in declaration order,
        // so equal coupons always hash alike. Integer overflow simply wraps around.
        int result = (((((((((this.id.hashCode() * 31 + this.campaignId.hashCode()) * 31 + this.code.hashCode()) * 31
                + this.name.hashCode()) * 31 + this.description.hashCode()) * 31 + this.termsAndConditions.hashCode())
                * 31 + this.thumbnail.hashCode()) * 31 + this.image.hashCode()) * 31 + this.type.hashCode()) * 31
                + this.amount.hashCode()) * 31;
        // Each nullable field adds 0 when null instead of calling hashCode on it.
        Integer limit = this.hourTimeLimit;
        // Each weekday step adds Boolean.hashCode, which gives 1231 for true and 1237 for false.
        result = (((((((((((((result + (limit == null ? 0 : limit.hashCode())) * 31 + this.validFromDate.hashCode())
                * 31 + this.validToDate.hashCode()) * 31 + this.validFromTime.hashCode()) * 31
                + this.validToTime.hashCode()) * 31 + Boolean.hashCode(this.validDayMonday)) * 31
                + Boolean.hashCode(this.validDayTuesday)) * 31 + Boolean.hashCode(this.validDayWednesday)) * 31
                + Boolean.hashCode(this.validDayThursday)) * 31 + Boolean.hashCode(this.validDayFriday)) * 31
                + Boolean.hashCode(this.validDaySaturday)) * 31 + Boolean.hashCode(this.validDaySunday)) * 31
                + this.vehicleType.hashCode()) * 31;
        // A null list adds 0 while an empty java.util list adds 1, so the two states also hash
        // differently.
        List ids = this.carparkIds;
        result = (result + (ids == null ? 0 : ids.hashCode())) * 31;
        List codes = this.carparkCodes;
        result = (result + (codes == null ? 0 : codes.hashCode())) * 31;
        CouponUsedInfo info = this.usedInfo;
        result = (result + (info == null ? 0 : info.hashCode())) * 31;
        DateTime used = this.usedAt;
        result = ((result + (used == null ? 0 : used.hashCode())) * 31 + this.status.hashCode()) * 31;
        String registration = this.assignedRegistrationNumber;
        return result + (registration != null ? registration.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Uses the serial names campaignID and carparkIDs for those two fields; every other label
        // matches its field name.
        return "Coupon(id=" + this.id + ", campaignID=" + this.campaignId + ", code=" + this.code + ", name="
                + this.name + ", description=" + this.description + ", termsAndConditions=" + this.termsAndConditions
                + ", thumbnail=" + this.thumbnail + ", image=" + this.image + ", type=" + this.type + ", amount="
                + this.amount + ", hourTimeLimit=" + this.hourTimeLimit + ", validFromDate=" + this.validFromDate
                + ", validToDate=" + this.validToDate + ", validFromTime=" + this.validFromTime + ", validToTime="
                + this.validToTime + ", validDayMonday=" + this.validDayMonday + ", validDayTuesday="
                + this.validDayTuesday + ", validDayWednesday=" + this.validDayWednesday + ", validDayThursday="
                + this.validDayThursday + ", validDayFriday=" + this.validDayFriday + ", validDaySaturday="
                + this.validDaySaturday + ", validDaySunday=" + this.validDaySunday + ", vehicleType="
                + this.vehicleType + ", carparkIDs=" + this.carparkIds + ", carparkCodes=" + this.carparkCodes
                + ", usedInfo=" + this.usedInfo + ", usedAt=" + this.usedAt + ", status=" + this.status
                + ", assignedRegistrationNumber=" + this.assignedRegistrationNumber + ")";
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back one for one. Adding,
     * removing or reordering a write without the matching read shifts every later value. The
     * nested text, asset and use-info objects write themselves inline into the same parcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this.campaignId);
        out.writeString(this.code);
        this.name.writeToParcel(out, flags);
        this.description.writeToParcel(out, flags);
        this.termsAndConditions.writeToParcel(out, flags);
        this.thumbnail.writeToParcel(out, flags);
        this.image.writeToParcel(out, flags);
        // Enums go in by constant name and come back through valueOf, so the reader needs a
        // constant of exactly that name.
        out.writeString(this.type.name());
        // amount goes through Java serialization, so its scale survives the round trip.
        out.writeSerializable(this.amount);
        // A presence flag of 0 or 1 comes first, followed by the value only when it is present.
        // The reader mirrors this, so null and a present value never share an encoding.
        if (this.hourTimeLimit == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.hourTimeLimit.intValue());
        }

        out.writeSerializable(this.validFromDate);
        out.writeSerializable(this.validToDate);
        out.writeString(this.validFromTime);
        out.writeString(this.validToTime);
        // Each flag takes a full int, 1 for true and 0 for false.
        out.writeInt(this.validDayMonday ? 1 : 0);
        out.writeInt(this.validDayTuesday ? 1 : 0);
        out.writeInt(this.validDayWednesday ? 1 : 0);
        out.writeInt(this.validDayThursday ? 1 : 0);
        out.writeInt(this.validDayFriday ? 1 : 0);
        out.writeInt(this.validDaySaturday ? 1 : 0);
        out.writeInt(this.validDaySunday ? 1 : 0);
        out.writeString(this.vehicleType);
        // writeStringList pairs with createStringArrayList in the reader, and a null list is
        // recorded as null rather than as empty.
        out.writeStringList(this.carparkIds);
        out.writeStringList(this.carparkCodes);
        // Same flag scheme as hourTimeLimit: 0 alone for null, or 1 followed by the object's own
        // parcel data.
        if (this.usedInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.usedInfo.writeToParcel(out, flags);
        }

        // Written without a flag, because writeSerializable and readSerializable carry null
        // themselves.
        out.writeSerializable(this.usedAt);
        out.writeString(this.status.name());
        // Written last as a nullable string; readString gives back null when it was null.
        out.writeString(this.assignedRegistrationNumber);
    }

    /**
     * Returns 0: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Singleton that pairs the static descriptor with Coupon.write for output and with the bitmask
     * constructor for input. Formats reach it through the KSerializer interface or through
     * serializer() on the companion.
     */
    public static final class CouponSerializer implements GeneratedSerializer {

        /**
         * INSTANCE is initialised before the static block below runs, so the descriptor receives
         * the finished singleton.
         */
        public static final Coupon.CouponSerializer INSTANCE = new Coupon.CouponSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The serial name and the 29 element names define the external format. Every element
            // is marked optional, so input may omit any of them and deserialize supplies defaults.
            // Renaming an element changes the key formats read and write; campaignID and
            // carparkIDs already differ in case from the Java fields.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.example.app.model.Coupon", INSTANCE, 29);
            pluginGeneratedSerialDescriptor.addElement("id", true);
            pluginGeneratedSerialDescriptor.addElement("campaignID", true);
            pluginGeneratedSerialDescriptor.addElement("code", true);
            pluginGeneratedSerialDescriptor.addElement("name", true);
            pluginGeneratedSerialDescriptor.addElement("description", true);
            pluginGeneratedSerialDescriptor.addElement("termsAndConditions", true);
            pluginGeneratedSerialDescriptor.addElement("thumbnail", true);
            pluginGeneratedSerialDescriptor.addElement("image", true);
            pluginGeneratedSerialDescriptor.addElement("type", true);
            pluginGeneratedSerialDescriptor.addElement("amount", true);
            pluginGeneratedSerialDescriptor.addElement("hourTimeLimit", true);
            pluginGeneratedSerialDescriptor.addElement("validFromDate", true);
            pluginGeneratedSerialDescriptor.addElement("validToDate", true);
            pluginGeneratedSerialDescriptor.addElement("validFromTime", true);
            pluginGeneratedSerialDescriptor.addElement("validToTime", true);
            pluginGeneratedSerialDescriptor.addElement("validDayMonday", true);
            pluginGeneratedSerialDescriptor.addElement("validDayTuesday", true);
            pluginGeneratedSerialDescriptor.addElement("validDayWednesday", true);
            pluginGeneratedSerialDescriptor.addElement("validDayThursday", true);
            pluginGeneratedSerialDescriptor.addElement("validDayFriday", true);
            pluginGeneratedSerialDescriptor.addElement("validDaySaturday", true);
            pluginGeneratedSerialDescriptor.addElement("validDaySunday", true);
            pluginGeneratedSerialDescriptor.addElement("vehicleType", true);
            pluginGeneratedSerialDescriptor.addElement("carparkIDs", true);
            pluginGeneratedSerialDescriptor.addElement("carparkCodes", true);
            pluginGeneratedSerialDescriptor.addElement("usedInfo", true);
            pluginGeneratedSerialDescriptor.addElement("usedAt", true);
            pluginGeneratedSerialDescriptor.addElement("status", true);
            pluginGeneratedSerialDescriptor.addElement("assignedRegistrationNumber", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        /**
         * Private, so INSTANCE is the only serializer object.
         */
        private CouponSerializer() {
        }

        /**
         * Returns the same descriptor to every caller; deserialize and serialize both rely on it
         * for element indices.
         */
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Coupon has no type parameters, so the library's default answer is used.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Bridge for the untyped interface method; a value that is not a Coupon fails the cast
         * with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Coupon) value);
        }

        /**
         * Gives formats the serializer of each element in descriptor order. Elements 10, 23, 24,
         * 25, 26 and 28 are wrapped with getNullable so a null can be read and written, and
         * primitives use the shared singleton instances.
         */
        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = Coupon.getSerializers();
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, serializers[3],
                    serializers[4], serializers[5], serializers[6], serializers[7], serializers[8], serializers[9],
                    BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), serializers[11], serializers[12],
                    stringSerializer, stringSerializer, booleanSerializer, booleanSerializer, booleanSerializer,
                    booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer, stringSerializer,
                    BuiltinSerializersKt.getNullable(serializers[23]),
                    BuiltinSerializersKt.getNullable(serializers[24]),
                    BuiltinSerializersKt.getNullable(CouponUsedInfo.CouponUsedInfoSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(serializers[26]), serializers[27],
                    BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        /**
         * Opens the structure and fills local variables, either in one sequential pass or element
         * by element. It then closes the structure and passes the values, with a presence bitmask,
         * to the serializer constructor, which substitutes defaults for absent elements.
         */
        @Override
        public Coupon deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] serializers = Coupon.getSerializers();
            int seenFields;
            String id;
            String campaignId;
            String code;
            I18NString name;
            I18NString description;
            I18NString termsAndConditions;
            I18NAsset thumbnail;
            I18NAsset image;
            CouponType type;
            BigDecimal amount;
            Integer hourTimeLimit;
            DateTime validFromDate;
            DateTime validToDate;
            String validFromTime;
            String validToTime;
            boolean validDayMonday;
            boolean validDayTuesday;
            boolean validDayWednesday;
            boolean validDayThursday;
            boolean validDayFriday;
            boolean validDaySaturday;
            boolean validDaySunday;
            String vehicleType;
            List carparkIds;
            List carparkCodes;
            CouponUsedInfo usedInfo;
            DateTime usedAt;
            TransactionStatus status;
            String assignedRegistrationNumber;
            // A format takes this branch when it guarantees all elements arrive in descriptor
            // order. Every element is then read exactly once, indices 0 to 28.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(desc, 0);
                campaignId = input.decodeStringElement(desc, 1);
                code = input.decodeStringElement(desc, 2);
                name = (I18NString) input.decodeSerializableElement(desc, 3, serializers[3], null);
                description = (I18NString) input.decodeSerializableElement(desc, 4, serializers[4], null);
                termsAndConditions = (I18NString) input.decodeSerializableElement(desc, 5, serializers[5], null);
                thumbnail = (I18NAsset) input.decodeSerializableElement(desc, 6, serializers[6], null);
                image = (I18NAsset) input.decodeSerializableElement(desc, 7, serializers[7], null);
                type = (CouponType) input.decodeSerializableElement(desc, 8, serializers[8], null);
                amount = (BigDecimal) input.decodeSerializableElement(desc, 9, serializers[9], null);
                hourTimeLimit = (Integer) input.decodeNullableSerializableElement(desc, 10, IntSerializer.INSTANCE,
                        null);
                validFromDate = (DateTime) input.decodeSerializableElement(desc, 11, serializers[11], null);
                validToDate = (DateTime) input.decodeSerializableElement(desc, 12, serializers[12], null);
                validFromTime = input.decodeStringElement(desc, 13);
                validToTime = input.decodeStringElement(desc, 14);
                validDayMonday = input.decodeBooleanElement(desc, 15);
                validDayTuesday = input.decodeBooleanElement(desc, 16);
                validDayWednesday = input.decodeBooleanElement(desc, 17);
                validDayThursday = input.decodeBooleanElement(desc, 18);
                validDayFriday = input.decodeBooleanElement(desc, 19);
                validDaySaturday = input.decodeBooleanElement(desc, 20);
                validDaySunday = input.decodeBooleanElement(desc, 21);
                vehicleType = input.decodeStringElement(desc, 22);
                carparkIds = (List) input.decodeNullableSerializableElement(desc, 23, serializers[23], null);
                carparkCodes = (List) input.decodeNullableSerializableElement(desc, 24, serializers[24], null);
                usedInfo = (CouponUsedInfo) input.decodeNullableSerializableElement(desc, 25,
                        CouponUsedInfo.CouponUsedInfoSerializer.INSTANCE, null);
                usedAt = (DateTime) input.decodeNullableSerializableElement(desc, 26, serializers[26], null);
                status = (TransactionStatus) input.decodeSerializableElement(desc, 27, serializers[27], null);
                assignedRegistrationNumber = (String) input.decodeNullableSerializableElement(desc, 28,
                        StringSerializer.INSTANCE, null);
                // All 29 low bits set, one per element, so the constructor keeps every value it
                // receives and applies no defaults.
                seenFields = 536870911;
            } else {
                // Placeholders only: an element that never arrives keeps its bit clear, and the
                // constructor ignores its placeholder.
                seenFields = 0;
                id = null;
                campaignId = null;
                code = null;
                name = null;
                description = null;
                termsAndConditions = null;
                thumbnail = null;
                image = null;
                type = null;
                amount = null;
                hourTimeLimit = null;
                validFromDate = null;
                validToDate = null;
                validFromTime = null;
                validToTime = null;
                validDayMonday = false;
                validDayTuesday = false;
                validDayWednesday = false;
                validDayThursday = false;
                validDayFriday = false;
                validDaySaturday = false;
                validDaySunday = false;
                vehicleType = null;
                carparkIds = null;
                carparkCodes = null;
                usedInfo = null;
                usedAt = null;
                status = null;
                assignedRegistrationNumber = null;
                // Reads elements in whatever order the input supplies until the decoder returns -1
                // for the end of the structure.
                boolean reading = true;
                while (reading) {
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        // Each case stores the value and sets that element's bit. A repeated
                        // element overwrites the earlier value and sets the same bit again.
                        case 0:
                            id = input.decodeStringElement(desc, 0);
                            seenFields |= 1;
                            break;
                        case 1:
                            campaignId = input.decodeStringElement(desc, 1);
                            seenFields |= 2;
                            break;
                        case 2:
                            code = input.decodeStringElement(desc, 2);
                            seenFields |= 4;
                            break;
                        case 3:
                            // Object-valued elements pass the value decoded so far as the previous
                            // value, as the library's decode call accepts.
                            name = (I18NString) input.decodeSerializableElement(desc, 3, serializers[3], name);
                            seenFields |= 0x8;
                            break;
                        case 4:
                            description = (I18NString) input.decodeSerializableElement(desc, 4, serializers[4],
                                    description);
                            seenFields |= 0x10;
                            break;
                        case 5:
                            termsAndConditions = (I18NString) input.decodeSerializableElement(desc, 5, serializers[5],
                                    termsAndConditions);
                            seenFields |= 0x20;
                            break;
                        case 6:
                            thumbnail = (I18NAsset) input.decodeSerializableElement(desc, 6, serializers[6],
                                    thumbnail);
                            seenFields |= 0x40;
                            break;
                        case 7:
                            image = (I18NAsset) input.decodeSerializableElement(desc, 7, serializers[7], image);
                            seenFields |= 0x80;
                            break;
                        case 8:
                            type = (CouponType) input.decodeSerializableElement(desc, 8, serializers[8], type);
                            seenFields |= 0x100;
                            break;
                        case 9:
                            amount = (BigDecimal) input.decodeSerializableElement(desc, 9, serializers[9], amount);
                            seenFields |= 0x200;
                            break;
                        case 10:
                            hourTimeLimit = (Integer) input.decodeNullableSerializableElement(desc, 10,
                                    IntSerializer.INSTANCE, hourTimeLimit);
                            seenFields |= 0x400;
                            break;
                        case 11:
                            validFromDate = (DateTime) input.decodeSerializableElement(desc, 11, serializers[11],
                                    validFromDate);
                            seenFields |= 0x800;
                            break;
                        case 12:
                            validToDate = (DateTime) input.decodeSerializableElement(desc, 12, serializers[12],
                                    validToDate);
                            seenFields |= 0x1000;
                            break;
                        case 13:
                            validFromTime = input.decodeStringElement(desc, 13);
                            seenFields |= 0x2000;
                            break;
                        case 14:
                            validToTime = input.decodeStringElement(desc, 14);
                            seenFields |= 0x4000;
                            break;
                        case 15:
                            validDayMonday = input.decodeBooleanElement(desc, 15);
                            seenFields |= 0x8000;
                            break;
                        case 16:
                            validDayTuesday = input.decodeBooleanElement(desc, 16);
                            seenFields |= 0x10000;
                            break;
                        case 17:
                            validDayWednesday = input.decodeBooleanElement(desc, 17);
                            seenFields |= 0x20000;
                            break;
                        case 18:
                            validDayThursday = input.decodeBooleanElement(desc, 18);
                            seenFields |= 0x40000;
                            break;
                        case 19:
                            validDayFriday = input.decodeBooleanElement(desc, 19);
                            seenFields |= 0x80000;
                            break;
                        case 20:
                            validDaySaturday = input.decodeBooleanElement(desc, 20);
                            seenFields |= 0x100000;
                            break;
                        case 21:
                            validDaySunday = input.decodeBooleanElement(desc, 21);
                            seenFields |= 0x200000;
                            break;
                        case 22:
                            vehicleType = input.decodeStringElement(desc, 22);
                            seenFields |= 0x400000;
                            break;
                        case 23:
                            carparkIds = (List) input.decodeNullableSerializableElement(desc, 23, serializers[23],
                                    carparkIds);
                            seenFields |= 0x800000;
                            break;
                        case 24:
                            carparkCodes = (List) input.decodeNullableSerializableElement(desc, 24, serializers[24],
                                    carparkCodes);
                            seenFields |= 0x1000000;
                            break;
                        case 25:
                            usedInfo = (CouponUsedInfo) input.decodeNullableSerializableElement(desc, 25,
                                    CouponUsedInfo.CouponUsedInfoSerializer.INSTANCE, usedInfo);
                            seenFields |= 0x2000000;
                            break;
                        case 26:
                            usedAt = (DateTime) input.decodeNullableSerializableElement(desc, 26, serializers[26],
                                    usedAt);
                            seenFields |= 0x4000000;
                            break;
                        case 27:
                            status = (TransactionStatus) input.decodeSerializableElement(desc, 27, serializers[27],
                                    status);
                            seenFields |= 0x8000000;
                            break;
                        case 28:
                            assignedRegistrationNumber = (String) input.decodeNullableSerializableElement(desc, 28,
                                    StringSerializer.INSTANCE, assignedRegistrationNumber);
                            seenFields |= 0x10000000;
                            break;
                        // Any index other than -1 and 0 to 28 aborts decoding with
                        // UnknownFieldException carrying that index.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Reached only after a full read; an exception while reading skips both endStructure
            // and the constructor call.
            input.endStructure(desc);
            // The null marker only selects the serializer constructor's signature; seenFields
            // decides which arguments are kept.
            return new Coupon(seenFields, id, campaignId, code, name, description, termsAndConditions, thumbnail,
                    image, type, amount, hourTimeLimit, validFromDate, validToDate, validFromTime, validToTime,
                    validDayMonday, validDayTuesday, validDayWednesday, validDayThursday, validDayFriday,
                    validDaySaturday, validDaySunday, vehicleType, carparkIds, carparkCodes, usedInfo, usedAt, status,
                    assignedRegistrationNumber, (SerializationConstructorMarker) null);
        }

        /**
         * Opens a structure for the descriptor, lets Coupon.write emit the elements, then closes
         * it. The null checks reject a missing encoder or value before anything is written.
         */
        public void serialize(Encoder encoder, Coupon value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            Coupon.write(value, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * Holds serializer(), which always returns the shared CouponSerializer; its private
     * constructor prevents any other instance.
     */
    public static final class CouponCompanion {

        /**
         * The marker argument only gives a public signature distinct from the private constructor,
         * which does the work.
         */
        public CouponCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private CouponCompanion() {
        }

        public final KSerializer serializer() {
            return Coupon.CouponSerializer.INSTANCE;
        }

    }

    /**
     * Parcel reader registered as CREATOR; it must read in exactly the order writeToParcel writes.
     */
    public static final class CouponCreator implements Parcelable.Creator {
        @Override
        public final Coupon createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString may return null, but the checking constructor rejects null for id,
            // campaignId, code and the other non-null strings. A parcel without those values
            // therefore fails at construction.
            String id = parcel.readString();
            String campaignId = parcel.readString();
            String code = parcel.readString();
            I18NString name = I18NString.CREATOR.createFromParcel(parcel);
            I18NString description = I18NString.CREATOR.createFromParcel(parcel);
            I18NString termsAndConditions = I18NString.CREATOR.createFromParcel(parcel);
            I18NAsset thumbnail = I18NAsset.CREATOR.createFromParcel(parcel);
            I18NAsset image = I18NAsset.CREATOR.createFromParcel(parcel);
            // valueOf throws IllegalArgumentException for a name with no matching constant and
            // NullPointerException for null.
            CouponType type = CouponType.valueOf(parcel.readString());
            BigDecimal amount = (BigDecimal) parcel.readSerializable();
            // The first int is the presence flag; only when it is nonzero is a second int read as
            // the limit. Example: ints 1 and 24 give a limit of 24, while a single 0 gives null
            // and leaves the following data for validFromDate.
            Integer hourTimeLimit = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            DateTime validFromDate = (DateTime) parcel.readSerializable();
            DateTime validToDate = (DateTime) parcel.readSerializable();
            String validFromTime = parcel.readString();
            String validToTime = parcel.readString();
            // Any nonzero int counts as true, so the 1 written for true always reads back as true.
            boolean validDayMonday = parcel.readInt() != 0;
            boolean validDayTuesday = parcel.readInt() != 0;
            boolean validDayWednesday = parcel.readInt() != 0;
            boolean validDayThursday = parcel.readInt() != 0;
            boolean validDayFriday = parcel.readInt() != 0;
            boolean validDaySaturday = parcel.readInt() != 0;
            boolean validDaySunday = parcel.readInt() != 0;
            String vehicleType = parcel.readString();
            // Returns ArrayList instances for the List fields, and null for a list that was
            // written as null.
            ArrayList<String> carparkIds = parcel.createStringArrayList();
            ArrayList<String> carparkCodes = parcel.createStringArrayList();
            // Reads the nested object only when its presence flag is nonzero, mirroring
            // writeToParcel.
            CouponUsedInfo usedInfo = parcel.readInt() != 0
                    ? (CouponUsedInfo) CouponUsedInfo.CREATOR.createFromParcel(parcel)
                    : null;
            DateTime usedAt = (DateTime) parcel.readSerializable();
            // Status is stored by constant name and restored through valueOf, the same scheme as
            // type.
            TransactionStatus status = TransactionStatus.valueOf(parcel.readString());
            String assignedRegistrationNumber = parcel.readString();
            // Goes through the checking constructor rather than the default-mask one, so no
            // defaults are applied: every value comes from the parcel.
            return new Coupon(id, campaignId, code, name, description, termsAndConditions, thumbnail, image, type,
                    amount, hourTimeLimit, validFromDate, validToDate, validFromTime, validToTime, validDayMonday,
                    validDayTuesday, validDayWednesday, validDayThursday, validDayFriday, validDaySaturday,
                    validDaySunday, vehicleType, carparkIds, carparkCodes, usedInfo, usedAt, status,
                    assignedRegistrationNumber);
        }

        @Override
        public final Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    }
}
