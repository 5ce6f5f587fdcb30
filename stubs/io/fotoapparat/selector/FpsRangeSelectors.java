// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver.
package io.fotoapparat.selector;

import io.fotoapparat.parameter.FpsRange;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function1;

public final class FpsRangeSelectors {
    private FpsRangeSelectors() {
    }

    /** Runs the selector over the ranges that hold fps, widened by the tolerance on each side. */
    public static Function1 containsFps(final int fps, Function1 selector, final double tolerance) {
        return Selectors.filtered(selector, new Function1() {
            @Override
            public Object invoke(Object value) {
                FpsRange range = (FpsRange) value;
                return range.getMin() - tolerance <= fps && fps <= range.getMax() + tolerance;
            }
        });
    }

    /** Kotlin's default-argument form: mask bit 4 leaves the tolerance at 0. */
    public static Function1 containsFps(int fps, Function1 selector, double tolerance, int mask,
            DefaultConstructorMarker marker) {
        return containsFps(fps, selector, (mask & 4) != 0 ? 0.0 : tolerance);
    }
}
