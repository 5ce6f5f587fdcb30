/*
 * Collects providers into a set that is resolved lazily. Before the first get, providers wait in
 * pending. get calls each one into a concurrent set and returns a read-only view of it, and
 * providers added afterwards are resolved at once.
 */
package app.di;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

class SetProvider<T> implements Provider<Set<T>> {
  private volatile Set<T> resolved = null;
  private volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

  SetProvider(Collection<Provider<T>> providers) {
    pending.addAll(providers);
  }

  static <T> SetProvider<T> of(Collection<Provider<T>> providers) {
    Set<Provider<T>> set = (Set<Provider<T>>) providers;
    return new SetProvider<T>(set);
  }

  private synchronized void drainPending() {
    for (Provider<T> provider : pending) {
      resolved.add(provider.get());
    }
    pending = null;
  }

  synchronized void addProvider(Provider<T> provider) {
    if (resolved == null) {
      pending.add(provider);
    } else {
      resolved.add(provider.get());
    }
  }

  @Override
  public Set<T> get() {
    if (resolved == null) {
      synchronized (this) {
        if (resolved == null) {
          // The set is created before draining because drainPending adds into it.
          resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
          drainPending();
        }
      }
    }
    // Callers get a read-only view of the live set, so values added later through addProvider show
    // through it.
    return Collections.unmodifiableSet(resolved);
  }
}
