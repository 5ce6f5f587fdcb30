// Stand-in for Fotoapparat's save failure (see io.fotoapparat.Fotoapparat).
package io.fotoapparat.exception;

public final class FileSaveException extends RuntimeException {
    public FileSaveException(Throwable cause) {
        super(cause);
    }
}
