/*
 * Holds one page of a list result: the items plus page number, page size, total page count and
 * total item count, with hasNextPage comparing the page number against the page count. It is
 * serialized with kotlinx.serialization through the nested Serializer. Companion.serializer builds
 * that Serializer from a serializer for the item type, and the Serializer wraps it in an
 * ArrayListSerializer for the items element. Decoding reads the five elements either in fixed
 * order or by index, records each one read in a bit mask, and hands the mask to the special
 * constructor. That constructor throws a missing-field exception unless all five bits are set, and
 * encoding goes through writeSelf using the same element indices 0 to 4.
 */
package app.model;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlinx.serialization.Serializable
public final class Paginated<T> {
    /**
     * Raw List of T. The element type is enforced only by the item serializer passed to
     * Companion.serializer.
     */
    private final List items;
    private final int page;
    private final int pageSize;
    private final int totalPages;
    private final int totalItems;

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * True while page is strictly below totalPages. Page 2 with totalPages 3 gives true, page 3
     * gives false, and totalPages 0 gives false for any non-negative page.
     */
    public final boolean hasNextPage() {
        return this.page < this.totalPages;
    }

    @NotNull
    public final List getItems() {
        return this.items;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getTotalItems() {
        return this.totalItems;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    // seen holds one bit per element read by the deserializer; all five elements are required
    public Paginated(int seen, List items, int page, int pageSize, int totalPages, int totalItems, SerializationConstructorMarker serializationConstructorMarker) {
        // 31 is the mask with all five element bits set. If totalItems was never read, seen is 15,
        // and 15 & 31 is 15, so the check fails and the exception is thrown before any field is
        // assigned.
        if (31 != (seen & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, serialDesc);
        }
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
        this.totalPages = totalPages;
        this.totalItems = totalItems;
    }

    /**
     * Writes elements under the descriptor's indices: items 0, page 1, pageSize 2, totalPages 3,
     * totalItems 4. These must stay in step with the deserializer's switch and the addElement
     * order, or values would be written under the wrong element names.
     */
    public static final void writeSelf(Paginated self, CompositeEncoder output, SerialDescriptor serialDesc, KSerializer typeSerial0) {
        output.encodeSerializableElement(serialDesc, 0, new ArrayListSerializer(typeSerial0), self.items);
        output.encodeIntElement(serialDesc, 1, self.page);
        output.encodeIntElement(serialDesc, 2, self.pageSize);
        output.encodeIntElement(serialDesc, 3, self.totalPages);
        output.encodeIntElement(serialDesc, 4, self.totalItems);
    }

    @NotNull
    @Override
    public String toString() {
        return "Paginated(items=" + this.items + ", page=" + this.page + ", pageSize=" + this.pageSize + ", totalPages=" + this.totalPages + ", totalItems=" + this.totalItems + ")";
    }

    @Override
    public int hashCode() {
        // items contributes its List hash, which depends on each element's hashCode in order; the
        // four counts are then mixed in with the multiply-by-31 step.
        int result = this.items.hashCode();
        result = result * 31 + Integer.hashCode(this.page);
        result = result * 31 + Integer.hashCode(this.pageSize);
        result = result * 31 + Integer.hashCode(this.totalPages);
        result = result * 31 + Integer.hashCode(this.totalItems);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Paginated)) {
            return false;
        } else {
            Paginated that = (Paginated)other;
            if (!Intrinsics.areEqual(this.items, that.items)) {
                return false;
            } else if (this.page != that.page) {
                return false;
            } else if (this.pageSize != that.pageSize) {
                return false;
            } else if (this.totalPages != that.totalPages) {
                return false;
            } else {
                return this.totalItems == that.totalItems;
            }
        }
    }

    static {
        // Static descriptor with the same name and five elements as the Serializer's own. The
        // false flag marks each element as not optional, which is why the constructor demands all
        // five bits, and it is passed to throwMissingFieldException to report which elements are
        // missing.
        PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.pelmero.wilsonparking.model.Paginated", (GeneratedSerializer)null, 5);
        descriptor.addElement("items", false);
        descriptor.addElement("page", false);
        descriptor.addElement("pageSize", false);
        descriptor.addElement("totalPages", false);
        descriptor.addElement("totalItems", false);
        serialDesc = descriptor;
    }

    private static final SerialDescriptor serialDesc;

    public static final int stable = 8;

    public static final class Serializer implements GeneratedSerializer {
        private final PluginGeneratedSerialDescriptor descriptor;
        /**
         * Serializer for T, set once by the public constructor. It is reused for encoding,
         * decoding, childSerializers and typeParametersSerializers.
         */
        private KSerializer itemsSerial;

