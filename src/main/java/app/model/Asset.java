/*
 * Wraps a single URL and carries it across Android Parcels and kotlinx.serialization formats. The
 * Parcel route writes the URL as one Java Serializable, and CREATOR reads it back the same way.
 * The serialization route runs through Companion.serializer() to the one AssetSerializer instance.
 * Its deserialize records the field in a bit mask, which the mask constructor checks, and its
 * write hands off to writeSelf. The descriptor, the child serializer array and both routes agree
 * on exactly one required element, url, at index 0.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;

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

import serializers.UrlSerializer;

@Serializable
public final class Asset implements Parcelable {
    public static final int SIZE = 8;

    /**
     * equals, hashCode and toString all read this field directly, and equals and hashCode
     * dereference it, so they expect a non-null value.
     */
    private final URL url;

    public Asset(URL url) {
        this.url = url;
    }

    public
    URL getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Takes one Serializable slot in the parcel. createFromParcel must read exactly one
        // Serializable back so that I18NAsset, which writes each asset inline after its language
        // name, stays aligned.
        out.writeSerializable(url);
    }

    public static
    final Creator<Asset> CREATOR
            = new AssetCreator();
    public static
    final class AssetCreator implements Creator<Asset> {
        @Override
        public Asset createFromParcel( Parcel in ) {
            return new Asset((URL) in.readSerializable());
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    }

    public
    static final class Companion {
        private Companion() {}

        public final
        KSerializer<Asset> serializer() {
            return AssetSerializer.INSTANCE;
        }
    }

    public static final Asset.Companion
            Companion = new Asset.Companion();

    /**
     * writeSelf, deserialize and childSerializers all share this array. Slot 0 is the
     * UrlSerializer for the url element, so element indexes and this array must stay in step.
     */
    private static final KSerializer[]
            $childSerializers = new KSerializer[]{new UrlSerializer()};

    public static
    final KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    public static final class AssetSerializer implements GeneratedSerializer {
        public static final AssetSerializer INSTANCE = new AssetSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            // Wraps the shared slot-0 serializer in a fresh array, giving one child serializer per
            // descriptor element.
            return new KSerializer[] {getChildSerializers()[0]};
        }

        @Override
        public Asset deserialize(Decoder decoder) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder dec = decoder.beginStructure(desc);
            KSerializer[] childSerializers = getChildSerializers();
            URL url;
            int seen1;
            // In sequential mode the format delivers elements in descriptor order, so element 0 is
            // read directly without asking for an index.
            if (dec.decodeSequentially()) {
                url = (URL)dec
                        .decodeSerializableElement(desc, 0, childSerializers[0], null);
                seen1 = 1;
            } else {
                boolean unfinishedCount = true;
                seen1 = 0;

                // Otherwise elements may come in any order. The loop asks for the next index until
                // it gets -1 (end of structure), records url in bit 0 of seen1, and rejects any
                // index other than 0. For input with no url field the loop ends at once with seen1
                // == 0.
                for(url = null; unfinishedCount; ) {
                    int index = dec.decodeElementIndex(desc);
                    if (index != -1) {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        url = (URL)dec
                                .decodeSerializableElement(desc, 0, childSerializers[0], url);
                        seen1 |= 1;
                    } else {
                        unfinishedCount = false;
                    }
                }
            }

            dec.endStructure(desc);
            return new Asset(seen1, url, (SerializationConstructorMarker)null);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            write(encoder, (Asset)obj);
        }

        public void write(Encoder encoder, Asset obj) {
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            writeSelf(obj, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
        private AssetSerializer() {}

        static {
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.pelmero.wilsonparking.model.Asset", INSTANCE, 1);
            // false marks url as required, matching the seen1 check in the mask constructor.
            serialDesc.addElement("url", false);
            descriptor = serialDesc;
        }
    }

    public static
    final void writeSelf( Asset self
                        , CompositeEncoder output
                        , SerialDescriptor serialDesc) {
        KSerializer[] $childSerializers = getChildSerializers();
        output.encodeSerializableElement(serialDesc, 0, $childSerializers[0], self.url);
    }

    /**
     * Called from deserialize. Bit 0 of seen1 says url was decoded; when it is clear, as with
     * seen1 == 0, throwMissingFieldException reports url as missing against the descriptor.
     */
    public Asset(int seen1, URL url, SerializationConstructorMarker serializationConstructorMarker) {
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, Asset.AssetSerializer.INSTANCE.getDescriptor());
        }
        this.url = url;
    }

    ///equals, hash code, toString

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Asset)) {
            return false;
        }
        Asset other = (Asset) o;

        if (!url.equals(other.url)) {
            return false;
        }

        return true;
    }
    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return "Asset(url=" + url + ")";
    }
    ///end equals, hash code, toString
}
