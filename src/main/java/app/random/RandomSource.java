/*
 * Abstract integer source with a shared default backed by PlatformRandom. The static Companion is
 * a DefaultRandom whose nextInt forwards to that default, so calls through either one reach the
 * same object.
 */
package app.random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomSource {
    public static final DefaultRandom Companion = new DefaultRandom(null);
    private static final RandomSource DEFAULT_IMPL = new PlatformRandom();

    public static final RandomSource getDefault() {
        return DEFAULT_IMPL;
    }



    public abstract int nextInt();

    public static final class DefaultRandom extends RandomSource implements Serializable {
        public DefaultRandom(DefaultConstructorMarker factory) {
            this();
        }

        /**
         * Reached only through the marker constructor, whose argument is ignored.
         */
        private DefaultRandom() {
        }

        @Override
        public int nextInt() {
            // Delegates to the default instance.
            return getDefault().nextInt();
        }
    }
}
