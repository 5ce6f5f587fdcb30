/*
 * Wraps a provider that may arrive later. Until setDelegate runs, get returns null and
 * whenAvailable queues handlers. setDelegate may be called once, after which queued and later
 * handlers receive the delegate.
 */
package app.di;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

class DeferredProvider<T> implements Provider<T>, Deferred<T> {
  private static final DeferredHandler NOOP_LISTENER = v -> {};

  private static final Provider NULL_PROVIDER = () -> null;

  private volatile Provider<T> delegate;
  private DeferredHandler<T> listener;

  @SuppressWarnings("rawtypes")
  private DeferredProvider(DeferredHandler<T> listener, Provider delegate) {
    this.listener = listener;
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked") // Safe by erasure.
  static <T> DeferredProvider<T> createUnset() {
    return new DeferredProvider<T>(NOOP_LISTENER, NULL_PROVIDER);
  }

  static <T> DeferredProvider<T> createWithDelegate(Provider<T> delegate) {
    return new DeferredProvider<T>(null, delegate);
  }

  @Override
  public void whenAvailable(final DeferredHandler<T> listener) {
    // Unlocked fast path: the volatile delegate, once set, never goes back to the placeholder.
    if (delegate != NULL_PROVIDER) {
      listener.handle(delegate);
      return;
    }
    Provider<T> localDelegate;
    synchronized (this) {
      localDelegate = delegate;
      if (localDelegate == NULL_PROVIDER) {
        // Chains the new handler after those already queued, so handlers run in registration
        // order.
        final DeferredHandler<T> previous = this.listener;
        this.listener =
            v -> {
              previous.handle(v);
              listener.handle(v);
            };
        return;
      }
    }
    listener.handle(localDelegate);
  }

  void setDelegate(Provider<T> newProvider) {
    if (this.delegate != NULL_PROVIDER) {
      throw new IllegalStateException("provide() can be called only once.");
    }

    final DeferredHandler<T> listener;
    synchronized (this) {
      listener = this.listener;
      this.listener = null;
      this.delegate = newProvider;
    }
    // Handlers run outside the lock, so a slow handler does not hold it.
    listener.handle(newProvider);
  }

  @Override
  public T get() {
    return delegate.get();
  }
}
