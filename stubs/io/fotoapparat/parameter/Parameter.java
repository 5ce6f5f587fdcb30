// Stand-in for part of the Fotoapparat camera library (see io.fotoapparat.Fotoapparat), used by the
// app's camera settings resolver. A camera setting's value.
package io.fotoapparat.parameter;

public interface Parameter {
}
