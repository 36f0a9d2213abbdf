/*
 * Caches the first result of a wrapped provider and returns it on later calls from any thread,
 * using double-checked locking on value.
 */
package app.di.provider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ScopedProvider<T> implements Provider<T> {
    /**
     * Sentinel meaning no result yet; only this object counts as empty, so a null returned by the
     * factory is cached as null.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> factory;  // Volatile for double check locking
    public volatile Object value = UNINITIALIZED;  // Volatile for double check locking

    public ScopedProvider(Provider<T> provider) {
        this.factory = provider;
    }

    /**
     * Returns current when nothing was stored before or the same reference was; a different stored
     * object, such as one left by a recursive get that finished first, throws.
     */
    public static Object checkRecursiveResult(Object previous, Object current) {
        if (previous != UNINITIALIZED && previous != current) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + previous + " & " + current + ". This is likely due to a circular dependency.");
        }
        return current;
    }

    @Override
    public T get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    // synchronized is reentrant, so a same-thread recursive get can reach this
                    // call again; previous is read afterwards to catch that case.
                    result = this.factory.get();
                    Object previous = this.value;
                    checkRecursiveResult(previous, result);
                    this.value = result;
                    // The factory is dropped once a value exists; later calls skip it because
                    // value is no longer the sentinel.
                    this.factory = null;
                }
            }
        }
        return (T) result;
    }
}
