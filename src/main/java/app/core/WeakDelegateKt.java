package app.core;

import java.lang.ref.WeakReference;

public abstract class WeakDelegateKt {
    /**
     * Builds the delegate for a property declared "by weak(...)".
     */
    public static final WeakReferenceDelegate weak(Object obj) {
        return new WeakReferenceDelegate(new WeakReference(obj));
    }
}
