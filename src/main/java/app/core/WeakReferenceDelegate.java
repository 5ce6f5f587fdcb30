/*
 * Acts as a Kotlin property delegate that stores its value through a weak reference. Reading gives
 * the value, or null once it has been garbage-collected. Writing replaces the reference.
 */
package app.core;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class WeakReferenceDelegate<T> {
    private WeakReference<T> value;

    public WeakReferenceDelegate(WeakReference<T> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final T getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Gives null once the referent has been garbage-collected.
        return this.value.get();
    }

    public final void setValue(Object thisRef, KProperty property, T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        this.value = new WeakReference<>(value);
    }
}
