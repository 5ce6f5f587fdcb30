/*
 * Supplies a Random taken from a RandomHolder created once per instance, and throws if the holder
 * returns null instead of handing it out.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformRandom extends PlatformRandomBase {

    private final RandomHolder randomHolder = new RandomHolder();

    @Override
    public Random getRandom() {
        Random random = (Random) randomHolder.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return random;
    }


}
