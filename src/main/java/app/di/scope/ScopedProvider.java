/*
 * Caches the first value a ValueProvider returns and hands it back from each later get, using
 * double-checked locking on two volatile fields.
 */
package app.di.scope;

import java.util.Objects;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
  // Sentinel marking that no instance has been created yet.
  public static final Object UNINITIALIZED = new Object();

  public static Provider of(ValueProvider valueProvider) {
    Objects.requireNonNull(valueProvider);
    return ((Object) valueProvider instanceof ScopedProvider)
        ? valueProvider
        : new ScopedProvider(valueProvider);
  }

  public volatile Object instance = UNINITIALIZED;
  public volatile ValueProvider provider;

  private ScopedProvider(ValueProvider provider) {
    this.provider = provider;
  }

  @SuppressWarnings("DoubleCheckedLocking")
  @Override
  public Object get() {
    Object local = instance;
    if (local == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock, because another thread may have stored a value after the
        // unlocked check and it must then be reused.
        local = instance;
        if (local == UNINITIALIZED) {
          local = provider.get();

          // A recursive get on the same thread re-enters the lock and can store a value first; an
          // identical result is kept and a different one throws.
          Object observed = instance;
          if (observed != UNINITIALIZED && observed != local) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + ""
                    + observed
                    + " & "
                    + local
                    + ". This is likely due to a "
                    + "circular dependency.");
          }

          instance = local;

          // Released once the value is cached; later calls return at the unlocked check and never
          // touch it.
          provider = null;
        }
      }
    }
    return local;
  }

}
