// Stand-in for Fotoapparat's result callback (see io.fotoapparat.Fotoapparat).
package io.fotoapparat.result;

public interface WhenDoneListener {
    void whenDone(Object result);
}
