package app.cachekey;

import app.key.CacheKey;

import java.security.MessageDigest;

/**
 * A {@link CacheKey} implementation that just guarantees a stable, but almost
 * certainly not unique {@link CacheKey}.
 */
public final class EmptySignature implements CacheKey {

    /**
     * The class holds no state, so every user can share this one instance.
     */
    public static final EmptySignature EMPTY_KEY = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
