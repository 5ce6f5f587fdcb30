/*
 * Holds one coupon-use record with a timestamp, two strings and an optional error code, and
 * converts it both through kotlinx.serialization and through an Android Parcel. For serialization,
 * the nested serializer's deserialize reads the fields into locals and builds a presence bitmask.
 * It passes both to the bitmask constructor, which fills in defaults for any field that was
 * missing. In the other direction, encodeValue calls writeSelf, which omits fields that still hold
 * their defaults unless the format asks for them. For Parcel use, writeToParcel and
 * CouponUsedInfoCreator must write and read the four fields in the same order.
 */
package app.model;

import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Parcel;
import android.os.Parcelable;

import kotlinx.serialization.UnknownFieldException;

import org.joda.time.DateTime;

import serializers.DateTimeSerializer;

@Serializable
public final class CouponUsedInfo implements Parcelable {

    /**
     * Used by the Parcel creator and by direct callers; unlike the bitmask constructor it applies
     * no defaults, so null arguments are stored as given.
     */
    public CouponUsedInfo(
        DateTime usedAt,
        String carparkCode,
        String registrationNumber,
        String errorCode) {

        this.usedAt = usedAt;
        this.carparkCode = carparkCode;
        this.registrationNumber = registrationNumber;
        this.errorCode = errorCode;
    }

    /**
     * Entry point for kotlinx.serialization: Companion.serializer() returns the single
     * CouponUsedInfoSerializer instance.
     */
    public static final Companion Companion = new Companion(null);

    public static final int LAST_FIELD_FLAG = 8;

    /**
     * Android looks up this CREATOR field by name to rebuild instances written by writeToParcel.
     */
    public static final Parcelable.Creator<CouponUsedInfo> CREATOR = new CouponUsedInfoCreator();

    private final DateTime usedAt;

    private final String carparkCode;

    private final String registrationNumber;

    private final String errorCode;

    // Json serialization constructor
    public CouponUsedInfo(int seen0, DateTime usedAt, String carparkCode, String registrationNumber, String errorCode, SerializationConstructorMarker serializationConstructorMarker) {
        // Each bit of seen0 records one decoded field: 1 is usedAt, 2 is carparkCode, 4 is
        // registrationNumber and 8 is errorCode. For example, input holding only carparkCode gives
        // seen0 = 2, so usedAt becomes the current time, registrationNumber becomes "" and
        // errorCode stays null.
        if ((seen0 & 1) == 0) {
            // The default is the moment of construction, so a record decoded without usedAt
            // carries the time it was read.
            this.usedAt = new DateTime();
        } else {
            this.usedAt = usedAt;
        }
        if ((seen0 & 2) == 0) {
            this.carparkCode = "";
        } else {
            this.carparkCode = carparkCode;
        }
        if ((seen0 & 4) == 0) {
            this.registrationNumber = "";
        } else {
            this.registrationNumber = registrationNumber;
        }
        // errorCode is the only field whose default is null; the other three always end up
        // non-null on this path.
        if ((seen0 & 8) == 0) {
            this.errorCode = null;
        } else {
            this.errorCode = errorCode;
        }
    }

