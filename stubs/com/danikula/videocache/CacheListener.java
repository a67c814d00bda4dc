package com.danikula.videocache;

/**
 * Stand-in for AndroidVideoCache's CacheListener (com.danikula:videocache 2.7.x fork; not served by
 * the registry): the fork reports the cached share of a url as (percents, url, total).
 */
public interface CacheListener {
    void onCacheAvailable(int percentsAvailable, String url, int percentsTotal);
}
