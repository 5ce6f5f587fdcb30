/*
 * Adds one throwable as suppressed to another through a reflectively found
 * Throwable.addSuppressed, and does nothing when that method isn't found. The lookup runs once, in
 * SuppressionMethods' static initializer, the first time addSuppressed reads its field, and later
 * calls reuse the cached Method. getStrategy separately supplies a random generator.
 */
package app.util;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressor {

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = SuppressionMethods.addSuppressedMethod;
            if (method != null) {
                // Exceptions from invoke, such as InvocationTargetException, are rethrown
                // unchecked through sneakyThrow.
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public kotlin.random.Random getStrategy() {
        // Each call creates a new generator instance.
        return new kotlin.random.FallbackThreadLocalRandom();
    }

    /* Rethrows checked reflection exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class SuppressionMethods {
        public static final SuppressionMethods INSTANCE = new SuppressionMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        private SuppressionMethods() {
        }

        static {
            Method method;
            Method method2;
            // getMethods returns public methods, inherited ones included.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            int length = methods.length;
            int i = 0;
            while (true) {
                // Resetting method to null on each pass leaves it null for the getSuppressed
                // search below unless that search finds a match.
                method = null;
                if (i >= length) {
                    // With no match, the loop exits with method2 null, which makes addSuppressed a
                    // no-op.
                    method2 = null;
                    break;
                }
                method2 = methods[i];
                if (Intrinsics.areEqual(method2.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method2.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // Only an overload whose single parameter is Throwable matches; singleOrNull
                    // gives null for any other parameter count.
                    if (Intrinsics.areEqual(kotlin.collections.ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = method2;
            for (Method it3 : methods) {
                // Matched by name alone, and the first hit is taken.
                if (Intrinsics.areEqual(it3.getName(), "getSuppressed")) {
                    method = it3;
                    break;
                }
            }
            getSuppressedMethod = method;
        }
    }
}
