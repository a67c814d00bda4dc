package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache 2.7.x, the fork the
 * app was built with): the registry does not serve the library. This replacement runs no local
 * proxy and caches nothing: getProxyUrl hands back the original url, so the player streams it
 * directly, and no url counts as cached. Only the members the app calls are here.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
    }

    /**
     * Returns the url unchanged, where the library gives a local proxy url, so nothing is cached.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    /** The fork's cached share of a url, 0..100. */
    public int getCachePercents(String url) {
        return isCached(url) ? 100 : 0;
    }

    /**
     * Ignores the listener, so onCacheAvailable is never called.
     */
    public void registerCacheListener(CacheListener cacheListener, String url) {
    }

    public void unregisterCacheListener(CacheListener cacheListener, String url) {
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
