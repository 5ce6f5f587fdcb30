/*
 * Converts BigDecimal values to and from a single string primitive for kotlinx.serialization.
 * serialize routes through encodePlain, and deserialize parses the string back with the BigDecimal
 * string constructor.
 */
package serializers;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.PrimitiveKind;
import java.math.BigDecimal;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
public final class BigDecimalSerializer implements KSerializer {
    private final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("java.math.BigDecimal", PrimitiveKind.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encodePlain(encoder, (BigDecimal) value);
    }

    @Override
    public BigDecimal deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return new BigDecimal(decoder.decodeString());
    }

    public void encodePlain(Encoder encoder, BigDecimal value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // toPlainString never uses exponent notation, so new BigDecimal("1E+3") is written as
        // "1000" and decodes with scale 0 instead of -3; the numeric value matches, but equals on
        // the two would not.
        String plainString = value.toPlainString();
        String expression = "toPlainString(...)";
        Intrinsics.checkNotNullExpressionValue(plainString, expression);
        encoder.encodeString(plainString);
    }
}
