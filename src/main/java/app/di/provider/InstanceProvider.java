/*
 * Provider whose get returns the object passed to its constructor, every time, unchanged.
 */
package app.di.provider;

import javax.inject.Provider;

public final class InstanceProvider<T> implements Provider {
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
