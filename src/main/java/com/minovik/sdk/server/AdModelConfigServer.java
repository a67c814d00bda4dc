package com.minovik.sdk.server;

import ag.g_2;

import wi.GET;
import wi.Query;

/**
 * Two GET endpoints return the same placement configuration; only the longer overload sends a
 * country, and each hits a different path.
 */
public interface AdModelConfigServer {
    @GET("/adSlot/listAdModelConfigNew")
    g_2<ServerConfigurations> getAllAdModelConfig(@Query("packageName") String bundle, @Query("platform") int pl, @Query("version") int v);

    @GET("/adSlot/listAdModelConfig")
    g_2<ServerConfigurations> getAllAdModelConfig(@Query("packageName") String bundle, @Query("platform") int pl, @Query("country") String country, @Query("version") int v);
}
