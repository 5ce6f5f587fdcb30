/*
 * An immutable coupon campaign with an id, a localized title and a localized banner, plus a
 * hand-written kotlinx serializer for it. The serializer encodes the three elements in a fixed
 * order: id, title, banner. On decode it collects whatever elements arrive and records each one in
 * a bitmask. The bitmask constructor then refuses to build an object unless all three elements
 * were seen. toCampaign turns the banner's per-key assets into per-key URL strings so the campaign
 * can be shown as a plain Banner.
 */
package app.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class CouponCampaign {
    private final I18NAsset banner;
    private final String id;
    private final I18NString title;

    public static final Companion Companion = new Companion(null);
    public static final int MAX_SIZE = 8;

    /**
     * Indexed by element position. Slot 0 is null because id is written with encodeStringElement
     * and needs no object serializer. Slots 1 and 2 serve title and banner.
     */
    private final static KSerializer[] $childSerializers = {null, I18NString.Companion.serializer(), I18NAsset.Companion.serializer()};

    /**
     * Called only from deserialize. seen0 holds bit 0 for id, bit 1 for title and bit 2 for
     * banner. Anything other than all three bits (7) throws the missing-field exception, which
     * names the absent fields. For example, seen0 = 5 means title never arrived.
     */
    public /* synthetic */ CouponCampaign(int seen0, String id, I18NString title, I18NAsset banner, SerializationConstructorMarker serializationConstructorMarker) {
        if (7 != (seen0 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, CouponCampaign.Serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.title = title;
        this.banner = banner;
    }

    /**
     * The element indexes 0, 1 and 2 must match the addElement order in the descriptor's static
     * block, or fields land in the wrong slots on the wire.
     */
    public static final /* synthetic */ void writeSelf(CouponCampaign couponCampaign, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        KSerializer[] kSerializerArr = $childSerializers;
        compositeEncoder.encodeStringElement(serialDescriptor, 0, couponCampaign.id);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, kSerializerArr[1], couponCampaign.title);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 2, kSerializerArr[2], couponCampaign.banner);
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();
        private static final SerialDescriptor descriptor;

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private Serializer() {
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] childSerializers() {
            KSerializer[] kSerializerArr = CouponCampaign.$childSerializers;
            KSerializer objectSerializer = kSerializerArr[1];
            KSerializer objectSerializer2 = kSerializerArr[2];
            // Fills the null slot 0 with the string serializer so that all three element
            // serializers are reported.
            return new KSerializer[]{StringSerializer.INSTANCE, objectSerializer, objectSerializer2};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public CouponCampaign deserialize(Decoder decoder) {
            int i;
            String str;
            I18NAsset i18NAsset;
            I18NString i18NString;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            KSerializer[] kSerializerArr = CouponCampaign.$childSerializers;
            String str2 = null;
            // Sequential mode means the format promises every element in order. All three are read
            // directly and the mask is set to 7 without checking.
            if (beginStructure.decodeSequentially()) {
                str = beginStructure.decodeStringElement(descriptor, 0);
                I18NString i18NString2 = (I18NString) beginStructure.decodeSerializableElement(descriptor, 1, kSerializerArr[1], null);
                i18NAsset = (I18NAsset) beginStructure.decodeSerializableElement(descriptor, 2, kSerializerArr[2], null);
                i = 7;
                i18NString = i18NString2;
            } else {
                boolean z = true;
                int i2 = 0;
                I18NAsset i18NAsset2 = null;
                I18NString i18NString3 = null;
                // Indexed mode loops until decodeElementIndex returns -1 (end of structure), ORing
                // each field's bit into i2. A repeated field overwrites the earlier value, which
                // is passed in as the previous value.
                while (z) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
                    if (decodeElementIndex == -1) {
                        z = false;
                    } else {
                        if (decodeElementIndex == 0) {
                            str2 = beginStructure.decodeStringElement(descriptor, 0);
                            i2 |= 1;
                        } else if (decodeElementIndex == 1) {
                            i18NString3 = (I18NString) beginStructure.decodeSerializableElement(descriptor, 1, kSerializerArr[1], i18NString3);
                            i2 |= 2;
                        } else {
                            if (decodeElementIndex != 2) {
                                // An index outside 0..2 means the descriptor and this loop
                                // disagree, so decoding stops here instead of silently skipping
                                // data.
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            i18NAsset2 = (I18NAsset) beginStructure.decodeSerializableElement(descriptor, 2, kSerializerArr[2], i18NAsset2);
                            i2 |= 4;
                        }
                    }
                }
                i = i2;
                str = str2;
                i18NAsset = i18NAsset2;
                i18NString = i18NString3;
            }
            // The structure must be closed before the object is built. Construction then throws if
            // the mask is incomplete.
            beginStructure.endStructure(descriptor);
            return new CouponCampaign(i, str, i18NString, i18NAsset, null);
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge. Passing anything that is not a CouponCampaign fails at the cast.
            serialize(encoder, (CouponCampaign) value);
        }

        public void serialize(Encoder encoder, CouponCampaign value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
            CouponCampaign.writeSelf(value, beginStructure, descriptor);
            beginStructure.endStructure(descriptor);
        }

        static {
            // The element names and their order here define the wire format. The false flag marks
            // each of the three as required, which is consistent with the mask check in the
            // constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelmero.wilsonparking.model.CouponCampaign", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("title", false);
            pluginGeneratedSerialDescriptor.addElement("banner", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return CouponCampaign.Serializer.INSTANCE;
        }
    }

    /**
     * Copies the banner's map into a LinkedHashMap pre-sized for the source size, keeping
     * iteration order. Each Asset value is replaced by the string form of its URL. For example,
     * key k mapped to an asset with URL u becomes k mapped to u.toString(). The resulting map is
     * wrapped as an I18NString for Banner, with id and title passed through.
     */
    public final Banner toCampaign() {
        Map map = this.banner.getMap();
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            linkedHashMap.put(entry.getKey(), ((Asset) entry.getValue()).getUrl().toString());
        }
        return new Banner(this.id, this.title, new I18NString(linkedHashMap));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CouponCampaign)) {
            return false;
        }
        CouponCampaign couponCampaign = (CouponCampaign) obj;
        // Two campaigns are equal only when id, title and banner are all equal. This matches the
        // fields combined in hashCode.
        if (!Intrinsics.areEqual(this.id, couponCampaign.id) || !Intrinsics.areEqual(this.title, couponCampaign.title) || !Intrinsics.areEqual(this.banner, couponCampaign.banner)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (((this.id.hashCode() * 31) + this.title.hashCode()) * 31) + this.banner.hashCode();
    }

    public String toString() {
        String str = this.id;
        I18NString i18NString = this.title;
        return "CouponCampaign(id=" + str + ", title=" + i18NString + ", banner=" + this.banner + ")";
    }

}