    /**
     * The array is indexed by element position. Only slot 0 is set because usedAt needs the custom
     * DateTimeSerializer, while the string fields go through encodeStringElement and
     * StringSerializer directly.
     */
    private static final KSerializer[] childSerializers = new KSerializer[]{
        new DateTimeSerializer(),
        null,
        null,
        null
    };

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Writes each element only when the encoder wants defaults or the value differs from the
     * default the bitmask constructor would supply. Omitted fields therefore come back as the same
     * defaults on decode.
     */
    public static final void writeSelf(
        CouponUsedInfo self,
        CompositeEncoder output,
        SerialDescriptor serialDesc
    ) {
        KSerializer[] serializationStrategy = CouponUsedInfo.getChildSerializers();

        // The comparison is against a DateTime created at the moment of encoding, so usedAt is
        // left out only if it equals that instant.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.usedAt, new DateTime())) {
            output.encodeSerializableElement(serialDesc, 0, serializationStrategy[0], self.usedAt);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.carparkCode, "")) {
            output.encodeStringElement(serialDesc, 1, self.carparkCode);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.registrationNumber, "")) {
            output.encodeStringElement(serialDesc, 2, self.registrationNumber);
        }

        // errorCode goes through the nullable element path, so an explicit null can still be
        // written when the encoder asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.errorCode != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.errorCode);
        }
    }

    public final DateTime getUsedAt() {
        return this.usedAt;
    }

    public final String getCarparkCode() {
        return this.carparkCode;
    }

    public final String getRegistrationNumber() {
        return this.registrationNumber;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all four fields with null-tolerant equality, in the same order hashCode folds them.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CouponUsedInfo)) {
            return false;
        } else {
            CouponUsedInfo o = (CouponUsedInfo)other;
            if (!Intrinsics.areEqual(this.usedAt, o.usedAt)) {
                return false;
            } else if (!Intrinsics.areEqual(this.carparkCode, o.carparkCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.registrationNumber, o.registrationNumber)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.errorCode, o.errorCode);
            }
        }
    }

    /**
     * Folds fields with the multiplier 31. The first three are dereferenced directly, so hashCode
     * expects them to be non-null; a null errorCode contributes 0.
     */
    @Override
    public int hashCode() {
        int result = this.usedAt.hashCode();
        result = result * 31 + this.carparkCode.hashCode();
        result = result * 31 + this.registrationNumber.hashCode();
        result = result * 31;
        String errorCode = this.errorCode;
        return result + (errorCode == null ? 0 : errorCode.hashCode());
    }

    @Override
    public String toString() {
        DateTime usedAt = this.usedAt;
        String carparkCode = this.carparkCode;
        String registrationNumber = this.registrationNumber;
        String errorCode = this.errorCode;
        return "CouponUsedInfo(usedAt=" + usedAt + ", carparkCode=" + carparkCode + ", registrationNumber=" + registrationNumber + ", errorCode=" + errorCode + ")";
    }

    /**
     * The write order (serializable DateTime, then three strings) is the contract that
     * createFromParcel reads back; reordering either side would shift the fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this.usedAt);
        out.writeString(this.carparkCode);
        out.writeString(this.registrationNumber);
        out.writeString(this.errorCode);
    }

    /**
     * Hand-written counterpart of the element layout: indexes 0 to 3 in the descriptor, in
     * deserialize, in writeSelf and in childSerializers must all refer to the same fields.
     */
    public static final class CouponUsedInfoSerializer implements GeneratedSerializer {
        public static final CouponUsedInfoSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            CouponUsedInfoSerializer instance = new CouponUsedInfoSerializer();
            INSTANCE = instance;
            // The descriptor declares four elements. Each is added as optional (true), which lets
            // formats accept input with any of them missing.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.pelmero.wilsonparking.model.CouponUsedInfo", instance, 4);
            serialDescriptor.addElement("usedAt", true);
            serialDescriptor.addElement("carparkCode", true);
            serialDescriptor.addElement("registrationNumber", true);
            serialDescriptor.addElement("errorCode", true);
            descriptor = serialDescriptor;
        }

        private CouponUsedInfoSerializer() {}

        // deserialize
        @Override
        public CouponUsedInfo deserialize(Decoder decoder) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] serializers = CouponUsedInfo.getChildSerializers();
            DateTime usedAt = null;
            String carparkCode = null;
            String registrationNumber = null;
            String errorCode = null;
            int bitMask0 = 0;
            // In sequential mode the format promises every element in index order, so all four are
            // read without consulting indexes and every bit is set (mask 15).
            boolean sequential = input.decodeSequentially();
            if (sequential) {
                usedAt = (DateTime)input.decodeSerializableElement(desc, 0, serializers[0], null);
                bitMask0 |= 1;
                carparkCode = input.decodeStringElement(desc, 1);
                bitMask0 |= 2;
                registrationNumber = input.decodeStringElement(desc, 2);
                bitMask0 |= 4;
                errorCode = (String)input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, null);
                bitMask0 |= 8;
            } else {
                boolean reading = true;

                while(reading) {
                    // Returns the next element index present in the input; -1 signals the end of
                    // the structure and stops the loop.
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // Passing the previously read usedAt lets a repeated key be merged
                            // with, or replace, the earlier value.
                            usedAt = (DateTime)input.decodeSerializableElement(desc, 0, serializers[0], usedAt);
                            bitMask0 |= 1;
                            break;
                        case 1:
                            carparkCode = input.decodeStringElement(desc, 1);
                            bitMask0 |= 2;
                            break;
                        case 2:
                            registrationNumber = input.decodeStringElement(desc, 2);
                            bitMask0 |= 4;
                            break;
                        case 3:
                            errorCode = (String)input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, errorCode);
                            bitMask0 |= 8;
                            break;
                        default:
                            // Any index outside 0 to 3 is rejected, so the descriptor's element
                            // count and this switch must change together.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // The mask tells the constructor which locals are real; null locals whose bit is clear
            // are replaced by defaults there.
            return new CouponUsedInfo(bitMask0, usedAt, carparkCode, registrationNumber, errorCode, (SerializationConstructorMarker)null);
        }

        // serialize
        @Override
        public void serialize(Encoder encoder, Object value) {
            encodeValue(encoder, (CouponUsedInfo)value);
        }

        /**
         * Brackets writeSelf between beginStructure and endStructure so that every element lands
         * inside one composite object.
         */
        public void encodeValue(Encoder encoder, CouponUsedInfo value) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            CouponUsedInfo.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        // descriptor
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // type parameter serializers
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        // child serializers
        @Override
        public KSerializer[] childSerializers() {
            // Reports a serializer for every element, unlike the static array whose string slots
            // are null; errorCode is wrapped as nullable to match its declared type.
            return new KSerializer[]{CouponUsedInfo.getChildSerializers()[0], StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }
    }

    public static final class Companion {
        /**
         * The marker argument only selects this overload for the static Companion field; it
         * delegates to the private no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return CouponUsedInfo.CouponUsedInfoSerializer.INSTANCE;
        }
    }

    /**
     * Rebuilds an instance from a Parcel; a Parcel holding null strings produces those nulls,
     * since the four-argument constructor applies no defaults.
     */
    public static final class CouponUsedInfoCreator implements Parcelable.Creator {
        @Override
        public final CouponUsedInfo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads happen in the same order
            // writeToParcel wrote them.
            return new CouponUsedInfo(
                (DateTime)parcel.readSerializable(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            );
        }

        @Override
        public final CouponUsedInfo[] newArray(int size) {
            return new CouponUsedInfo[size];
        }
    }
}
