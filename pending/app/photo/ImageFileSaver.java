package app.photo;

import io.fotoapparat.exception.FileSaveException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import h6.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import t6.c_2;

/**
 * Saves a captured picture to one fixed file. It is also usable as a Function1 so it can be handed
 * to code that expects a callback.
 */
public final class ImageFileSaver implements Function1 {
    private final File file;
    private final a_2 exifWriter;

    public ImageFileSaver(File file, a_2 exifOrientationWriter) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(exifOrientationWriter, "exifOrientationWriter");
        this.file = file;
        this.exifWriter = exifOrientationWriter;
    }

    public void save(c_2 input) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        try {
            // FileOutputStream truncates an existing file; its FileNotFoundException is raised
            // here, outside the inner try, and wrapped by the outer catch.
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 8192);
            try {
                BytesWriter.writeTo(input, bufferedOutputStream);
                // Runs only after writeTo has flushed and closed the stream, so the writer sees
                // the complete file.
                exifWriter.a(file, input.c);
            } catch (IOException e) {
                throw new FileSaveException(e);
            }
        } catch (FileNotFoundException e2) {
            throw new FileSaveException(e2);
        }
    }

    @Override
    public Object invoke(Object object) {
        // Returns Unit because Function1 must return a value.
        save((c_2) object);
        return Unit.INSTANCE;
    }
}
