// Stand-in for Fotoapparat's EXIF writer (see io.fotoapparat.Fotoapparat): records a photo's
// rotation as the JPEG file's EXIF orientation.
package io.fotoapparat.exif;

import android.media.ExifInterface;

import io.fotoapparat.exception.FileSaveException;

import java.io.File;
import java.io.IOException;

/**
 * Rotations other than 90, 180 and 270 are written as normal orientation; an IOException comes out
 * as FileSaveException.
 */
public final class ExifOrientationWriter {
    public void writeExifOrientation(File file, int rotationDegrees) {
        int orientation;
        switch (rotationDegrees) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            throw new FileSaveException(e);
        }
    }
}
