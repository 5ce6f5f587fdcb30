// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver.
package io.fotoapparat.parameter;

public enum FocusMode implements Parameter {
    FIXED, AUTO, CONTINUOUS_FOCUS_PICTURE
}
