/*
 * The removal handle returned by ReducerStore's subscribe. The first call clears the shared
 * subscribed flag and removes the listener under the store's lock. It copies the listener list
 * first if that list is the snapshot a notification may be iterating. Any later call finds the
 * flag already cleared and returns at once.
 */
package app.request;

import java.util.Collection;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class Unsubscriber extends Lambda implements Function0 {
    final Ref.BooleanRef subscribed;
    final ReducerStore store;
    final Function0 listener;

    Unsubscriber(Ref.BooleanRef subscribed, ReducerStore store, Function0 listener) {
        super(0);
        this.subscribed = subscribed;
        this.store = store;
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        unsubscribe();
        return Unit.INSTANCE;
    }

    public final void unsubscribe() {
        Ref.BooleanRef ref = subscribed;
        // The flag is read and cleared before the lock is taken, so repeated calls give up without
        // locking.
        boolean wasSubscribed = ref.element;
        ref.element = false;
        if (!wasSubscribed) {
            return;
        }
        Lock lock = ReducerStore.access$getLock(store);
        ReducerStore reducerStore = store;
        Function0 removed = listener;
        lock.lock();
        try {
            if (reducerStore.getListeners() == reducerStore.getSnapshot()) {
                reducerStore.setListeners(CollectionsKt.toMutableList((Collection) reducerStore.getSnapshot()));
            }
            // Removes only the first matching entry, so a listener subscribed twice needs both of
            // its handles to be called.
            int indexOf = reducerStore.getListeners().indexOf(removed);
            reducerStore.getListeners().remove(indexOf);
        } finally {
            lock.unlock();
        }
    }
}
