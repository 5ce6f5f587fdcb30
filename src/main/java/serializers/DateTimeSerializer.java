/*
 * Maps Joda DateTime values to ISO-8601 strings for kotlinx.serialization. serialize hands the
 * value to encodeDateTime, which prints it with the no-millis ISO printer, and deserialize reads
 * the string with the broader ISO parser. Both formatters are held in fields and shared by every
 * call.
 */
package serializers;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
public final class DateTimeSerializer implements KSerializer {
    private final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();
    /**
     * Output drops the millisecond field, so a time carrying 250 ms is encoded without them and
     * decodes back 250 ms earlier; the parser still accepts strings that do carry fractions.
     */
    private final DateTimeFormatter printer = ISODateTimeFormat.dateTimeNoMillis();
    private final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("org.joda.time.DateTime", null, 0);

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encodeDateTime(encoder, (DateTime) value);
    }

    @Override
    public DateTime deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        DateTime parseDateTime = this.parser.parseDateTime(decoder.decodeString());
        String expression = "parseDateTime(...)";
        Intrinsics.checkNotNullExpressionValue(parseDateTime, expression);
        return parseDateTime;
    }

    public void encodeDateTime(Encoder encoder, DateTime value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        String print = this.printer.print(value);
        String expression = "print(...)";
        Intrinsics.checkNotNullExpressionValue(print, expression);
        encoder.encodeString(print);
    }
}
