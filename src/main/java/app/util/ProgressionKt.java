/*
 * Computes the last element that an arithmetic progression actually reaches when it runs from a
 * start toward an end in steps, for both int and long, using a remainder that is kept
 * non-negative.
 */
package app.util;

public abstract class ProgressionKt {
    public static final int progressionLastInt(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                // Example: start 1, end 10, step 4 gives (10 mod 4) - (1 mod 4) = 1, so the last
                // element is 9 (1, 5, 9).
                return i2 - differenceModuloInt(i2, i, i3);
            }
            // When the start is already at or past the end, the end is returned unchanged.
            return i2;
        }
        if (i3 < 0) {
            // This mirrors the positive case: start 10, end 1, step -4 gives 1 + 1 = 2 (10, 6, 2).
            return i > i2 ? i2 + differenceModuloInt(i, i2, -i3) : i2;
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    public static final long progressionLastLong(long j, long j2, long j3) {
        if (j3 > 0) {
            if (j < j2) {
                return j2 - differenceModuloLong(j2, j, j3);
            }
            return j2;
        }
        if (j3 < 0) {
            return j > j2 ? j2 + differenceModuloLong(j, j2, -j3) : j2;
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static final int differenceModuloInt(int i, int i2, int i3) {
        return modPositiveInt(modPositiveInt(i, i3) - modPositiveInt(i2, i3), i3);
    }

    private static final long differenceModuloLong(long j, long j2, long j3) {
        return modPositiveLong(modPositiveLong(j, j3) - modPositiveLong(j2, j3), j3);
    }

    private static final long modPositiveLong(long j, long j2) {
        long j3 = j % j2;
        return j3 >= 0 ? j3 : j3 + j2;
    }

    private static final int modPositiveInt(int i, int i2) {
        // Java's % keeps the dividend's sign, so -3 % 4 is -3 and is shifted up to 1.
        int i3 = i % i2;
        return i3 >= 0 ? i3 : i3 + i2;
    }
}
