/*
 * Saves a photo to a file by opening a buffered stream on the file, writing the encoded bytes
 * through BytesWriter and then recording the photo's rotation in the file's EXIF data. It also
 * works as a one-argument function: invoke casts its argument to Photo, calls save and returns
 * Unit. A missing file and any I/O failure during writing or the EXIF step are rethrown as
 * FileSaveException.
 */
package app.photo;

import io.fotoapparat.exception.FileSaveException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.fotoapparat.exif.ExifOrientationWriter;
import io.fotoapparat.result.Photo;

public final class ImageFileSaver implements Function1 {
    private final File file;
    private final ExifOrientationWriter exifWriter;

    public ImageFileSaver(File file, ExifOrientationWriter exifOrientationWriter) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(exifOrientationWriter, "exifOrientationWriter");
        this.file = file;
        this.exifWriter = exifOrientationWriter;
    }

    public void save(Photo input) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 8192);
            try {
                BytesWriter.writeTo(input, bufferedOutputStream);
                // This runs only after writeTo has closed the stream, so the EXIF writer works on
                // the complete file.
                exifWriter.writeExifOrientation(file, input.rotationDegrees);
            } catch (IOException e) {
                throw new FileSaveException(e);
            }
        } catch (FileNotFoundException e2) {
            throw new FileSaveException(e2);
        }
    }

    /**
     * The cast means a non-Photo argument throws ClassCastException before anything is written.
     */
    @Override
    public Object invoke(Object object) {
        save((Photo) object);
        return Unit.INSTANCE;
    }
}
