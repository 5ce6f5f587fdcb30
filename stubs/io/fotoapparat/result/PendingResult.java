// Stand-in for Fotoapparat's pending result (see io.fotoapparat.Fotoapparat). The work has run by
// the time it is handed out; whenDone passes its value on.
package io.fotoapparat.result;

public final class PendingResult {
    private final Object value;

    PendingResult(Object value) {
        this.value = value;
    }

    public void whenDone(WhenDoneListener listener) {
        listener.whenDone(value);
    }
}
