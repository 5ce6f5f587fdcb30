package serializers;

import N7.f_2;
import N7.i_2;

import java.math.BigDecimal;

import L7.b_2;
import q7.t_2;

public final class BigDecimalSerializer implements b_2 {
    private final f_2 descriptor = i_2.a("java.math.BigDecimal", N7.e_2.d_2.a);

    @Override
    public f_2 a() {
        return this.descriptor;
    }

    @Override
    public void d(O7.f_2 encoder, Object value) {
        encodePlain(encoder, (BigDecimal) value);
    }

    @Override
    public BigDecimal c(O7.e_2 decoder) {
        t_2.f(decoder, "decoder");
        return new BigDecimal(decoder.r());
    }

    public void encodePlain(O7.f_2 encoder, BigDecimal value) {
        t_2.f(encoder, "encoder");
        t_2.f(value, "value");
        // Written without an exponent, so 1E+3 becomes "1000"; decoding that gives scale 0, not
        // -3, so equals differs though compareTo matches.
        String plainString = value.toPlainString();
        String expression = "toPlainString(...)";
        t_2.e(plainString, expression);
        encoder.E(plainString);
    }
}
