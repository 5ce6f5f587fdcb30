// Stand-in for Fotoapparat's captured picture (see io.fotoapparat.Fotoapparat): the JPEG bytes and
// the rotation that the EXIF orientation records.
package io.fotoapparat.result;

public final class Photo {
    public final byte[] encodedImage;
    public final int rotationDegrees;

    public Photo(byte[] encodedImage, int rotationDegrees) {
        this.encodedImage = encodedImage;
        this.rotationDegrees = rotationDegrees;
    }
}
