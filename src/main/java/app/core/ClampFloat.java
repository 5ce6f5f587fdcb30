/*
 * Clamps a float into a range and truncates the result to an Integer. It can be called directly
 * or, through invoke, as a three-argument Kotlin function.
 */
package app.core;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class ClampFloat extends Lambda implements Function3 {
    public final Integer clamp(float f, float f2, float f3) {
        // The lower bound is checked first, so a minimum above the maximum wins. Inside the range
        // the value is cut toward zero, so 2.9 clamped to 0 to 10 gives 2.
        return f < f2 ? (int) f2 : f > f3 ? (int) f3 : (int) f;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        return clamp(((Number) o).floatValue(), ((Number) o1).floatValue(), ((Number) o2).floatValue());
    }

    public static final ClampFloat instance = new ClampFloat();

    ClampFloat() {
        super(3);
    }
}
