/*
 * Writes a photo's encoded image bytes to a buffered stream and flushes it, then closes the stream
 * on both the success and the failure path.
 */
package app.photo;

import java.io.BufferedOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.io.CloseableKt;

import io.fotoapparat.result.Photo;

public abstract class BytesWriter {
    public static final void writeTo(Photo input, BufferedOutputStream bufferedOutputStream) throws IOException {
        try {
            bufferedOutputStream.write(input.encodedImage);
            bufferedOutputStream.flush();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // Closing with the caught throwable attaches any close failure to it as
                // suppressed, so the original error is the one rethrown.
                CloseableKt.closeFinally(bufferedOutputStream, e);
            }
        }
        CloseableKt.closeFinally(bufferedOutputStream, null);
    }
}
