// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver. A selector is a Function1 from the offered values to the one picked, or null.
package io.fotoapparat.selector;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class Selectors {
    private Selectors() {
    }

    /** The first selector's pick, or the second's when the first picks nothing. */
    public static Function1 firstAvailable(final Function1 first, final Function1 second) {
        return new Function1() {
            @Override
            public Object invoke(Object values) {
                Object picked = first.invoke(values);
                return picked != null ? picked : second.invoke(values);
            }
        };
    }

    /** Runs the selector over the offered values that the predicate keeps. */
    public static Function1 filtered(final Function1 selector, final Function1 predicate) {
        return new Function1() {
            @Override
            public Object invoke(Object values) {
                Set kept = new LinkedHashSet();
                for (Object value : (Iterable) values) {
                    if (Boolean.TRUE.equals(predicate.invoke(value))) {
                        kept.add(value);
                    }
                }
                return selector.invoke(kept);
            }
        };
    }
}
