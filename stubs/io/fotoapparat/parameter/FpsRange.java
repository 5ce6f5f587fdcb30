// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver. A frame rate range, in frames per second.
package io.fotoapparat.parameter;

public final class FpsRange implements Parameter {
    private final int min;
    private final int max;

    public FpsRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FpsRange && ((FpsRange) other).min == min && ((FpsRange) other).max == max;
    }

    @Override
    public int hashCode() {
        return 31 * min + max;
    }

    @Override
    public String toString() {
        return "FpsRange(min=" + min + ", max=" + max + ")";
    }
}
