/*
 * Cache key that wraps any non-null object. Equality and hash code come from the wrapped object,
 * while the digest is fed the bytes of its toString text in CacheKey.CHARSET.
 */
package app.key;

import java.security.MessageDigest;
import java.util.Objects;

import app.cache.CacheKey;

/**
 * 用于使任意 Object 作为 {@link CacheKey} 的可识别键
 */
public final class ObjectKey implements CacheKey {

    public final Object object;

    public ObjectKey(Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        // The digest depends only on toString, so two wrapped objects with matching text produce
        // identical digests even when equals tells them apart.
        digest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