        @Override
        public void serialize(@NotNull Encoder encoder, Object value) {
            this.writeValue(encoder, (Paginated)value);
        }

        @NotNull
        @Override
        public KSerializer[] childSerializers() {
            // The order must match the element indices: the list serializer for index 0, then one
            // IntSerializer for each of the four int elements.
            KSerializer[] serializers = new KSerializer[]{(KSerializer)(new ArrayListSerializer(this.itemsSerial)), (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE};
            return serializers;
        }

        @NotNull
        @Override
        public Paginated deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            // one bit per element that has been read
            int seen;
            int totalItems2;
            int totalPages2;
            List items2;
            int pageSize2;
            int page2;
            // In sequential mode the format delivers elements in declared order, so all five are
            // read directly and every bit is marked set at once.
            if (compositeDecoder.decodeSequentially()) {
                items2 = (List)compositeDecoder.decodeSerializableElement(serialDesc, 0, new ArrayListSerializer(this.itemsSerial), (Object)null);
                page2 = compositeDecoder.decodeIntElement(serialDesc, 1);
                pageSize2 = compositeDecoder.decodeIntElement(serialDesc, 2);
                totalPages2 = compositeDecoder.decodeIntElement(serialDesc, 3);
                totalItems2 = compositeDecoder.decodeIntElement(serialDesc, 4);
                seen = 31;
            } else {
                boolean done = true;
                totalPages2 = 0;
                pageSize2 = 0;
                page2 = 0;
                seen = 0;
                items2 = null;
                totalItems2 = 0;

                while(done) {
                    // decodeElementIndex returns the next element's index in whatever order the
                    // input has. A result of -1 ends the loop, and any index outside 0 to 4 raises
                    // UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            done = false;
                            break;
                        case 0:
                            // The list decoded so far (null the first time) is passed as the
                            // previous value. This way a repeated items key reaches the list
                            // serializer together with what was already read.
                            items2 = (List)compositeDecoder.decodeSerializableElement(serialDesc, 0, new ArrayListSerializer(this.itemsSerial), items2);
                            seen |= 1;
                            break;
                        case 1:
                            page2 = compositeDecoder.decodeIntElement(serialDesc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            pageSize2 = compositeDecoder.decodeIntElement(serialDesc, 2);
                            seen |= 4;
                            break;
                        case 3:
                            totalPages2 = compositeDecoder.decodeIntElement(serialDesc, 3);
                            seen |= 8;
                            break;
                        case 4:
                            totalItems2 = compositeDecoder.decodeIntElement(serialDesc, 4);
                            seen |= 16;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // The structure is closed here, and the missing-field check happens afterwards inside
            // the constructor. So a page lacking pageSize (seen 27, since 31 minus 4) fails in
            // that constructor rather than in this method.
            compositeDecoder.endStructure(serialDesc);
            return new Paginated(seen, items2, page2, pageSize2, totalPages2, totalItems2, (SerializationConstructorMarker)null);
        }

        /**
         * Opens the structure, delegates field writing to writeSelf with the item serializer, and
         * closes it. beginStructure and endStructure must bracket writeSelf.
         */
        public void writeValue(@NotNull Encoder encoder, @NotNull Paginated value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Paginated.writeSelf(value, output, serialDesc, this.itemsSerial);
            output.endStructure(serialDesc);
        }

        @NotNull
        @Override
        public KSerializer[] typeParametersSerializers() {
            // Exposes the single item serializer as this serializer's only type-argument
            // serializer.
            return new KSerializer[]{this.itemsSerial};
        }

        @NotNull
        @Override
        public SerialDescriptor getDescriptor() {
            return (SerialDescriptor)this.descriptor;
        }

        public Serializer(@NotNull KSerializer typeSerial0) {
            this();
            Intrinsics.checkNotNullParameter(typeSerial0, "typeSerial0");
            this.itemsSerial = typeSerial0;
        }

        private Serializer() {
            // This descriptor refers back to this serializer and declares the same five
            // non-optional elements, in the same order, as the static one.
            this.descriptor = new PluginGeneratedSerialDescriptor("com.pelmero.wilsonparking.model.Paginated", (GeneratedSerializer)this, 5);
            this.descriptor.addElement("items", false);
            this.descriptor.addElement("page", false);
            this.descriptor.addElement("pageSize", false);
            this.descriptor.addElement("totalPages", false);
            this.descriptor.addElement("totalItems", false);
        }
    }

    public static final class Companion {
        @NotNull
        public final <T0> KSerializer serializer(@NotNull KSerializer typeSerial0) {
            Intrinsics.checkNotNullParameter(typeSerial0, "typeSerial0");
            return (KSerializer)(new Paginated.Serializer(typeSerial0));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
