/*
 * Wraps any object in a WeakReferenceDelegate that holds it only weakly.
 */
package app.core;

import java.lang.ref.WeakReference;

public abstract class WeakDelegateKt {
    public static final <T> WeakReferenceDelegate<T> weak(T obj) {
        return new WeakReferenceDelegate<>(new WeakReference<>(obj));
    }
}
