package app.di;

import app.inject.Deferrable;
import app.inject.Provider;

class DeferredProvider<T> implements Provider<T>, Deferrable<T> {
  private static final Listener NOOP_LISTENER = v -> {};

  /**
   * Identity sentinel for "no delegate yet", so get() before setDelegate returns null.
   */
  private static final Provider NULL_PROVIDER = () -> null;

  private volatile Provider<T> delegate;
  private Listener listener;

  @SuppressWarnings("rawtypes")
  private DeferredProvider(Listener listener, Provider delegate) {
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
  public void addListener(final Listener listener) {
    // Once a delegate is set, the listener is called at once on the caller's thread without
    // locking.
    if (delegate != NULL_PROVIDER) {
      listener.onProvided(delegate);
      return;
    }
    Provider<T> localDelegate;
    synchronized (this) {
      localDelegate = delegate;
      if (localDelegate == NULL_PROVIDER) {
        final Listener previous = this.listener;
        // Chains onto the earlier listeners, so setDelegate notifies all of them in registration
        // order.
        this.listener =
            v -> {
              previous.onProvided(v);
              listener.onProvided(v);
            };
        return;
      }
    }
    listener.onProvided(localDelegate);
  }

  void setDelegate(Provider<T> newProvider) {
    if (this.delegate != NULL_PROVIDER) {
      throw new IllegalStateException("provide() can be called only once.");
    }

    final Listener listener;
    synchronized (this) {
      listener = this.listener;
      this.listener = null;
      this.delegate = newProvider;
    }
    // Listeners run after the lock is released.
    listener.onProvided(newProvider);
  }

  @Override
  public T get() {
    return delegate.get();
  }
}
