/*
 * Wraps a non-null object as a cache key: equality and hash code come from that object's own
 * equals and hashCode, and the digest receives the bytes of its toString encoded with CHARSET.
 */
package app.cachekey;

import app.key.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

/** A {@link CacheKey} for any {@link Object}. */
public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Equal keys produce the same digest only when the object's toString agrees with its
        // equals.
        messageDigest.update(
                object.toString().getBytes(CHARSET));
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
        return "ObjectKey{" + "object=" + object + '}';
    }
}
