package serializers;

import N7.f_2;

import P7.i0_2;

import java.net.URL;

import L7.b_2;
import q7.t_2;

public final class UrlSerializer implements b_2 {
    private final i0_2 descriptor = new i0_2("java.net.URL", null, 0);

    @Override
    public f_2 a() {
        return this.descriptor;
    }

    @Override
    public void d(O7.f_2 encoder, Object value) {
        encodeUrl(encoder, (URL) value);
    }

    @Override
    public URL c(O7.e_2 decoder) {
        try {
            t_2.f(decoder, "decoder");
            // A malformed string raises the checked MalformedURLException, which is rethrown
            // unwrapped so callers see its original type.
            return new URL(decoder.r());
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler, because sneakyThrow always throws
            // itself.
            throw sneakyThrow(thrown);
        }
    }

    public void encodeUrl(O7.f_2 encoder, URL value) {
        t_2.f(encoder, "encoder");
        t_2.f(value, "value");
        String url = value.toString();
        t_2.e(url, "toString(...)");
        encoder.E(url);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
