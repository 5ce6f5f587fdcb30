/*
 * Writes a java.net.URL as its toString form and rebuilds it with the URL string constructor when
 * decoding; serialize forwards to encodeUrl.
 */
package serializers;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import java.net.URL;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;
public final class UrlSerializer implements KSerializer {
    private final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("java.net.URL", null, 0);

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encodeUrl(encoder, (URL) value);
    }

    @Override
    public URL deserialize(Decoder decoder) {
        // A malformed string makes the URL constructor throw a checked exception; the catch hands
        // it to sneakyThrow, which rethrows the same object unwrapped, so callers see the original
        // exception type.
        try {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            return new URL(decoder.decodeString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void encodeUrl(Encoder encoder, URL value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        String url = value.toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        encoder.encodeString(url);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, and the RuntimeException return type lets callers
        // write throw sneakyThrow(...) even though no value is ever returned.
        throw (T) thrown;
    }
}
