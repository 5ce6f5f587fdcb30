// Stand-in for Fotoapparat's photo result (see io.fotoapparat.Fotoapparat). saveToFile writes the
// JPEG and its EXIF orientation through the app's own saver.
package io.fotoapparat.result;

import app.photo.ImageFileSaver;

import io.fotoapparat.exif.ExifOrientationWriter;

import java.io.File;

public final class PhotoResult {
    private final Photo photo;

    public PhotoResult(Photo photo) {
        this.photo = photo;
    }

    public PendingResult saveToFile(File file) {
        return new PendingResult(new ImageFileSaver(file, new ExifOrientationWriter()).invoke(photo));
    }
}
