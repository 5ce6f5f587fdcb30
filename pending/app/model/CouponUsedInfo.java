package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlinx.serialization.UnknownFieldException;

import org.joda.time.DateTime;

import serializers.DateTimeSerializer;

/**
 * Carries the details of a used coupon. It can be written to a Parcel and encoded by its generated
 * serializer, and the two paths must keep the same four fields.
 */
@L7.h_2
public final class CouponUsedInfo implements Parcelable {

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

    public static final Companion Companion = new Companion(null);

    public static final int LAST_FIELD_FLAG = 8;

    public static final Parcelable.Creator<CouponUsedInfo> CREATOR = new CouponUsedInfoCreator();

    private final DateTime usedAt;

    private final String carparkCode;

    private final String registrationNumber;

    private final String errorCode;

    // Json serialization constructor
    public CouponUsedInfo(int seen0, DateTime usedAt, String carparkCode, String registrationNumber, String errorCode, P7.s0_2 serializationConstructorMarker) {
        // Each bit of seen0 marks one field that was present in the input: bit 1 is usedAt, 2 is
        // carparkCode, 4 is registrationNumber and 8 is errorCode. A missing field gets its
        // default here, so seen0 = 6 keeps both strings but sets usedAt to the time of decoding
        // and errorCode to null.
        if ((seen0 & 1) == 0) {
            // The default is the current time, not a fixed value, so two decodes of the same input
            // without usedAt give different objects.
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
        if ((seen0 & 8) == 0) {
            this.errorCode = null;
        } else {
            this.errorCode = errorCode;
        }
    }

    /**
     * Slot order follows the descriptor indices 0 to 3. Only usedAt needs its own serializer; the
     * string slots stay null because writeSelf and the deserializer encode strings directly.
     */
    private static final L7.b_2[] childSerializers = new L7.b_2[]{
        new DateTimeSerializer(),
        null,
        null,
        null
    };

    public static final L7.b_2[] getChildSerializers() {
        return childSerializers;
    }

    public static final void writeSelf(
        CouponUsedInfo self,
        O7.d_2 output,
        N7.f_2 serialDesc
    ) {
        // A field is skipped when the encoder does not require defaults and the value equals its
        // default. The decoder then restores that default from the missing bit.
        L7.b_2[] serializationStrategy = CouponUsedInfo.getChildSerializers();

        // The default here is a fresh "now", so usedAt is written unless it equals the instant of
        // this check.
        if (output.e(serialDesc, 0) || !q7.t_2.a(self.usedAt, new DateTime())) {
            output.v(serialDesc, 0, serializationStrategy[0], self.usedAt);
        }

        if (output.e(serialDesc, 1) || !q7.t_2.a(self.carparkCode, "")) {
            output.A(serialDesc, 1, self.carparkCode);
        }

        if (output.e(serialDesc, 2) || !q7.t_2.a(self.registrationNumber, "")) {
            output.A(serialDesc, 2, self.registrationNumber);
        }

        // errorCode is the only nullable field. It is omitted when null, which the decoder turns
        // back into null.
        if (output.e(serialDesc, 3) || self.errorCode != null) {
            output.C(serialDesc, 3, P7.w0_2.a, self.errorCode);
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CouponUsedInfo)) {
            return false;
        } else {
            CouponUsedInfo o = (CouponUsedInfo)other;
            if (!q7.t_2.a(this.usedAt, o.usedAt)) {
                return false;
            } else if (!q7.t_2.a(this.carparkCode, o.carparkCode)) {
                return false;
            } else if (!q7.t_2.a(this.registrationNumber, o.registrationNumber)) {
                return false;
            } else {
                return q7.t_2.a(this.errorCode, o.errorCode);
            }
        }
    }

    @Override
    public int hashCode() {
        // Only errorCode is checked for null. The other three fields are assumed non-null, as the
        // serialization constructor guarantees.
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

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is the read order in CouponUsedInfoCreator.createFromParcel. Reordering
        // either side breaks unparceling.
        out.writeSerializable(this.usedAt);
        out.writeString(this.carparkCode);
        out.writeString(this.registrationNumber);
        out.writeString(this.errorCode);
    }

