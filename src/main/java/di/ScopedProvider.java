package di;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Caches the first result of a Factory2 and returns it on every later get(), so each scope gets
 * one instance. The volatile fields let threads read value without taking the lock.
 */
public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Factory2 delegate;
    public volatile Object value;

    /**
     * Returns a scoped provider delegating to the given factory, or the factory itself if it is
     * already scoped.
     *
     * @param delegate base {@link Factory2} used to obtain the object to scope. Must not be {@code
     *     null}.
     * @throws NullPointerException if the delegate is {@code null}
     */
    public static Provider scope(Factory2 delegate) {
        Objects.requireNonNull(delegate);
        // An existing ScopedProvider is returned as it is, so scoping it again does not add a
        // second cache layer.
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        // Must be set before the provider is shared. A fresh field is null, and get() would return
        // that null without ever calling the delegate.
        scopedProvider.value = UNINITIALIZED;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }

    /**
     * Returns the current value of this scoped provider.
     *
     * <p>The delegate is invoked the first time this method is called and the result is recorded as
     * the scoped instance for this scope.
     *
     * @return the instance obtained from this provider for this scope.
     * @throws IllegalStateException when a recursive call stored a different result
     */
    @Override
    public final Object get() {
        // Double-checked locking: once value is set, calls read the volatile field and never
        // synchronize.
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    // The delegate may call back into this get() on the same thread, because the
                    // lock is reentrant. That inner call can store a value before this one
                    // returns.
                    result = delegate.get();

                    Object currentValue = value;
                    // A recursive call that stored the same instance is accepted. Only a different
                    // instance fails.
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentValue
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }

                    // value is written before delegate is cleared. A thread reads delegate only
                    // after seeing UNINITIALIZED under this lock, so it never sees the null.
                    value = result;

                    // The delegate is no longer needed once the value is stored.
                    delegate = null;
                }
            }
        }

        return result;
    }
}
