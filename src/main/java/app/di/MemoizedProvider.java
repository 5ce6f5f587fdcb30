package app.di;

import com.google.firebase.inject.Provider;

/** A simple memoized provider. */
public class MemoizedProvider<T> implements Provider<T> {
  /**
   * A sentinel instead of null, so a null result is still cached and the delegate is called at
   * most once.
   */
  private static final Object UNINITIALIZED = new Object();

  // provider cannot be final because it is nulled out once the value is computed
  private volatile Provider<T> provider;
  @SuppressWarnings("unchecked")
  private volatile T value = (T) UNINITIALIZED;

  public MemoizedProvider(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  public T get() {
    if (value == UNINITIALIZED) {
      synchronized (this) {
        if (value == UNINITIALIZED) {
          value = provider.get();
          provider = null;
        }
      }
    }
    return value;
  }
}