    public static final class CouponUsedInfoSerializer implements P7.D_2 {
        public static final CouponUsedInfoSerializer INSTANCE;
        private static final P7.i0_2 descriptor;

        static {
            CouponUsedInfoSerializer instance = new CouponUsedInfoSerializer();
            INSTANCE = instance;
            // The element count of 4 and the order of the n() calls fix the indices 0 to 3 used by
            // writeSelf and the deserializer. Every element is marked optional, which matches the
            // defaults in the serialization constructor.
            P7.i0_2 serialDescriptor = new P7.i0_2("com.pelmero.wilsonparking.model.CouponUsedInfo", instance, 4);
            serialDescriptor.n("usedAt", true);
            serialDescriptor.n("carparkCode", true);
            serialDescriptor.n("registrationNumber", true);
            serialDescriptor.n("errorCode", true);
            descriptor = serialDescriptor;
        }

        private CouponUsedInfoSerializer() {}

        // deserialize
        @Override
        public CouponUsedInfo c(O7.e_2 decoder) {
            N7.f_2 desc = this.a();
            O7.c_2 input = decoder.b(desc);
            L7.b_2[] serializers = CouponUsedInfo.getChildSerializers();
            DateTime usedAt = null;
            String carparkCode = null;
            String registrationNumber = null;
            String errorCode = null;
            int bitMask0 = 0;
            // In sequential mode all four fields are read in index order and all are marked
            // present, so bitMask0 ends as 15 and no defaults apply.
            boolean sequential = input.w();
            if (sequential) {
                usedAt = (DateTime)input.e(desc, 0, serializers[0], null);
                bitMask0 |= 1;
                carparkCode = input.C(desc, 1);
                bitMask0 |= 2;
                registrationNumber = input.C(desc, 2);
                bitMask0 |= 4;
                errorCode = (String)input.h(desc, 3, P7.w0_2.a, null);
                bitMask0 |= 8;
            } else {
                boolean reading = true;

                while(reading) {
                    // -1 ends the object. Any index outside 0 to 3 fails with
                    // UnknownFieldException instead of being skipped.
                    int index = input.u(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            usedAt = (DateTime)input.e(desc, 0, serializers[0], usedAt);
                            bitMask0 |= 1;
                            break;
                        case 1:
                            carparkCode = input.C(desc, 1);
                            bitMask0 |= 2;
                            break;
                        case 2:
                            registrationNumber = input.C(desc, 2);
                            bitMask0 |= 4;
                            break;
                        case 3:
                            errorCode = (String)input.h(desc, 3, P7.w0_2.a, errorCode);
                            bitMask0 |= 8;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.d(desc);
            // Only fields actually read have their bit set. The serialization constructor fills
            // defaults for the rest.
            return new CouponUsedInfo(bitMask0, usedAt, carparkCode, registrationNumber, errorCode, (P7.s0_2)null);
        }

        // serialize
        @Override
        public void d(O7.f_2 encoder, Object value) {
            encodeValue(encoder, (CouponUsedInfo)value);
        }

        public void encodeValue(O7.f_2 encoder, CouponUsedInfo value) {
            N7.f_2 desc = this.a();
            O7.d_2 output = encoder.b(desc);
            CouponUsedInfo.writeSelf(value, output, desc);
            output.d(desc);
        }

        // descriptor
        @Override
        public N7.f_2 a() {
            return descriptor;
        }

        // type parameter serializers
        @Override
        public L7.b_2[] b() {
            return P7.D_2.a_2.a(this);
        }

        // child serializers
        @Override
        public L7.b_2[] e() {
            return new L7.b_2[]{CouponUsedInfo.getChildSerializers()[0], P7.w0_2.a, P7.w0_2.a, M7.a_2.u(P7.w0_2.a)};
        }
    }

    public static final class Companion {
        public Companion(q7.k_2 marker) {
            this();
        }

        private Companion() {
        }

        public final L7.b_2 serializer() {
            return CouponUsedInfo.CouponUsedInfoSerializer.INSTANCE;
        }
    }

    public static final class CouponUsedInfoCreator implements Parcelable.Creator {
        @Override
        public final CouponUsedInfo createFromParcel(Parcel parcel) {
            // The reads must stay in the order writeToParcel wrote them: usedAt, carparkCode,
            // registrationNumber, errorCode.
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
