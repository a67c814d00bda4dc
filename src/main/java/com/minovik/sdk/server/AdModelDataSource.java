/*
 * Contract for fetching ad-slot configuration; setHost picks the server, init builds the client,
 * and the two lookups mirror the Retrofit endpoints.
 */
package com.minovik.sdk.server;

import io.reactivex.Observable;

public interface AdModelDataSource {
    void init();

    Observable<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, int version);

    Observable<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, String country, int version);

    void setHost(String host);
}
